package com.pelratra.android.hotels.search.controller;

import com.pelratra.android.core.session.ApiCall;
import com.pelratra.android.search.hotels.model.HotelPollResponse;
import com.pelratra.android.search.hotels.model.HotelStartResponse;
import com.pelratra.android.search.hotels.model.SimplifiedModularResponse;

import j.b.m.b.b0;
import j.b.m.b.l_2;

import java.util.Map;

import o.a0.f_2;
import o.a0.t;
import o.a0.u;

public interface HotelSearchApi {

    int SESSION_RETRY_LIMIT = 5;

    @ApiCall(SESSION_RETRY_LIMIT)
    @f_2("/api/search/V8/hotel/poll?includeopaques=true&includeFilters=true&includeFreebies=true&includePredictions=true&getsort=true")
    b0<HotelPollResponse> pollHotelSearch(@u Map<String, String> params);

    /**
     * Only this call uses the start endpoint; the other search calls use poll.
     */
    @ApiCall(SESSION_RETRY_LIMIT)
    @f_2("/api/search/V8/hotel/start?whiskyOptimized=true")
    b0<HotelStartResponse> verifyInstasearchId(@u Map<String, String> params);

    @ApiCall(SESSION_RETRY_LIMIT)
    @f_2("/api/search/V8/hotel/poll?includeopaques=true&includeFilters=true&includeFreebies=true&includePredictions=true&getsort=true&whiskyOptimized=true")
    b0<HotelPollResponse> startHotelSearch(@u Map<String, String> params);

    /**
     * Only this call adds c=10000, nc=10000, instasearch=true and cheapestProviderData=true. It
     * also returns l_2 rather than b0.
     */
    @ApiCall(SESSION_RETRY_LIMIT)
    @f_2("/api/search/V8/hotel/poll?c=10000&nc=10000&instasearch=true&includeopaques=true&includeFilters=true&includeFreebies=true&includePredictions=true&getsort=true&whiskyOptimized=true&cheapestProviderData=true")
    l_2<HotelPollResponse> startHotelInstasearch(@u Map<String, String> params);

    @f_2("/h/mobileapis/hotel/details/modular?type=STANDARD&reviewCount=0")
    b0<SimplifiedModularResponse> fetchSimplifiedModularInfo(@t("hid") String hotelId);
}
