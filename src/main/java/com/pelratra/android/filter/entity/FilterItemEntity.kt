package com.pelratra.android.filter.entity

import com.google.gson.annotations.SerializedName

/**
 * One choice of a value set filter as the server sends it. Every field may be missing.
 */
data class FilterItemEntity(
    @SerializedName("id") val id: String? = null,
    @SerializedName("checked") val checked: String? = null,
    @SerializedName("unchecked") val unchecked: String? = null,
    @SerializedName("count") val count: Int? = null,
    @SerializedName("price") val price: Int? = null,
    @SerializedName("displayValue") val displayName: String? = null,
    @SerializedName("selected") val selected: Boolean? = null,
    @SerializedName("defaultValue") val defaultValue: Boolean? = null,
    @SerializedName("disabled") val disabled: Boolean? = null,
    @SerializedName("multi") val multi: Boolean? = null,
    @SerializedName("color") val color: String? = null
)
