/*
 * Holds a range-type filter as parsed from JSON by Gson field names, with every field nullable and
 * defaulting to null. equals and hashCode are written by hand instead of using the data-class
 * versions, so the array fields are compared and hashed through ObjectUtils.eq and HashUtils
 * rather than by array reference. Any change to the field list must be mirrored in both methods.
 */
package com.pelratra.android.filter.entity

import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.util.HashUtils
import com.pelratra.android.core.util.ObjectUtils

data class RangeFilterEntity(
    @SerializedName("count") val count: IntArray? = null,
    @SerializedName("values") val values: IntArray? = null,
    @SerializedName("buckets") val buckets: Array<IntArray>? = null,
    @SerializedName("maxSelected") val maxSelected: Int? = null,
    @SerializedName("minSelected") val minSelected: Int? = null,
    @SerializedName("averagePrice") val averagePrice: Int? = null,
    @SerializedName("displayLocationName") val displayName: String? = null
) : FilterEntity {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || javaClass != other.javaClass) {
            return false
        }

        val that = other as RangeFilterEntity?

        if (if (displayName != null) displayName != that!!.displayName else that!!.displayName != null) {
            return false
        }
        if (averagePrice != that.averagePrice) {
            return false
        }
        if (maxSelected != that.maxSelected) {
            return false
        }
        if (minSelected != that.minSelected) {
            return false
        }
        if (!ObjectUtils.eq(this.buckets, that.buckets)) {
            return false
        }
        if (!ObjectUtils.eq(this.values, that.values)) {
            return false
        }
        return ObjectUtils.eq(this.count, that.count)
    }

    override fun hashCode(): Int {
        var result = HashUtils.hashCode(count)
        result = HashUtils.updateHash(result, values)
        result = HashUtils.updateHash(result, buckets)
        result = HashUtils.updateHash(result, maxSelected)
        result = HashUtils.updateHash(result, minSelected)
        result = HashUtils.updateHash(result, averagePrice)
        result = HashUtils.updateHash(result, displayName)
        return result
    }

}
