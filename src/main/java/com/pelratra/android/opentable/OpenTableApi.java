/*
 * Retrofit GET endpoint that returns restaurant results for the hid query, distance units and
 * search date-time, as a Single that emits one response.
 */
package com.pelratra.android.opentable;

import com.pelratra.android.core.session.ApiCall;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OpenTableApi {

    @GET("/api/staticdata/openTable")
    @ApiCall
    Single<OpenTableResponse> getOpenTables(
            @Query("hid") String id,
            @Query("distanceUnits") String distanceUnits,
            @Query("searchDateTime") String date);
}
