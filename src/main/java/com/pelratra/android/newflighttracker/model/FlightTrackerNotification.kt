/*
 * Holds one flight as sent for notification registration, with Gson field names fixed by the
 * annotations.
 */
package com.pelratra.android.newflighttracker.model

import com.google.gson.annotations.SerializedName

/**
 * The mapper builds this positionally, so reordering its String parameters would still compile but
 * mislabel values.
 */
data class FlightTrackerNotification(
    @SerializedName("identifier")
    val identifier: FlightTrackerNotificationIdentifier,
    @SerializedName("endDate")
    val endDate: String,
    @SerializedName("startDate")
    val startDate: String,
    @SerializedName("airlineCode")
    val airlineCode: String,
    @SerializedName("flightNumber")
    val flightNumber: String,
    @SerializedName("originAirportCode")
    val originAirportCode: String,
    @SerializedName("arrivalAirportCode")
    val arrivalAirportCode: String
)
