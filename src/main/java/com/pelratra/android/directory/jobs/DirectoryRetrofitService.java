/*
 * Retrofit endpoints for the directory. Each returns an RxJava Single that emits one parsed list:
 * airlines, airline fee overviews, airports, or the terminal maps of one airport. The airport code
 * is sent as the code query parameter.
 */
package com.pelratra.android.directory.jobs;

import com.pelratra.android.directory.model.DirectoryAirline;
import com.pelratra.android.directory.model.DirectoryAirlineFeeOverview;
import com.pelratra.android.directory.model.DirectoryAirport;
import com.pelratra.android.directory.model.DirectoryTerminalMap;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DirectoryRetrofitService {

    @GET("/h/mobileapis/directory/airlines")
    Single<List<DirectoryAirline>> getAirlines();

    @GET("/h/mobileapis/fees?mask=json")
    Single<List<DirectoryAirlineFeeOverview>> getAirlineFeeOverviews();

    @GET("/a/api/airports/v2/airportsWithMaps")
    Single<List<DirectoryAirport>> getAirports();

    @GET("/a/api/airports/v2/terminalMaps")
    Single<List<DirectoryTerminalMap>> getTerminalMaps(@Query("code") String airportCode);
}
