package com.pelratra.android.filter.item

/**
 * This is a filter item for filters representing an interval that user can change its limits.
 */
interface RangeCompositeFilterItem : Filter2 {
    val count: IntArray
    val values: IntArray
    val prices: IntArray
    val averagePrice: Int

    val maxSelected: Int
    val minSelected: Int

    var userMaxSelected: Int
    var userMinSelected: Int

    override val buckets: Array<IntArray>

    override val isActive: Boolean
        // Active when the user range is narrower than 0..buckets.size. For example, with 10
        // buckets, 0..10 is inactive and 2..10 is active.
        get() = userMinSelected != 0 || userMaxSelected != buckets.size

    /**
     * Restores minSelected and maxSelected. These may differ from 0 and buckets.size, in which
     * case isActive() stays true.
     */
    override fun reset() {
        userMaxSelected = maxSelected
        userMinSelected = minSelected
    }

    /**
     * Builds a new RangeFilter2 on every call, so the cost is paid once per index checked.
     */
    override fun shows(index: Int): Boolean {
        return toRangeFilter().shows(index)
    }

    /**
     * Updates the selection of the user
     * @return this item
     */
    fun setUserSelection(userMinSelected: Int, userMaxSelected: Int): RangeCompositeFilterItem

    fun toRangeFilter(): RangeFilter2 {
        return RangeFilter2(
            "",
            averagePrice,
            maxSelected,
            minSelected,
            buckets,
            count,
            values,
            userMaxSelected,
            userMinSelected
        )
    }
}
