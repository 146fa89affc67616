/*
 * All fields have defaults, so Kotlin adds a no-arg constructor and Gson leaves absent fields
 * empty rather than null.
 */
package com.pelratra.android.newflighttracker.model

import com.google.gson.annotations.SerializedName

data class FlightTrackerNotificationResponse(
    @SerializedName("udid")
    val udid: String = "",
    @SerializedName("flights")
    val flights: List<FlightTrackerNotificationFlight> = emptyList()
)
