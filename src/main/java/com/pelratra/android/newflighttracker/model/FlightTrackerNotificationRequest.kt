/*
 * Request body pairing a device udid with the flights to register for notifications.
 */
package com.pelratra.android.newflighttracker.model

import com.google.gson.annotations.SerializedName

data class FlightTrackerNotificationRequest(
    @SerializedName("udid")
    val udid: String,
    @SerializedName("flights")
    val flights: List<FlightTrackerNotification>
)
