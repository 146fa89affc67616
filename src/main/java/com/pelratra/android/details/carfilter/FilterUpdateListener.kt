/*
 * Entry points through which new filter data arrives for each vertical, keyed by search id; the
 * request is optional, and FilterUpdateDispatcher implements this and forwards the request
 * unchanged into its change events.
 */
package com.pelratra.android.details.carfilter

import com.pelratra.android.search.hotels.filters.model.HotelFilterData
import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.streamingsearch.model.car.CarFilterData
import com.pelratra.android.streamingsearch.model.car.StreamingCarSearchRequest
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest

interface FilterUpdateListener {

    fun onStaysFilterUpdateReceived(searchId: String, filterData: HotelFilterData, request: HotelSearchRequest?)

    fun onCarsFilterUpdateReceived(searchId: String, filterData: CarFilterData, request: StreamingCarSearchRequest?)

    fun onFlightsFilterUpdateReceived(searchId: String, filterData: FlightFilterData, request: StreamingFlightSearchRequest?)
}
