/*
 * Holds a value-set filter parsed from JSON by Gson field names, with a hand-written equals and
 * hashCode so that the buckets array goes through ObjectUtils.eq and HashUtils.
 */
package com.pelratra.android.filter.entity

import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.util.HashUtils
import com.pelratra.android.core.util.ObjectUtils

data class ValueSetFilterEntity(
    @SerializedName("combineUsing") val combinationMethod: String? = null,
    @SerializedName("buckets") val buckets: Array<IntArray>? = null,
    @SerializedName("items") val items: List<FilterItemEntity>? = null,
    @SerializedName("id") val id: String? = null
) : FilterEntity {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || javaClass != other.javaClass) {
            return false
        }

        // The cast cannot give null here, since other was already checked to be non-null, so the
        // !! below always succeeds.
        val that = other as ValueSetFilterEntity?

        if (if (combinationMethod != null) combinationMethod != that!!.combinationMethod else that!!.combinationMethod != null) {
            return false
        }
        if (!ObjectUtils.eq(this.buckets, that.buckets)) {
            return false
        }
        // id takes no part in equals or in hashCode, so two entities that differ only by id
        // compare equal and hash alike.
        return if (items != null) items == that.items else that.items == null
    }

    override fun hashCode(): Int {
        var result = HashUtils.hashCode(combinationMethod)
        result = HashUtils.updateHash(result, buckets)
        result = HashUtils.updateHash(result, items)
        return result
    }

}
