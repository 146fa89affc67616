/*
 * Retrofit endpoints for recommended and popular destination data, each marked AuthRequired and
 * each returning one list. Query parameters carry the origin airport code and, for hotels and
 * recommendations, a currency code.
 */
package com.pelratra.android.smarty.popular

import com.pelratra.android.core.session.AuthRequired
import com.pelratra.android.smarty.net.po.PopularDestinationResult
import com.pelratra.android.smarty.net.po.PopularFlightDestination
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface PopularDestinationsService {

    @AuthRequired
    @GET("/a/api/personalization/V1/flights/recommendations")
    fun getRecommendedFlights(
            @Query("originAirportCode") originAirportCode: String,
            @Query("destinationCityId") destinationCityId: String,
            @Query("currencyCode") currencyCode: String?): Single<List<PopularDestinationResult>>

    @AuthRequired
    @GET("/a/api/popularDestinations/v2/flight")
    fun getPopularFlights(@Query("originAirport") originAirportCode: String): Single<List<PopularFlightDestination>>

    /**
     * The currency code is non-null here, while getRecommendedFlights accepts a null one.
     */
    @AuthRequired
    @GET("/a/api/personalization/V1/hotel/popular")
    fun getPopularHotels(
            @Query("originAirportCode") originAirportCode: String,
            @Query("currencyCode") currencyCode: String): Single<List<PopularDestinationResult>>
}
