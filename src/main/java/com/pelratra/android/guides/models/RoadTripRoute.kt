package com.pelratra.android.guides.models

import com.google.gson.annotations.SerializedName

/**
 * Data class representing a road trip route with detailed route information.
 *
 * @property coordinates A list of geographical coordinates (GeoPoint) that define the route's path.
 * @property distanceInMeters The total distance of the route in meters.
 * @property durationInSeconds The travel duration in seconds.
 * @property legsInfo A list of LegInfo objects containing detailed information about each leg of the route.
 */
data class RoadTripRoute(
    @SerializedName("coordinates") val coordinates: List<GeoPoint> = emptyList(),
    @SerializedName("distanceInMeters") val distanceInMeters: Double = 0.0,
    @SerializedName("durationInSeconds") val durationInSeconds: Double = 0.0,
    @SerializedName("legInfos") val legsInfo: List<LegInfo> = emptyList()
) {

    /**
     * Checks if the route is valid by verifying that both the distance and duration are non-zero.
     *
     * @return true if both [distanceInMeters] and [durationInSeconds] are non-zero, false otherwise.
     */
    fun isValid() = distanceInMeters != 0.0 && durationInSeconds != 0.0
}
