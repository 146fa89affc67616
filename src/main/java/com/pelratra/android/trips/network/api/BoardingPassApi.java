/*
 * Retrofit interface that fetches one boarding pass by id, delivered as an RxJava Single of the
 * parsed model.
 */
package com.pelratra.android.trips.network.api;

import com.pelratra.android.trips.models.boardingpass.BoardingPass;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface BoardingPassApi {

    @GET("/a/api/trips/v3/bcbp/{bcbpId}")
    Single<BoardingPass> getBoardingPass(@Path("bcbpId") String bcbpId);
}
