/*
 * Declares the Retrofit calls for a flight search whose results are read leg by leg.
 * startFlightSearch opens a search from the request's leg and traveler maps plus its filters.
 * pollFlightSearch then fetches later rounds of that same search by its search id. Both hit the
 * same path with the same fixed query string and wrap the single parsed reply in an RxJava Single.
 */
package com.pelratra.android.streamingsearch.service.sblflight;

import com.pelratra.android.core.session.ApiCall;
import com.pelratra.android.streamingsearch.model.ApiVersion;
import com.pelratra.android.streamingsearch.model.sblflight.SBLFlightPollResponse;

import java.util.Map;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The flight poll endpoint read as a select-by-leg response: the same path, query and JSON as the
 * regular flight search, parsed into SBLFlightPollResponse.
 */
public interface SBLFlightSearchApi {

    /**
     * Shared by both endpoints through their ApiCall annotations, so changing it changes the start
     * call and every poll alike.
     */
    int SESSION_RETRY_LIMIT = 5;

    @ApiCall(SESSION_RETRY_LIMIT)
    @GET("/api/search/V8/flight/poll?c=4000&nc=4000&includeSplit=true&getsort=true&showAirlineLogos=true&includeopaques=true&includeFilters=true&cheapestProviderData=true")
    Single<SBLFlightPollResponse> startFlightSearch(@QueryMap Map<String, String> searchParameters,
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
     * Carries no leg, traveler, cabin or page parameters; the search is found by searchid alone,
     * while price, bag, payment and filter values are sent again on every poll.
     */
    @ApiCall(SESSION_RETRY_LIMIT)
    @GET("/api/search/V8/flight/poll?c=4000&nc=4000&includeSplit=true&getsort=true&showAirlineLogos=true&includeopaques=true&includeFilters=true&cheapestProviderData=true")
    Single<SBLFlightPollResponse> pollFlightSearch(@Query("searchid") String searchId,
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
}
