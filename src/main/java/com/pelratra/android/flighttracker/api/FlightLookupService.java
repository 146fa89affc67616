/*
 * Declares a Retrofit endpoint that posts a form-encoded flight lookup by airline code, flight
 * number and departure timestamp, and emits the parsed OagLookupResponse through an RxJava Single.
 */
package com.pelratra.android.flighttracker.api;

import com.pelratra.android.core.session.RequiresAuthentication;
import com.pelratra.android.trips.model.responses.OagLookupResponse;

import io.reactivex.rxjava3.core.Single;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Finds flights matching the given criteria for flight tracker.
 */
public interface FlightLookupService {

    /**
     * The Single emits one response or an error.
     */
    @RequiresAuthentication
    @FormUrlEncoded
    @POST("/trips/json/v3/oag")
    Single<OagLookupResponse> getFlights(@Field("airlineCode") String airlineCode, @Field("flightNumber") String flightNumber,
                                              @Field("departureTimestamp") long departureTimestamp);

}
