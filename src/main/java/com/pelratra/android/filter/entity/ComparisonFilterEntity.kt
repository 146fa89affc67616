/*
 * Maps a server filter that combines composite items, each holding nested value items or numeric
 * arrays such as buckets, values, counts and prices, along with selection limits and a date. Every
 * field is nullable with a null default, so a key missing from the JSON leaves null and readers
 * must check each one.
 */
package com.pelratra.android.filter.entity

import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.util.HashUtils
import com.pelratra.android.core.util.ObjectUtils

/**
 * A filter made of one item per leg (or per airport group): each item is either a range (departure,
 * arrival, layover, leg length) or a value set (airports, stops per leg).
 */
data class ComparisonFilterEntity(
    @SerializedName("combineUsing") val combinationMethod: String? = null,
    @SerializedName("items") val items: List<CompositeFilterItemEntity>? = null
) : FilterEntity {

    /**
     * Its equals and hashCode cover the same eleven fields; a field that is hashed but not
     * compared would let equal items hash differently, so keep both lists in step.
     */
    data class CompositeFilterItemEntity(
        @SerializedName("id") val id: String? = null,
        @SerializedName("combineUsing") val combinationMethod: String? = null,
        @SerializedName("items") val items: List<FilterItemEntity>? = null,
        @SerializedName("buckets") val buckets: Array<IntArray>? = null,
        @SerializedName("values") val values: IntArray? = null,
        @SerializedName("count") val count: IntArray? = null,
        @SerializedName("prices") val prices: Array<Int?>? = null,
        @SerializedName("averagePrice") val averagePrice: Int? = null,
        @SerializedName("maxSelected") val maxSelected: Int? = null,
        @SerializedName("minSelected") val minSelected: Int? = null,
        @SerializedName("date") val date: String? = null
    ) {

        /**
         * Overridden because a data class compares array properties by reference.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            // Null and any other class give false; the class check also means the cast below
            // cannot fail.
            if (other == null || javaClass != other.javaClass) {
                return false
            }
            val that = other as CompositeFilterItemEntity
            // Plain fields and the items list use Kotlin ==, which handles null; the && chain
            // stops at the first mismatch, so the arrays, passed to ObjectUtils.eq, are compared
            // only when every other field matches.
            return id == that.id &&
                    combinationMethod == that.combinationMethod &&
                    items == that.items &&
                    averagePrice == that.averagePrice &&
                    maxSelected == that.maxSelected &&
                    minSelected == that.minSelected &&
                    date == that.date &&
                    ObjectUtils.eq(buckets, that.buckets) &&
                    ObjectUtils.eq(values, that.values) &&
                    ObjectUtils.eq(count, that.count) &&
                    ObjectUtils.eq(prices, that.prices)
        }

        override fun hashCode(): Int {
            // Starts from id and folds in each field in turn, including the arrays, through
            // HashUtils.
            var result = HashUtils.hashCode(id)
            result = HashUtils.updateHash(result, combinationMethod)
            result = HashUtils.updateHash(result, items)
            result = HashUtils.updateHash(result, buckets)
            result = HashUtils.updateHash(result, values)
            result = HashUtils.updateHash(result, count)
            result = HashUtils.updateHash(result, prices)
            result = HashUtils.updateHash(result, averagePrice)
            result = HashUtils.updateHash(result, maxSelected)
            result = HashUtils.updateHash(result, minSelected)
            result = HashUtils.updateHash(result, date)
            return result
        }
    }
}
