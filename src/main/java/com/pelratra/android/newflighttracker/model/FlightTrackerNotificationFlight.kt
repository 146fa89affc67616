/*
 * Pairs a tracker id from a notification response with the error reported for it.
 */
package com.pelratra.android.newflighttracker.model

import com.google.gson.annotations.SerializedName

data class FlightTrackerNotificationFlight(
    @SerializedName("flightTrackerId")
    val flightTrackerId: String,
    @SerializedName("error")
    val error: FlightTrackerNotificationError
)
