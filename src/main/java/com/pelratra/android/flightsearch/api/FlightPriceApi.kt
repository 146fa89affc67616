/*
 * Declares an Rx contract for fetching a list of date prices and checking whether a route supports
 * direct-only filtering.
 */
package com.pelratra.android.flightsearch.api

import com.pelratra.android.pricecalendar.model.DatePrice
import com.pelratra.android.pricecalendar.data.PriceCalendarRequest
import io.reactivex.rxjava3.core.Single

interface FlightPriceApi {

    fun getPrices(request: PriceCalendarRequest, isDirectFlightOnly: Boolean): Single<List<DatePrice>>

    fun checkDirectFlightFilterSupported(originIata: String, destinationIata: String): Single<Boolean>
}
