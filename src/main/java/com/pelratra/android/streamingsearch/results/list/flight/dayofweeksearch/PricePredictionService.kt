/*
 * Retrofit definition of the prediction endpoint. All parameters are sent as query strings, and
 * the response is emitted once as a Single.
 */
package com.pelratra.android.streamingsearch.results.list.flight.dayofweeksearch

import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface PricePredictionService {

    @GET("/a/api/flightPricePrediction/predictSearchInsights")
    fun getFlightPricePrediction(
        @Query("origin") origin: String,
        @Query("destination") destination: String,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String,
        @Query("nonstopOnly") nonstopOnly: Boolean?
    ): Single<PricePredictionResponse>
}
