package com.pelratra.android.newflighttracker.schedule

import android.content.Context
import com.pelratra.android.flighttracker.FlightStatusType
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse

/**
 * The status text of each schedule row, built once per flight and kept until the next search.
 */
object ScheduleStatusCache {

    private val statuses = HashMap<String, String>()

    fun get(context: Context, flight: FlightTrackerResponse): String {
        return statuses.getOrPut(flight.generateEncodedString()) {
            FlightStatusType.valueOf(flight.statusType.name).getShortDescription(context, true, flight)
        }
    }

    fun clear() {
        statuses.clear()
    }
}
