package com.pelratra.android.guides.models

import com.google.gson.annotations.SerializedName

/**
 * A position in the points-of-interest API, which names the longitude lng.
 */
data class GuidesGeoPoint(
        @SerializedName("lat") val lat: Double,
        @SerializedName("lng") val lng: Double) {

    companion object {
        fun mapFrom(geoPoint: GeoPoint) = GuidesGeoPoint(geoPoint.lat, geoPoint.lon)
    }
}
