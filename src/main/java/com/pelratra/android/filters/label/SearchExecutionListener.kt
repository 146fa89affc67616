package com.pelratra.android.filters.label

import com.pelratra.android.search.hotels.model.HotelSearchLocationParams
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams

/**
 * Notified after a search runs. Flights report one airport pair per leg, stays a single location,
 * and cars separate pick-up and drop-off locations.
 */
interface SearchExecutionListener {

    /**
     * This method is to notify that a flight search was run against the give airports
     */
    fun flightsSearchExecuted(legs: List<Pair<FlightSearchAirportParams, FlightSearchAirportParams>>)

    /**
     * This method is to notify that a stays search was run against the give location
     */
    fun staysSearchExecuted(locationParams: HotelSearchLocationParams)

    /**
     * This method is to notify that a car search was run against the give pick-up & drop-off locations
     */
    fun carsSearchExecuted(pickUpLocationParams: CarSearchLocationParams, dropOffLocationParams: CarSearchLocationParams)

}
