/*
 * Describes one flight lookup and turns it into the query parameters for a single-flight request.
 * The departure date is formatted for the server once, when the object is built.
 */
package com.pelratra.android.trips.network.flight

import com.pelratra.android.trips.util.ApiDateFormats
import java.time.LocalDate

data class FlightQueryRequest(val airlineCode: String?,
                              val flightNumber: String,
                              val departureDateLocalDate: LocalDate,
                              val departureAirport: String) {

    /**
     * This is declared in the class body, so it is left out of the data class's equals, hashCode
     * and copy parameters.
     */
    val departureDate: String = departureDateLocalDate.format(ApiDateFormats.getServerDateFormat())

    override fun toString(): String {
        // A null airline code is printed as the text "null" by string concatenation.
        return airlineCode + flightNumber + departureDate + departureAirport
    }

    // valid only if something other than zeros remains once non-digits and leading zeros are removed
    fun checkFlightNumberIntegrity(): Boolean {
        val digitsOnlyFlightNumber = flightNumber.replace("[^0-9]".toRegex(), "")
        val cleanFlightNumber = digitsOnlyFlightNumber.replace("^0*".toRegex(), "")
        return cleanFlightNumber.isNotEmpty()
    }

    private val queryType = "flight"

    fun toQueryMap(): Map<String, String> {
        val queryMap = mutableMapOf(
                "flight0" to flightNumber,
                "depairport0" to departureAirport,
                "depdate0" to departureDate,
                "querytype" to queryType)
        // Only a null airline code is left out; an empty one is still sent as airline0, which
        // FlightQueryBatch does not do.
        airlineCode?.apply { queryMap.put("airline0", airlineCode) }
        return queryMap
    }
}
