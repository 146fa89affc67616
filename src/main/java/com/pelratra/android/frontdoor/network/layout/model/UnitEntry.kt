package com.pelratra.android.frontdoor.network.layout.model

import com.google.gson.annotations.SerializedName

/**
 * Entry in the units map - can contain either unit static data or fetch configuration
 */
class UnitEntry(
    @SerializedName("unit")
    val unit: CardSection? = null,
    @SerializedName("source")
    val source: UnitSource? = null
)
