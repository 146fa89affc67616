package com.pelratra.android.guides.models

import com.google.gson.annotations.SerializedName

/**
 * A position in the guide books API.
 */
data class GeoPoint(
        @SerializedName("lat") val lat: Double,
        @SerializedName("lon") val lon: Double)
