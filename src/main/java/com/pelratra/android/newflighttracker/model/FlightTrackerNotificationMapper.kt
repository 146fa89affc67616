/*
 * Converts a tracked flight into the notification model, taking its dates from the scheduled gate
 * times.
 */
package com.pelratra.android.newflighttracker.model

import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse

fun FlightTrackerResponse.toNotificationModel(): FlightTrackerNotification {

    val identifier = FlightTrackerNotificationIdentifier(generateEncodedString())

    val endDate = scheduledArrivalGateDateTime.toString()

    val startDate = scheduledDepartureGateDateTime.toString()

    // Arguments are positional in constructor order, and departureAirportCode fills
    // originAirportCode.
    return FlightTrackerNotification(
        identifier,
        endDate,
        startDate,
        airlineCode,
        flightNumber,
        departureAirportCode,
        arrivalAirportCode
    )
}
