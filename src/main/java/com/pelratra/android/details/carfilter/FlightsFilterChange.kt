/*
 * Holds one flight filter change with its search context.
 */
package com.pelratra.android.details.carfilter

import com.pelratra.android.streamingsearch.model.flight.FlightFilterData
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest

/**
 * Any field but isLoggedIn may be null; equality compares all five.
 */
data class FlightsFilterChange(
    val previousState: FlightFilterData?,
    val newState: FlightFilterData?,
    val searchId: String?,
    val isLoggedIn: Boolean,
    val request: StreamingFlightSearchRequest?
)
