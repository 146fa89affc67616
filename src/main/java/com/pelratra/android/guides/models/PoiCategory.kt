package com.pelratra.android.guides.models

import com.google.gson.annotations.SerializedName

/**
 * The categories the points of interest along a road trip come in; the names match the map
 * filter's categories, which select them.
 */
enum class PoiCategory {
    @SerializedName("STAYS")
    STAYS,
    @SerializedName("FOOD")
    FOOD,
    @SerializedName("OUTDOORS")
    OUTDOORS,
    @SerializedName("POPULAR")
    POPULAR
}
