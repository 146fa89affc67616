/*
 * Retrofit service for a signed-in user's search history. Per-type fetches return lists capped by
 * NUM_RESULTS_REQUESTED, and per-type clears return a Completable. The all, car, flight and hotel
 * fetches use the userhistory queries path, while the package fetch and every clear use the
 * recentsearchhistory path. Every method except the recently clicked flights request carries an
 * authentication annotation.
 */
package com.pelratra.android.smarty.popular;

import com.pelratra.android.account.history.model.AccountHistoryCarSearch;
import com.pelratra.android.account.history.model.AccountHistoryFlightSearch;
import com.pelratra.android.account.history.model.AccountHistoryHotelSearch;
import com.pelratra.android.account.history.model.AccountHistorySearchBase;
import com.pelratra.android.core.session.AuthRequired;
import com.pelratra.android.core.session.RequiresAuthentication;
import com.pelratra.android.smarty.net.po.ApiPackageSearchHistory;
import com.pelratra.android.streamingsearch.model.recentlyclicked.RecentlyClickedFlightsResponse;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SearchHistoryApi {

    /**
     * Compile-time constant concatenated into each search-history fetch URL as
     * maxSearchHistoryNum, so changing it changes the cap on all five fetches at once.
     */
    int NUM_RESULTS_REQUESTED = 20;

    /**
     * This fetch has no searchType filter, so every search type comes back as the base
     * AccountHistorySearchBase model. A null maxAgeInDays omits that parameter.
     */
    @GET("/a/api/userhistory/V1/queries?includeClicks=false&includeIataFlight=true&includeFlightRegionOrFreeRegion=true&includeSubRegion=true&maxSearchHistoryNum=" + NUM_RESULTS_REQUESTED)
    @AuthRequired
    Single<List<AccountHistorySearchBase>> getAllSearchHistories(@Query("maxAgeInDays") Integer maxAgeInDays);

    @GET("/a/api/userhistory/V1/queries?searchType=car&includeClicks=false&maxSearchHistoryNum=" + NUM_RESULTS_REQUESTED)
    @AuthRequired
    Single<List<AccountHistoryCarSearch>> getCarSearchHistories(@Query("maxAgeInDays") Integer maxAgeInDays);

    @GET("/a/api/userhistory/V1/queries?searchType=flight&includeClicks=false&includeIataFlight=true&includeFlightRegionOrFreeRegion=true&includeSubRegion=true&maxSearchHistoryNum=" + NUM_RESULTS_REQUESTED)
    @AuthRequired
    Single<List<AccountHistoryFlightSearch>> getFlightSearchHistories(@Query("maxAgeInDays") Integer maxAgeInDays);

    @GET("/a/api/userhistory/V1/queries?searchType=hotel&includeAddress=true&includeHoodAndCtry=true&includeClicks=false&maxSearchHistoryNum=" + NUM_RESULTS_REQUESTED)
    @AuthRequired
    Single<List<AccountHistoryHotelSearch>> getHotelSearchHistories(@Query("maxAgeInDays") Integer maxAgeInDays);

    /**
     * The package fetch differs from the other fetches in three ways: it uses a different path, a
     * different authentication annotation, and ApiPackageSearchHistory results rather than an
     * AccountHistory model.
     */
    @GET("/s/run/recentsearchhistory/gethistory?searchType=packagetour&maxSearchHistoryNum=" + NUM_RESULTS_REQUESTED)
    @RequiresAuthentication
    Single<List<ApiPackageSearchHistory>> getPackageSearchHistories(@Query("maxAgeInDays") Integer maxAgeInDays);

    /**
     * Each clear is a GET with the type in searchType. The Completable carries no data, only
     * completion or failure.
     */
    @GET("/s/run/recentsearchhistory/clearhistory?searchType=car")
    @RequiresAuthentication
    Completable clearCarSearchHistories();

    @GET("/s/run/recentsearchhistory/clearhistory?searchType=flight")
    @RequiresAuthentication
    Completable clearFlightSearchHistories();

    @GET("/s/run/recentsearchhistory/clearhistory?searchType=hotel")
    @RequiresAuthentication
    Completable clearHotelSearchHistories();

    @GET("/s/run/recentsearchhistory/clearhistory?searchType=packagetour")
    @RequiresAuthentication
    Completable clearPackageSearchHistories();

    /**
     * The only request here with no authentication annotation and no query parameters. It returns
     * a single response object rather than a list.
     */
    @GET("/a/api/userhistory/V1/flights/clicks")
    Single<RecentlyClickedFlightsResponse> getRecentlyClickedFlights();
}
