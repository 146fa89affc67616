/*
 * Declares a Retrofit POST endpoint that sends a hotel email subscription request as the body and
 * completes without a payload on success.
 */
package com.pelratra.android.streamingsearch.service.hoteltracking

import com.pelratra.android.streamingsearch.model.hotel.HotelEmailSubscriptionRequest
import io.reactivex.rxjava3.core.Completable
import retrofit2.http.Body
import retrofit2.http.POST

interface HotelAlertApi {

    @POST("/i/api/alerts/v1/subscribeUserToHotels")
    fun subscribeUserToHotels(@Body propertyAlertSubscriptionRequest: HotelEmailSubscriptionRequest): Completable
}
