/*
 * Holds one filter option with an added color string. Its selection flag is a private mutable
 * constructor property that starts from the given value. reset, setSelectedState and toggle change
 * that flag in place, while copyWithSelected leaves this item alone and returns a new one.
 */
package com.pelratra.android.filters.flexdate

import com.pelratra.android.filter.item.FilterItem

data class FlexDateFilterItem(
        override val id: String,
        override val checkedStrategy: FilterItem.VisibilityStrategy,
        override val uncheckedStrategy: FilterItem.VisibilityStrategy,
        override val resultsCount: Int,
        override val price: Int,
        override val displayName: String,
        private var _isSelected: Boolean,
        override val defaultValue: Boolean,
        override val isDisabled: Boolean,
        val color: String
) : FilterItem {

    // Wraps an existing filter item, keeping its state and adding a color
    constructor(base: FilterItem, color: String) : this(
            base.id,
            base.checkedStrategy,
            base.uncheckedStrategy,
            base.resultsCount,
            base.price,
            base.displayName.orEmpty(),
            base.isSelected,
            base.defaultValue,
            base.isDisabled,
            color
    )

    /**
     * Only a read-only view of _isSelected. Because that flag is a data-class constructor
     * property, equals and hashCode change whenever the item is toggled.
     */
    override val isSelected: Boolean
        get() = _isSelected

    override fun reset() {
        _isSelected = defaultValue
    }

    override fun setSelectedState(value: Boolean): FilterItem {
        // Changes this same instance and returns it, rather than returning a copy.
        _isSelected = value
        return this
    }

    override fun toggle() {
        _isSelected = !_isSelected
    }

    override fun copyWithSelected(isSelected: Boolean): FlexDateFilterItem {
        // The data-class copy carries over every other field, color included.
        return copy(_isSelected = isSelected)
    }

}
