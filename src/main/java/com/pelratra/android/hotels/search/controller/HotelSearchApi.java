/*
 * Retrofit endpoint declarations for hotel search: start, poll and instasearch calls that return
 * RxJava Singles or a Maybe, plus a hotel details fetch. Fixed query flags are written into each
 * path, and per-call parameters come from the map passed in.
 */
package com.pelratra.android.hotels.search.controller;

import com.pelratra.android.core.session.ApiCall;
import com.pelratra.android.search.hotels.model.HotelPollResponse;
import com.pelratra.android.search.hotels.model.HotelStartResponse;
import com.pelratra.android.search.hotels.model.SimplifiedModularResponse;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Maybe;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface HotelSearchApi {

    int SESSION_RETRY_LIMIT = 5;

    @ApiCall(SESSION_RETRY_LIMIT)
    @GET("/api/search/V8/hotel/poll?includeopaques=true&includeFilters=true&includeFreebies=true&includePredictions=true&getsort=true")
    Single<HotelPollResponse> pollHotelSearch(@QueryMap Map<String, String> params);

    /**
     * Only this method targets the start endpoint; the search-starting method below uses the poll
     * path.
     */
    @ApiCall(SESSION_RETRY_LIMIT)
    @GET("/api/search/V8/hotel/start?whiskyOptimized=true")
    Single<HotelStartResponse> verifyInstasearchId(@QueryMap Map<String, String> params);

    /**
     * Same poll path and flags as pollHotelSearch, with whiskyOptimized=true added.
     */
    @ApiCall(SESSION_RETRY_LIMIT)
    @GET("/api/search/V8/hotel/poll?includeopaques=true&includeFilters=true&includeFreebies=true&includePredictions=true&getsort=true&whiskyOptimized=true")
    Single<HotelPollResponse> startHotelSearch(@QueryMap Map<String, String> params);

    /**
     * Only this call adds c=10000, nc=10000, instasearch=true and cheapestProviderData=true. It
     * also returns Maybe rather than b0.
     */
    @ApiCall(SESSION_RETRY_LIMIT)
    @GET("/api/search/V8/hotel/poll?c=10000&nc=10000&instasearch=true&includeopaques=true&includeFilters=true&includeFreebies=true&includePredictions=true&getsort=true&whiskyOptimized=true&cheapestProviderData=true")
    Maybe<HotelPollResponse> startHotelInstasearch(@QueryMap Map<String, String> params);

    @GET("/h/mobileapis/hotel/details/modular?type=STANDARD&reviewCount=0")
    Single<SimplifiedModularResponse> fetchSimplifiedModularInfo(@Query("hid") String hotelId);
}
