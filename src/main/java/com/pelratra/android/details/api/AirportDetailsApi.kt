/*
 * Retrofit endpoint that fetches one airport by code, sent as the apcode query parameter, and
 * emits the parsed AirportDetails as a Maybe.
 */
package com.pelratra.android.details.api

import io.reactivex.rxjava3.core.Maybe
import retrofit2.http.GET
import retrofit2.http.Query

interface AirportDetailsApi {

    @GET("/a/api/airports/v2/airportData")
    fun getAirportDetails(@Query("apcode") airportCode: String): Maybe<AirportDetails>

}
