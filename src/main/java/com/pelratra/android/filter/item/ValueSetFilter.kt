/*
 * Combines a list of filter items, each paired by position with the bucket at the same index of
 * buckets, into one show-or-hide decision under either union or intersection.
 */
package com.pelratra.android.filter.item

import com.pelratra.android.core.util.HashUtils
import com.pelratra.android.core.util.ObjectUtils

data class ValueSetFilter<T : FilterItem>(
    val combinationMethod: CompositeFilterBase.CombinationMethod,
    val buckets: Array<IntArray>,
    val items: List<T>
) : CompositeFilterBase() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValueSetFilter<*>) return false

        return combinationMethod == other.combinationMethod
                && items == other.items
                && ObjectUtils.eq(buckets, other.buckets)
    }

    override fun hashCode(): Int {
        var hash = HashUtils.hashCode(combinationMethod)
        hash = HashUtils.updateHash(hash, buckets)
        hash = HashUtils.updateHash(hash, items)
        return hash
    }

    override val isActive: Boolean
        get() = items.any { it.isActive }

    val isPreChecked: Boolean
        get() = items.any { it.defaultValue }

    override fun reset() {
        items.forEach { it.reset() }
    }

    override fun shows(index: Int): Boolean {
        return when (combinationMethod) {
            CompositeFilterBase.CombinationMethod.UNION -> {
                // With no item selected the union imposes no restriction; otherwise an index
                // passes if any item accepts it against its own bucket.
                if (items.all { !it.isSelected }) {
                    true
                } else {
                    items.withIndex().any { (i, item) -> item.shows(index, buckets[i]) }
                }
            }
            // Every item must accept the index, and an empty item list shows everything; buckets
            // needs at least as many entries as items.
            CompositeFilterBase.CombinationMethod.INTERSECTION -> {
                items.withIndex().all { (i, item) -> item.shows(index, buckets[i]) }
            }
        }
    }
}
