/*
 * Holds one editable leg of a multi-city flight form and converts it to and from
 * StreamingFlightSearchRequestLeg, value for value. The secondary constructor fills the form from
 * an existing leg, and toSearchRequest builds a new leg from the current values, so origin and
 * destination must be set before calling it.
 */
package com.pelratra.android.frontdoor.searchforms.flight

import com.pelratra.android.common.calendarwidget.DatePickerFlexibleDateOption
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequestLeg
import java.time.LocalDate

data class MulticityFlightParams(
    var origin: FlightSearchAirportParams?,
    var destination: FlightSearchAirportParams?,
    var departureDate: LocalDate,
    var departureFlex: DatePickerFlexibleDateOption
) {
    /**
     * A null origin or destination throws, because the leg rejects null airports.
     */
    fun toSearchRequest(): StreamingFlightSearchRequestLeg {
        return StreamingFlightSearchRequestLeg(
            origin!!,
            destination!!,
            departureDate,
            departureFlex
        )
    }

    /**
     * Copies the leg's four values into the matching properties, so calling toSearchRequest before
     * any edit builds a leg with the same four values.
     */
    constructor(searchRequest: StreamingFlightSearchRequestLeg): this(
        origin = searchRequest.origin,
        destination = searchRequest.destination,
        departureDate = searchRequest.departureDate,
        departureFlex = searchRequest.departureFlex
    )
}
