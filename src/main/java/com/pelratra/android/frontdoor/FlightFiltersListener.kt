/*
 * Receives flight filter changes, with carry-on and checked bag counts always reported together in
 * one call while cabin class, stops and traveler counts each arrive separately.
 */
package com.pelratra.android.frontdoor

import com.pelratra.android.search.cabin.CabinClass
import com.pelratra.android.streamingsearch.params.ptc.TravelerCountsDelegate
import com.pelratra.android.streamingsearch.results.filters.flight.stops.FlightStopsFilter

internal interface FlightFiltersListener {
    fun onBagsCountUpdated(carryOnBagsCount: Int, checkedBagsCount: Int)
    fun onCabinClassUpdated(flightCabinClass: CabinClass)
    fun onStopUpdated(stopsFilterType: FlightStopsFilter)
    fun onTravelerCountsUpdated(travelerCounts: TravelerCountsDelegate)
}
