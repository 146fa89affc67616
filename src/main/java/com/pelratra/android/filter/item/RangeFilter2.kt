/*
 * Models a range selection over an ordered array of buckets, each an IntArray of the indices it
 * contains. The user picks a half-open span of bucket positions, from userMinSelected up to but
 * excluding userMaxSelected. shows accepts an index when any bucket in that span holds it, and
 * reset restores the span to minSelected and maxSelected.
 */
package com.pelratra.android.filter.item

import com.pelratra.android.core.util.HashUtils
import com.pelratra.android.core.util.ObjectUtils
import java.util.Arrays

data class RangeFilter2(
    val displayName: String,
    val averagePrice: Int,
    val maxSelected: Int,
    val minSelected: Int,
    val buckets: Array<IntArray>,
    val count: IntArray,
    val values: IntArray,
    var userMaxSelected: Int = maxSelected,
    var userMinSelected: Int = minSelected
) : CompositeFilterBase() {

    /**
     * Equality and hashCode leave out the user selection, so two filters that differ only in the
     * chosen span compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RangeFilter2) return false

        return displayName == other.displayName
                && averagePrice == other.averagePrice
                && maxSelected == other.maxSelected
                && minSelected == other.minSelected
                && ObjectUtils.eq(buckets, other.buckets)
                && ObjectUtils.eq(values, other.values)
                && ObjectUtils.eq(count, other.count)
    }

    override fun hashCode(): Int {
        var hash = HashUtils.hashCode(displayName)
        hash = HashUtils.updateHash(hash, averagePrice)
        hash = HashUtils.updateHash(hash, maxSelected)
        hash = HashUtils.updateHash(hash, minSelected)
        hash = HashUtils.updateHash(hash, buckets)
        hash = HashUtils.updateHash(hash, count)
        hash = HashUtils.updateHash(hash, values)
        return hash
    }

    /**
     * Active whenever the span differs from the full range 0 until buckets.size, regardless of
     * minSelected and maxSelected.
     */
    override val isActive: Boolean
        get() = userMinSelected != 0 || userMaxSelected != buckets.size

    override fun reset() {
        userMinSelected = minSelected
        userMaxSelected = maxSelected
    }

    fun setUserSelection(userMinSelected: Int, userMaxSelected: Int) {
        this.userMinSelected = userMinSelected
        this.userMaxSelected = userMaxSelected
    }

    /**
     * With four buckets, a span of 1 until 3 checks buckets 1 and 2 only; a span with min above
     * max selects no bucket, and bounds outside 0..buckets.size make slice throw.
     */
    override fun shows(index: Int): Boolean {
        return if (userMinSelected != 0 || userMaxSelected != buckets.size) {
            buckets.slice(userMinSelected until userMaxSelected).any { bucket -> bucket.contains(index) }
        } else {
            true
        }
    }

    override fun toString(): String {
        return "RangeFilter(displayName=" + displayName + ", averagePrice=" + averagePrice + ", maxSelected=" +
                maxSelected + ", minSelected=" + minSelected + ", buckets=" + Arrays.toString(buckets) + ", count=" +
                Arrays.toString(count) + ", values=" + Arrays.toString(values) + ", userMaxSelected=" +
                userMaxSelected + ", userMinSelected=" + userMinSelected + ")"
    }
}
