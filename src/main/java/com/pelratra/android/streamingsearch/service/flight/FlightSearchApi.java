/*
 * Declares the Retrofit HTTP GET endpoints behind flight search, each returning an RxJava Single.
 * startFlightSearch and pollFlightSearch share one path and fixed query string. The start call
 * sends the search and filter parameter maps plus cabin and pageType, while the poll call
 * identifies an existing search by its searchid. Both carry @ApiCall with SESSION_RETRY_LIMIT. The
 * remaining two calls fetch a price prediction and inline ads for a search id, and only the ads
 * call is marked @AuthRequired.
 */
package com.pelratra.android.streamingsearch.service.flight;

import com.pelratra.android.core.session.ApiCall;
import com.pelratra.android.core.session.AuthRequired;
import com.pelratra.android.streamingsearch.model.ApiVersion;
import com.pelratra.android.streamingsearch.model.flight.FlightPollResponse;
import com.pelratra.android.streamingsearch.model.flight.FlightPricePrediction;
import com.pelratra.android.streamingsearch.model.inlineads.v2.KNInlineAdResponseV2;

import java.util.Map;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface FlightSearchApi {

    int SESSION_RETRY_LIMIT = 5;

    @ApiCall(SESSION_RETRY_LIMIT)
    @GET("/api/search/V8/flight/poll?c=4000&nc=4000&includeSplit=true&getsort=true&showAirlineLogos=true&includeopaques=true&includeFilters=true&cheapestProviderData=true")
    Single<FlightPollResponse> startFlightSearch(@QueryMap Map<String, String> searchParameters,
                                                     @QueryMap Map<String, String> filterParameters,
                                                     @Query("cabin") String cabin,
                                                     @Query("currency") String currencyCode,
                                                     @Query("payment_fees_enabled") boolean paymentFeesEnabled,
                                                     @Query("includeCarryOnFee") boolean includeCarryOnFee,
                                                     @Query("payment_methods") String paymentMethods,
                                                     @Query("filterPriceMode") String filterPriceMode,
                                                     @Query("bags") int bags,
                                                     @Query("fs") String filterFlags,
                                                     @Query("filterState") String filterStateType,
                                                     @Query("pageType") String pageType,
                                                     @Query("covidBadge") boolean covidBadge,
                                                     @Query("modalDialogs") boolean modalDialogs,
                                                     @Query("filterHistory") ApiVersion apiVersion);

    /**
     * Uses the same URL as startFlightSearch, but sends searchid instead of the search and filter
     * maps and omits cabin and pageType. The remaining parameters match the start call and should
     * be passed the same values so poll results stay consistent with the start.
     */
    @ApiCall(SESSION_RETRY_LIMIT)
    @GET("/api/search/V8/flight/poll?c=4000&nc=4000&includeSplit=true&getsort=true&showAirlineLogos=true&includeopaques=true&includeFilters=true&cheapestProviderData=true")
    Single<FlightPollResponse> pollFlightSearch(@Query("searchid") String searchId,
                                                    @Query("currency") String currencyCode,
                                                    @Query("payment_fees_enabled") boolean paymentFeesEnabled,
                                                    @Query("includeCarryOnFee") boolean includeCarryOnFee,
                                                    @Query("payment_methods") String paymentMethods,
                                                    @Query("filterPriceMode") String filterPriceMode,
                                                    @Query("bags") int bags,
                                                    @Query("fs") String filterFlags,
                                                    @Query("filterState") String filterStateType,
                                                    @Query("covidBadge") boolean covidBadge,
                                                    @Query("modalDialogs") boolean modalDialogs,
                                                    @Query("filterHistory") ApiVersion apiVersion);

    @GET("/api/pricePrediction/V1/flight")
    Single<FlightPricePrediction> getPricePrediction(@Query("searchId") String searchId);

    /**
     * student and oneWay are boxed Booleans, so passing null drops those parameters from the URL.
     * numberOfTravelers is a primitive int and is therefore sent on every call.
     */
    @AuthRequired
    @GET("/a/api/inline/V1/flights/list?showOn=rp")
    Single<KNInlineAdResponseV2> getFlightAdsV2(@Query("searchId") String searchId,
                                                    @Query("departureDate") String departureDate,
                                                    @Query("returnDate") String returnDate,
                                                    @Query("origin") String origin,
                                                    @Query("destination") String destination,
                                                    @Query("cabin") String cabinCode,
                                                    @Query("student") Boolean isStudentFare,
                                                    @Query("oneWay") Boolean isOneWay,
                                                    @Query("numberOfTravelers") int numberOfTravelers,
                                                    @Query("logoSize") String logoSize);
}
