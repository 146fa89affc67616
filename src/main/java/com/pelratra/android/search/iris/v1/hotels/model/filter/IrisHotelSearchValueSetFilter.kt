/*
 * Models a hotel search filter made of selectable items, read from JSON through Gson field names.
 * equals and hashCode both use the combination method, the items and the bucket arrays, compared
 * by content.
 */
package com.pelratra.android.search.iris.v1.hotels.model.filter

import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.util.HashUtils

/**
 * A data model for a filter with specific selectable values
 *
 * @property combinationMethod the combination method
 * @property items the list of filter choices
 * @property buckets the bucket values
 */
data class IrisHotelSearchValueSetFilter(
    @SerializedName("combineUsing") val combinationMethod: CombinationMethod = CombinationMethod.UNION,
    @SerializedName("items") val items: List<ValueSetFilterItem>? = null,
    @SerializedName("buckets") val buckets: Array<IntArray>? = null
) {
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is IrisHotelSearchValueSetFilter) {
            return false
        }
        if (this.combinationMethod != other.combinationMethod ||
            this.items != other.items) {
            return false
        }
        // Buckets match when both are null or both hold the same nested ints; if only one side is
        // null, the filters are unequal.
        if (this.buckets != null || other.buckets != null) {
            val thisBuckets = this.buckets ?: return false
            val otherBuckets = other.buckets ?: return false
            if (!thisBuckets.contentDeepEquals(otherBuckets)) {
                return false
            }
        }
        return true
    }

    /**
     * Only the first item decides; null or empty items give NOT_VISIBLE.
     */
    val strategyWhenSelected: VisibilityStrategy
        get() = items?.firstOrNull()?.strategyWhenSelected ?: VisibilityStrategy.NOT_VISIBLE

    override fun hashCode(): Int {
        // Hashes the same three fields that equals compares, with items turned into an array for
        // HashUtils.
        return HashUtils.updateHash(HashUtils.updateHash(
            this.combinationMethod.hashCode(),
            items?.toTypedArray()
        ), buckets)
    }

    /**
     * Active when at least one item is active; null or empty items give false.
     */
    fun isActive(): Boolean = items?.any { it.isActive() } ?: false

    override fun toString(): String {
        return "IrisHotelSearchValueSetFilter(combinationMethod=$combinationMethod, items=$items, " +
                "buckets=${buckets?.contentToString()})"
    }
}
