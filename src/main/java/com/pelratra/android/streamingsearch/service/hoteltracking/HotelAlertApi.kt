package com.pelratra.android.streamingsearch.service.hoteltracking

import com.pelratra.android.streamingsearch.model.hotel.HotelEmailSubscriptionRequest
import j.b.m.b.e_2
import o.a0.o_2

/**
 * Endpoint that subscribes the user to alerts for hotels.
 */
interface HotelAlertApi {

    @o_2("/i/api/alerts/v1/subscribeUserToHotels")
    fun subscribeUserToHotels(@o.a0.a propertyAlertSubscriptionRequest: HotelEmailSubscriptionRequest): e_2
}
