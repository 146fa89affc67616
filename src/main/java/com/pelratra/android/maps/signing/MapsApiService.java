/*
 * Retrofit description of two GET endpoints on the maps web API, directions and distance matrix.
 * Each takes origin, destination, mode, units and language as query parameters and returns a
 * Single that emits the parsed response once.
 */
package com.pelratra.android.maps.signing;

import com.pelratra.android.maps.api.model.DirectionsResponse;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MapsApiService {

    @GET("/maps/api/directions/json")
    Single<DirectionsResponse> getDirections(
            @Query("origin") String origin,
            @Query("destination") String destination,
            @Query("mode") String mode,
            @Query("units") String units,
            @Query("language") String language);

    /**
     * Retrofit leaves out any query parameter whose argument is null.
     */
    @GET("/maps/api/distancematrix/json")
    Single<com.pelratra.android.maps.api.model.DistanceMatrixResponse> getDistanceMatrix(
            @Query("origins") String origins,
            @Query("destinations") String destinations,
            @Query("mode") String mode,
            @Query("units") String units,
            @Query("language") String language);
}
