package com.pelratra.android.streamingsearch.results.details.flight

import com.pelratra.android.streamingsearch.model.flight.FlightDetailsResponse
import com.pelratra.android.streamingsearch.model.flight.MergedFlightSearchResult

/**
 * One leg of a flight result in the details screen. FlightLegsListLayout configures it from the
 * result, then hands it the details response for the same leg.
 */
interface FlightLegContainer {

    fun configure(result: MergedFlightSearchResult?, legIndex: Int)

    fun readDetailsResponse(response: FlightDetailsResponse, legnum: Int, showCarryOnWarning: Boolean)
}
