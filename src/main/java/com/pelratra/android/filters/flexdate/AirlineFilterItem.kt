/*
 * Holds one airline's filter entry with a mutable selection flag. reset, toggle and
 * setSelectedState change that flag on the same instance, while copyWithSelected returns a new
 * data-class copy and leaves the original untouched. The two secondary constructors build an item
 * from another airline item with a new selection, or from any FilterItem plus the multiple-airline
 * flag.
 */
package com.pelratra.android.filters.flexdate

import com.pelratra.android.filter.item.FilterItem

/**
 * A [FilterItem] for an airline, with a flag marking entries that stand for multiple airlines.
 */
data class AirlineFilterItem(
    override val id: String,
    override val checkedStrategy: FilterItem.VisibilityStrategy,
    override val uncheckedStrategy: FilterItem.VisibilityStrategy,
    override val resultsCount: Int,
    override val price: Int,
    override val displayName: String,
    private var _isSelected: Boolean,
    override val defaultValue: Boolean,
    override val isDisabled: Boolean,
    val isMultipleAirline: Boolean
) : FilterItem {

    constructor(original: AirlineFilterItem, isSelected: Boolean) : this(
        id = original.id,
        checkedStrategy = original.checkedStrategy,
        uncheckedStrategy = original.uncheckedStrategy,
        resultsCount = original.resultsCount,
        price = original.price,
        displayName = original.displayName,
        defaultValue = original.defaultValue,
        isDisabled = original.isDisabled,
        isMultipleAirline = original.isMultipleAirline,
        _isSelected = isSelected
    )

    /**
     * A null displayName from base becomes an empty string, and the selection is taken from
     * base.isSelected rather than from its default value.
     */
    constructor(base: FilterItem, isMultipleAirline: Boolean) : this(
        id = base.id,
        checkedStrategy = base.checkedStrategy,
        uncheckedStrategy = base.uncheckedStrategy,
        resultsCount = base.resultsCount,
        price = base.price,
        displayName = base.displayName.orEmpty(),
        defaultValue = base.defaultValue,
        isDisabled = base.isDisabled,
        isMultipleAirline = isMultipleAirline,
        _isSelected = base.isSelected
    )

    override val isSelected: Boolean
        get() = _isSelected

    override fun reset() {
        _isSelected = defaultValue
    }

    /**
     * Returns this rather than a copy, so every holder of the reference sees the new state.
     */
    override fun setSelectedState(state: Boolean): FilterItem {
        _isSelected = state
        return this
    }

    override fun toggle() {
        _isSelected = !_isSelected
    }

    /**
     * copy keeps every other field as is, including isMultipleAirline.
     */
    override fun copyWithSelected(value: Boolean) = copy(_isSelected = value)
}
