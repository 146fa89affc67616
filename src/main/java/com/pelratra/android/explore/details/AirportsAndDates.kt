/*
 * Holds a trip's airports and departure date and derives the return date and its canonical string
 * forms from them.
 */
package com.pelratra.android.explore.details

import com.pelratra.android.core.util.DateParser
import java.time.LocalDate

/**
 * Origin and destination airports with a departure date and trip length.
 */
internal data class AirportsAndDates(
        val originAirportCode: String?,
        val destinationAirportCode: String?,
        val departureDate: LocalDate,
        val durationInDays: Int
) {
    /**
     * Recomputed on each read as departure plus trip length, e.g. day 10 plus 5 days gives day 15.
     */
    val returnDate: LocalDate
        get() = departureDate.plusDays(durationInDays.toLong())
    val canonicalDepartureDate: String
        get() = DateParser.toString(departureDate)
    val canonicalReturnDate: String
        get() = DateParser.toString(returnDate)
}
