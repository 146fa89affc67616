/*
 * Declares a Retrofit GET call that fetches flight deals for an origin, newest first, at most
 * maxDeals of them, emitted once as a Single.
 */
package com.pelratra.android.flightdeals

import com.pelratra.android.core.session.HtmlErrorCheck
import com.pelratra.android.frontdoor.flightdeals.model.FlightDealsResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface FlightDealsApi {

    companion object {
        const val FLIGHT_DEALS_API =  "/i/api/seo/v1/flights/deals"
    }

    @HtmlErrorCheck
    @GET("$FLIGHT_DEALS_API?sort=mostRecent")
    fun getDeals(@Query("origin") origin: String, @Query("maxDeals") maxDeals: Int): Single<FlightDealsResponse>
}
