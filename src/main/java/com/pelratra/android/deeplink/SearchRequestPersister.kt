/*
 * Declares how stored search requests are written back. The flight and car methods take a stale
 * request and return a `Single` of the resulting request. The stays method takes a request and
 * returns nothing.
 */
package com.pelratra.android.deeplink

import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.streamingsearch.model.car.StreamingCarSearchRequest
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import io.reactivex.rxjava3.core.Single

interface SearchRequestPersister {

    fun updateAndPersistFlightsRequest(staleRequest: StreamingFlightSearchRequest): Single<StreamingFlightSearchRequest>

    fun updateAndPersistCarsRequest(staleRequest: StreamingCarSearchRequest): Single<StreamingCarSearchRequest>

    fun persistStaysRequest(request: HotelSearchRequest)
}
