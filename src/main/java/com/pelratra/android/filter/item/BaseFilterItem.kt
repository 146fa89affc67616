package com.pelratra.android.filter.item

/**
 * This is a simple selectable filter item. Its strategies control the visibility
 * of objects on selected/unselected state.
 */
data class BaseFilterItem(
    override val id: String,
    override val checkedStrategy: FilterItem.VisibilityStrategy,
    override val uncheckedStrategy: FilterItem.VisibilityStrategy,
    override val resultsCount: Int,
    override val price: Int,
    override val displayName: String?,
    private var _isSelected: Boolean,
    override val defaultValue: Boolean,
    override val isDisabled: Boolean
) : FilterItem {

    override val isSelected: Boolean
        get() = _isSelected

    /**
     * Restores defaultValue, so isActive() returns false afterwards.
     */
    override fun reset() {
        _isSelected = defaultValue
    }

    override fun toggle() {
        _isSelected = !_isSelected
    }

    // Copies the original item with the given selection state
    constructor(original: FilterItem, isSelected: Boolean) : this(
        original.id,
        original.checkedStrategy,
        original.uncheckedStrategy,
        original.resultsCount,
        original.price,
        original.displayName,
        isSelected,
        original.defaultValue,
        original.isDisabled
    )

    /**
     * Returns a new item. All other fields, including strategies and displayName, are carried over
     * as they are.
     */
    override fun copyWithSelected(value: Boolean): BaseFilterItem {
        return copy(_isSelected = value)
    }

    /**
     * Changes this instance in place and returns it, so every holder of the reference sees the
     * change. copyWithSelected leaves the original untouched.
     */
    override fun setSelectedState(state: Boolean): FilterItem  {
        _isSelected = state
        return this
    }
}
