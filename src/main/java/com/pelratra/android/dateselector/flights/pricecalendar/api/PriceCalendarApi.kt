package com.pelratra.android.dateselector.flights.pricecalendar.api

import com.pelratra.android.pricecalendar.data.PriceCalendarDirectFlightSupportResult
import com.pelratra.android.pricecalendar.data.PriceCalendarResultEntity
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface PriceCalendarApi {

    /**
     * Both paths start with a slash, so Retrofit resolves them against the host root and ignores
     * any path in the base URL.
     */
    companion object {
        /**
         * Relative endpoint to fetch the prices
         */
        const val PRICE_GRAPH_ENDPOINT = "/a/api/v1/flights/pricecalendar"
        const val PRICE_GRAPH_DIRECT_FLIGHT_FILTER_ENDPOINT = "/a/api/routes/v1/direct-flight"
    }

    /**
     * Returns the prices for the given query parameters.
     */
    @GET(PRICE_GRAPH_ENDPOINT)
    fun getPrices(@QueryMap params: Map<String, String>): Single<PriceCalendarResultEntity>

    /**
     * For a given origin and destination airports, check if direct flight filter is supported.
     */
    @GET(PRICE_GRAPH_DIRECT_FLIGHT_FILTER_ENDPOINT)
    fun isDirectFlightFilterSupported(@Query("origin") origin: String, @Query("destination") destination: String): Single<PriceCalendarDirectFlightSupportResult>
}
