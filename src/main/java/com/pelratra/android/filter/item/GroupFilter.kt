/*
 * Describes a group of filter items sharing one combination method and one bucket per item,
 * deriving its state and counts from the items on each read.
 */
package com.pelratra.android.filter.item

interface GroupFilter : Filter2 {

    val id: String

    val combinationMethod: CompositeFilterBase.CombinationMethod
    override val buckets: Array<IntArray>
    val items: List<FilterItem>

    override val isActive: Boolean
        get() = items.any { it.isActive }

    val enabledCount: Int
        get() = items.count { !it.isDisabled }

    val selectedCount: Int
        get() = items.count { it.isSelected }

    val activeCount: Int
        get() = items.count { it.isActive }

    override fun reset() {
        items.forEach { it.reset() }
    }

    /**
     * Builds a new ValueSetFilter on every call, so each check sees the items' current selection.
     */
    override fun shows(index: Int): Boolean {
        return toValueSetFilter().shows(index)
    }

    fun toValueSetFilter(): ValueSetFilter<*> {
        return ValueSetFilter(combinationMethod, buckets, items)
    }

    fun copyWithItems(items: List<FilterItem>): GroupFilter
}
