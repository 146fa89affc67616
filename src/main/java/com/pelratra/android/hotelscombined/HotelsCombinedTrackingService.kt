/*
 * Retrofit API for visitor tracking: userContext GETs /app/home to read the visitor ID, and
 * trackVisitor POSTs it as a query parameter.
 */
package com.pelratra.android.hotelscombined

import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

internal interface HotelsCombinedTrackingService {

    @get:GET("/app/home")
    val userContext: Single<HCContextResponse>

    @POST("/handlers/visitor")
    fun trackVisitor(@Query("visitor") visitorID: String): Single<Boolean>
}
