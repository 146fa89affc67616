package com.pelratra.android.trips.util

import java.time.LocalDate

/**
 * The range of days a trip event can be set on: from two years back to two years ahead.
 */
object TripsUtils {

    private const val MAX_TRIP_EVENT_YEARS = 2L

    @JvmStatic
    fun getMaxTripEventStartDate(): LocalDate = LocalDate.now().minusYears(MAX_TRIP_EVENT_YEARS)

    @JvmStatic
    fun getMaxTripEventEndDate(): LocalDate = LocalDate.now().plusYears(MAX_TRIP_EVENT_YEARS)
}
