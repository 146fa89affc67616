package com.pelratra.android.guides.models

import com.google.gson.annotations.SerializedName

/**
 * One leg of a road trip route: from the place entry to the next place of the trip.
 */
data class LegInfo(
        @SerializedName("placeEntryId") val placeEntryId: String? = null,
        @SerializedName("distanceToNextPlaceInMeters") val distanceToNextPlaceInMeters: Double? = null,
        @SerializedName("durationToNextPlaceInSeconds") val durationToNextPlaceInSeconds: Double = 0.0)
