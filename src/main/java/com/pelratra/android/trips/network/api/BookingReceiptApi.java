package com.pelratra.android.trips.network.api;

import j.b.m.b.l_2;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

import okhttp3.ResponseBody;

public interface BookingReceiptApi {

    @GET("/a/api/trips/v3/bookingReceipts")
    @Streaming
    l_2<ResponseBody> downloadBookingReceipt(@Query("eventId") int tripEventId);

}
