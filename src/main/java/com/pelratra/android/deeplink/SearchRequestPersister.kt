package com.pelratra.android.deeplink

import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.streamingsearch.model.car.StreamingCarSearchRequest
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import j.b.m.b.b0

/**
 * Flight and car requests are refreshed and handed back. Stay requests are stored as given, with
 * nothing returned.
 */
interface SearchRequestPersister {

    fun updateAndPersistFlightsRequest(staleRequest: StreamingFlightSearchRequest): b0<StreamingFlightSearchRequest>

    fun updateAndPersistCarsRequest(staleRequest: StreamingCarSearchRequest): b0<StreamingCarSearchRequest>

    fun persistStaysRequest(request: HotelSearchRequest)
}
