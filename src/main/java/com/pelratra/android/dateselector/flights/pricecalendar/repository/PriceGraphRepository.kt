/*
 * Serves flight price lists for a request from an in-memory cache when possible, otherwise from
 * the wrapped price calendar repository, storing the result. The direct flight support check
 * delegates straight through after rejecting empty airport codes.
 */
package com.pelratra.android.dateselector.flights.pricecalendar.repository

import com.pelratra.android.flightsearch.api.FlightPriceApi
import com.pelratra.android.pricecalendar.data.PriceCalendarRepository
import com.pelratra.android.pricecalendar.data.PriceCalendarRequest
import com.pelratra.android.pricecalendar.model.DatePrice
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

class PriceGraphRepository(private val priceApi: PriceCalendarRepository) : FlightPriceApi {

    /**
     * Keyed by request only; nothing in this class removes entries.
     */
    private val priceGraphsMap = mutableMapOf<PriceCalendarRequest, List<DatePrice>>()

    private fun createCachedSingle(request: PriceCalendarRequest): Maybe<List<DatePrice>> {
        // A hit emits the cached list, and the later onComplete is then ignored; a miss completes
        // empty.
        return Maybe.create<List<DatePrice>> { emitter ->
            priceGraphsMap[request]?.let {
                emitter.onSuccess(it)
            }
            emitter.onComplete()
        }
    }

    /**
     * Only successful fetches are stored; a failed fetch leaves the cache unchanged and its error
     * reaches the caller.
     */
    private fun createNetworkSingle(request: PriceCalendarRequest, isDirectFlightOnly: Boolean): Single<List<DatePrice>> {
        // caches the fetched prices for later requests
        return priceApi.getPrices(request, isDirectFlightOnly).doOnSuccess { prices ->
            priceGraphsMap[request] = prices
        }
    }

    /**
     * An empty airport code returns false without making any network request.
     */
    override fun checkDirectFlightFilterSupported(originIata: String, destinationIata: String): Single<Boolean> {
        return if (originIata.isNullOrEmpty() || destinationIata.isNullOrEmpty())
            Single.just(false)
        else
            priceApi.checkDirectFlightFilterSupported(originIata, destinationIata)
    }

    override fun getPrices(request: PriceCalendarRequest, isDirectFlightOnly: Boolean): Single<List<DatePrice>> {
        // concat subscribes to the network source only after the cache completes empty. For
        // example, the first call for request R fetches and caches, and a second call for R
        // returns the stored list.
        return Maybe.concat(createCachedSingle(request), createNetworkSingle(request, isDirectFlightOnly).toMaybe()).firstOrError()
    }

}
