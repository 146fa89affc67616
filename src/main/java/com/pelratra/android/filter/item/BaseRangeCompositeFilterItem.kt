/*
 * Holds a range filter's bucket data together with the user's chosen limits, which start at the
 * max and min selected values and are changed in place through setUserSelection. equals, hashCode
 * and toString are written out by hand because a data class would compare and hash its array
 * properties by reference, and toString uses Arrays.toString so the arrays print their elements.
 */
package com.pelratra.android.filter.item

import com.pelratra.android.core.util.eq
import com.pelratra.android.core.util.hashCode
import com.pelratra.android.core.util.updateHash
import java.util.Arrays

data class BaseRangeCompositeFilterItem(
    override val buckets: Array<IntArray>,
    override val values: IntArray,
    override val count: IntArray,
    override val prices: IntArray,
    override val averagePrice: Int,
    override val maxSelected: Int,
    override val minSelected: Int,
    override var userMaxSelected: Int = maxSelected,
    override var userMinSelected: Int = minSelected
) : RangeCompositeFilterItem {

    /**
     * Leaves out userMinSelected and userMaxSelected, so two items that differ only in the user's
     * current selection are equal; hashCode skips them as well, which keeps the two consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (javaClass != other?.javaClass) {
            return false
        }
        other as BaseRangeCompositeFilterItem
        if (averagePrice != other.averagePrice) return false
        if (maxSelected != other.maxSelected) return false
        if (minSelected != other.minSelected) return false
        if (!eq(buckets, other.buckets)) return false
        if (!eq(values, other.values)) return false
        if (!eq(count, other.count)) return false
        if (!eq(prices, other.prices)) return false
        return true
    }

    override fun hashCode(): Int {
        return hashCode(buckets)
            .updateHash(values)
            .updateHash(count)
            .updateHash(prices)
            .updateHash(averagePrice)
            .updateHash(maxSelected)
            .updateHash(minSelected)
    }

    override fun toString(): String {
        val bucketsStr = Arrays.toString(buckets)
        val valuesStr = Arrays.toString(values)
        val countStr = Arrays.toString(count)
        val pricesStr = Arrays.toString(prices)
        return "BaseRangeCompositeFilterItem(buckets=$bucketsStr, values=$valuesStr, count=$countStr, prices=$pricesStr, " +
                "averagePrice=$averagePrice, maxSelected=$maxSelected, minSelected=$minSelected)"
    }

    /**
     * Changes this instance rather than making a copy, so anyone holding the same reference sees
     * the new limits, and returns it for chaining.
     */
    override fun setUserSelection(userMinSelected: Int, userMaxSelected: Int): BaseRangeCompositeFilterItem {
        this.userMinSelected = userMinSelected
        this.userMaxSelected = userMaxSelected
        return this
    }
}
