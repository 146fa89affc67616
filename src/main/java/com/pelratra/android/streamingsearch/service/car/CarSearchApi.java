package com.pelratra.android.streamingsearch.service.car;

import com.pelratra.android.core.session.ApiCall;
import com.pelratra.android.streamingsearch.model.FilterHistory;
import com.pelratra.android.streamingsearch.model.car.CarPollResponse;
import com.pelratra.android.streamingsearch.model.inlineads.v2.KNInlineAdResponseV2;

import j.b.m.b.b0;

import o.a0.f_2;
import o.a0.t;

public interface CarSearchApi {
    public static final int SESSION_RETRY_LIMIT = 5;

    @f_2("/a/api/inline/V1/cars/list?showOn=rp")
    b0<KNInlineAdResponseV2> getCarAdsV2(@t("searchId") String searchId, @t("pickupDate") String pickupDate, @t("dropoffDate") String dropoffDate, @t("cityCode") String cityCode, @t("pickupHour") Integer pickupHour, @t("dropoffHour") Integer dropoffHour, @t("oneWay") Boolean oneWay, @t("dropoffCityCode") String dropoffCityCode, @t("logoSize") String logoSize);

    /**
     * Continues an existing search by searchid. Unlike startCarSearch, it sends no whiskyOptimized
     * flag and takes no pageType.
     */
    @f_2("/api/search/V8/car/poll?c=4000&nc=4000&includeopaques=true&includeFilters=true&getsort=true&cheapestProviderData=true")
    @ApiCall(5)
    b0<CarPollResponse> pollCarSearch(@t("searchid") String searchId, @t("currency") String currency, @t("filterPriceMode") String filterPriceMode, @t("fs") String filterState, @t("lat") Double latitude, @t("long") Double longitude, @t("displayBadges") String displayBadges, @t("filterHistory") FilterHistory filterHistory);

    /**
     * Shares its path with startCarTypeSearch. This call is the one that passes a searchid and no
     * locations or dates.
     */
    @f_2("/api/search/V8/car/searchbytype?pageType=FRONT_DOOR")
    @ApiCall(5)
    b0<CarPollResponse> pollCarTypeSearch(@t("searchid") String searchId, @t("currency") String currency, @t("filterPriceMode") String filterPriceMode);

    /**
     * Pickup and dropoff hours are primitive ints here, so a caller must always supply them. The
     * ads call takes nullable Integers instead.
     */
    @ApiCall(5)
    @f_2("/api/search/V8/car/poll?c=4000&nc=4000&includeopaques=true&includeFilters=true&getsort=true&whiskyOptimized=true&cheapestProviderData=true")
    b0<CarPollResponse> startCarSearch(@t("originCtid") String originCtid, @t("originLocation") String originLocation, @t("pickup_date_canon") String pickupDate, @t("pickup_hour") int pickupHour, @t("destinationCtid") String destinationCtid, @t("destinationLocation") String destinationLocation, @t("dropoff_date_canon") String dropoffDate, @t("dropoff_hour") int dropoffHour, @t("driverAge") Integer driverAge, @t("currency") String currency, @t("filterPriceMode") String filterPriceMode, @t("fs") String filterState, @t("lat") Double latitude, @t("long") Double longitude, @t("pageType") String pageType, @t("displayBadges") String displayBadges, @t("filterHistory") FilterHistory filterHistory);

    /**
     * The first request of a car-type search, sent with locations and dates but no searchid. Later
     * polls go through pollCarTypeSearch on the same path.
     */
    @f_2("/api/search/V8/car/searchbytype?pageType=FRONT_DOOR")
    @ApiCall(5)
    b0<CarPollResponse> startCarTypeSearch(@t("originLocation") String originLocation, @t("pickup_date_canon") String pickupDate, @t("pickup_hour") int pickupHour, @t("destinationLocation") String destinationLocation, @t("dropoff_date_canon") String dropoffDate, @t("dropoff_hour") int dropoffHour, @t("currency") String currency, @t("filterPriceMode") String filterPriceMode, @t("originCtid") String originCtid, @t("destinationCtid") String destinationCtid);
}
