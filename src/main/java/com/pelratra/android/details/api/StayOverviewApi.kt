/*
 * Retrofit endpoint that puts the hotel id into the URL path and emits a single StayOverview.
 */
package com.pelratra.android.details.api

import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Path

interface StayOverviewApi {

    @GET("/a/api/hotel/overview/{hotelId}")
    fun getStayOverview(@Path("hotelId") hotelId: String): Single<StayOverview>

}
