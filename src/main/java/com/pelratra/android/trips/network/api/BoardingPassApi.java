package com.pelratra.android.trips.network.api;

import com.pelratra.android.trips.models.boardingpass.BoardingPass;

import j.b.m.b.b0;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface BoardingPassApi {

    /**
     * Retrofit escapes bcbpId, so a slash in the id stays inside one path segment.
     */
    @GET("/a/api/trips/v3/bcbp/{bcbpId}")
    b0<BoardingPass> getBoardingPass(@Path("bcbpId") String bcbpId);
}
