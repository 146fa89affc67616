/*
 * Retrofit interface that downloads a trip event's booking receipt; @Streaming hands back the raw
 * body unbuffered, for the caller to read.
 */
package com.pelratra.android.trips.network.api;

import io.reactivex.rxjava3.core.Maybe;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

import okhttp3.ResponseBody;

public interface BookingReceiptApi {

    @GET("/a/api/trips/v3/bookingReceipts")
    @Streaming
    Maybe<ResponseBody> downloadBookingReceipt(@Query("eventId") int tripEventId);

}
