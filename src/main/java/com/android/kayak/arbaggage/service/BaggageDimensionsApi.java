package com.android.kayak.arbaggage.service;

import io.reactivex.rxjava3.core.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Airline bag size limits; imperial asks for the limits in inches instead of centimeters.
 */
public interface BaggageDimensionsApi {

    @GET("/a/api/baggage/dimensions")
    Single<BaggageDimensionsResponse> fetchBagDimensions(@Query("imperial") boolean imperial);
}
