/*
 * Retrofit declarations for the flight detail endpoints. Each caller supplies its query parameters
 * as a map, which is added to the fixed showlogos parameter.
 */
package com.pelratra.android.v1.flightdetails

import com.pelratra.android.core.session.ApiCall
import com.pelratra.android.streamingsearch.model.flight.FlightDetailsResponse
import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap

internal interface FlightDetailsApi {

    @ApiCall
    @GET("/api/search/V8/flight/detail?showlogos=true")
    fun fetchFlightDetails(@QueryMap queryParams: Map<String, String>): Single<FlightDetailsResponse>

    /**
     * Hits the same URL as fetchFlightDetails but returns a plain Call with the raw body instead
     * of a parsed Single, so the caller runs and parses it.
     */
    @ApiCall
    @GET("/api/search/V8/flight/detail?showlogos=true")
    fun fetchRecentlyClickedFlightDetails(@QueryMap queryParams: Map<String, String>): Call<ResponseBody>

    @ApiCall
    @GET("/api/search/V8/flight/leg/detail?showlogos=true")
    fun fetchSblFlightDetails(@QueryMap queryParams: Map<String, String>): Single<FlightDetailsResponse>
}
