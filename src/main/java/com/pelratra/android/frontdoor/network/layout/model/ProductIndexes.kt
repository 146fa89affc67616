package com.pelratra.android.frontdoor.network.layout.model

import com.google.gson.annotations.SerializedName

/**
 * Product indexes for search polling context
 */
class ProductIndexes(
    @SerializedName("cars")
    val cars: List<String>? = null,
    @SerializedName("flights")
    val flights: List<String>? = null,
    @SerializedName("hotels")
    val hotels: List<String>? = null,
    @SerializedName("packages")
    val packages: List<String>? = null
)
