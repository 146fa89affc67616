/*
 * Declares the Retrofit HTTP interface for car searches, inline ads and searches by car type. Each
 * method is a GET whose fixed query parameters are written into the path string and whose
 * arguments become more query parameters, and each returns an RxJava Single of the parsed body.
 * The start methods carry the trip details, and the poll methods carry only the search id with
 * currency and filter settings. Retrofit leaves out any @Query parameter whose value is null, so
 * the boxed Integer, Double and Boolean arguments are optional, while the primitive int hours are
 * always sent.
 */
package com.pelratra.android.streamingsearch.service.car;

import com.pelratra.android.core.session.ApiCall;
import com.pelratra.android.streamingsearch.model.ApiVersion;
import com.pelratra.android.streamingsearch.model.car.CarPollResponse;
import com.pelratra.android.streamingsearch.model.inlineads.v2.KNInlineAdResponseV2;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CarSearchApi {
    public static final int SESSION_RETRY_LIMIT = 5;

    /**
     * The Integer and Boolean hour and one-way values are boxed so that they can be null and left
     * out of the query.
     */
    @GET("/a/api/inline/V1/cars/list?showOn=rp")
    Single<KNInlineAdResponseV2> getCarAdsV2(@Query("searchId") String searchId, @Query("pickupDate") String pickupDate, @Query("dropoffDate") String dropoffDate, @Query("cityCode") String cityCode, @Query("pickupHour") Integer pickupHour, @Query("dropoffHour") Integer dropoffHour, @Query("oneWay") Boolean oneWay, @Query("dropoffCityCode") String dropoffCityCode, @Query("logoSize") String logoSize);

    /**
     * Continues an existing search identified by searchid, with c and nc both fixed at 4000 in the
     * path.
     */
    @GET("/api/search/V8/car/poll?c=4000&nc=4000&includeopaques=true&includeFilters=true&getsort=true&cheapestProviderData=true")
    @ApiCall(5)
    Single<CarPollResponse> pollCarSearch(@Query("searchid") String searchId, @Query("currency") String currency, @Query("filterPriceMode") String filterPriceMode, @Query("fs") String filterState, @Query("lat") Double latitude, @Query("long") Double longitude, @Query("displayBadges") String displayBadges, @Query("filterHistory") ApiVersion filterHistory);

    /**
     * Uses the same searchbytype path as startCarTypeSearch, with pageType fixed to FRONT_DOOR in
     * the path.
     */
    @GET("/api/search/V8/car/searchbytype?pageType=FRONT_DOOR")
    @ApiCall(5)
    Single<CarPollResponse> pollCarTypeSearch(@Query("searchid") String searchId, @Query("currency") String currency, @Query("filterPriceMode") String filterPriceMode);

    /**
     * Uses the same poll path as pollCarSearch plus whiskyOptimized=true, and sends the full trip.
     * Here pageType is an argument, while the searchbytype methods fix it in the path.
     */
    @ApiCall(5)
    @GET("/api/search/V8/car/poll?c=4000&nc=4000&includeopaques=true&includeFilters=true&getsort=true&whiskyOptimized=true&cheapestProviderData=true")
    Single<CarPollResponse> startCarSearch(@Query("originCtid") String originCtid, @Query("originLocation") String originLocation, @Query("pickup_date_canon") String pickupDate, @Query("pickup_hour") int pickupHour, @Query("destinationCtid") String destinationCtid, @Query("destinationLocation") String destinationLocation, @Query("dropoff_date_canon") String dropoffDate, @Query("dropoff_hour") int dropoffHour, @Query("driverAge") Integer driverAge, @Query("currency") String currency, @Query("filterPriceMode") String filterPriceMode, @Query("fs") String filterState, @Query("lat") Double latitude, @Query("long") Double longitude, @Query("pageType") String pageType, @Query("displayBadges") String displayBadges, @Query("filterHistory") ApiVersion filterHistory);

    /**
     * Unlike startCarSearch it sends no driver age, location coordinates, filter state or badges.
     */
    @GET("/api/search/V8/car/searchbytype?pageType=FRONT_DOOR")
    @ApiCall(5)
    Single<CarPollResponse> startCarTypeSearch(@Query("originLocation") String originLocation, @Query("pickup_date_canon") String pickupDate, @Query("pickup_hour") int pickupHour, @Query("destinationLocation") String destinationLocation, @Query("dropoff_date_canon") String dropoffDate, @Query("dropoff_hour") int dropoffHour, @Query("currency") String currency, @Query("filterPriceMode") String filterPriceMode, @Query("originCtid") String originCtid, @Query("destinationCtid") String destinationCtid);
}
