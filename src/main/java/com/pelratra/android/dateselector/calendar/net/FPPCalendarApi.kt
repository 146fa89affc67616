/*
 * Declares the Retrofit GET endpoint that returns colored-calendar price prediction data for an
 * origin and destination, with the trip type as a path segment.
 */
package com.pelratra.android.dateselector.calendar.net

import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Interface that holds Flight Price Prediction cost data API calls
 */
internal interface FPPCalendarApi {

    @GET("/a/api/flightPricePrediction/coloredCalendar/{type}")
    fun getFPPCalendarData(
            @Path("type") searchType: String?,
            @Query("origin") originAirportCode: String?,
            @Query("destination") destinationAirportCode: String?): Single<FPPCalendarResponse>

    companion object {

        // These are the values for the {type} path segment; FPPCalendarRequest picks one from its
        // oneWay flag.
        internal const val ONE_WAY = "oneWay"
        internal const val ROUND_TRIP = "roundTrip"

    }

}
