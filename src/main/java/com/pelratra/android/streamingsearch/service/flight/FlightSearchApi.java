package com.pelratra.android.streamingsearch.service.flight;

import com.pelratra.android.core.session.ApiCall;
import com.pelratra.android.core.session.AuthRequired;
import com.pelratra.android.streamingsearch.model.ApiVersion;
import com.pelratra.android.streamingsearch.model.flight.FlightPollResponse;
import com.pelratra.android.streamingsearch.model.flight.FlightPricePrediction;
import com.pelratra.android.streamingsearch.model.inlineads.v2.KNInlineAdResponseV2;

import java.util.Map;

import o.a0.f_2;

/**
 * startFlightSearch and pollFlightSearch hit the same path with the same fixed query string. If
 * the fixed query of only one is edited, the first and later poll responses can differ in shape.
 */
public interface FlightSearchApi {

    int SESSION_RETRY_LIMIT = 5;

    /**
     * Starts a search from the search and filter maps plus cabin and pageType. Later calls go
     * through pollFlightSearch with a searchid instead.
     */
    @ApiCall(SESSION_RETRY_LIMIT)
    @f_2("/api/search/V8/flight/poll?c=4000&nc=4000&includeSplit=true&getsort=true&showAirlineLogos=true&includeopaques=true&includeFilters=true&cheapestProviderData=true")
    j.b.m.b.b0<FlightPollResponse> startFlightSearch(@o.a0.u Map<String, String> searchParameters,
                                                     @o.a0.u Map<String, String> filterParameters,
                                                     @o.a0.t("cabin") String cabin,
                                                     @o.a0.t("currency") String currencyCode,
                                                     @o.a0.t("payment_fees_enabled") boolean paymentFeesEnabled,
                                                     @o.a0.t("includeCarryOnFee") boolean includeCarryOnFee,
                                                     @o.a0.t("payment_methods") String paymentMethods,
                                                     @o.a0.t("filterPriceMode") String filterPriceMode,
                                                     @o.a0.t("bags") int bags,
                                                     @o.a0.t("fs") String filterFlags,
                                                     @o.a0.t("filterState") String filterStateType,
                                                     @o.a0.t("pageType") String pageType,
                                                     @o.a0.t("covidBadge") boolean covidBadge,
                                                     @o.a0.t("modalDialogs") boolean modalDialogs,
                                                     @o.a0.t("filterHistory") ApiVersion apiVersion);

    /**
     * No search, filter, cabin or pageType parameters are sent here; the search is identified only
     * by searchid. Query names are case-sensitive, so keep "searchid" here and "searchId" on the
     * other calls as written.
     */
    @ApiCall(SESSION_RETRY_LIMIT)
    @f_2("/api/search/V8/flight/poll?c=4000&nc=4000&includeSplit=true&getsort=true&showAirlineLogos=true&includeopaques=true&includeFilters=true&cheapestProviderData=true")
    j.b.m.b.b0<FlightPollResponse> pollFlightSearch(@o.a0.t("searchid") String searchId,
                                                    @o.a0.t("currency") String currencyCode,
                                                    @o.a0.t("payment_fees_enabled") boolean paymentFeesEnabled,
                                                    @o.a0.t("includeCarryOnFee") boolean includeCarryOnFee,
                                                    @o.a0.t("payment_methods") String paymentMethods,
                                                    @o.a0.t("filterPriceMode") String filterPriceMode,
                                                    @o.a0.t("bags") int bags,
                                                    @o.a0.t("fs") String filterFlags,
                                                    @o.a0.t("filterState") String filterStateType,
                                                    @o.a0.t("covidBadge") boolean covidBadge,
                                                    @o.a0.t("modalDialogs") boolean modalDialogs,
                                                    @o.a0.t("filterHistory") ApiVersion apiVersion);

    @f_2("/api/pricePrediction/V1/flight")
    j.b.m.b.b0<FlightPricePrediction> getPricePrediction(@o.a0.t("searchId") String searchId);

    @AuthRequired
    @f_2("/a/api/inline/V1/flights/list?showOn=rp")
    j.b.m.b.b0<KNInlineAdResponseV2> getFlightAdsV2(@o.a0.t("searchId") String searchId,
                                                    @o.a0.t("departureDate") String departureDate,
                                                    @o.a0.t("returnDate") String returnDate,
                                                    @o.a0.t("origin") String origin,
                                                    @o.a0.t("destination") String destination,
                                                    @o.a0.t("cabin") String cabinCode,
                                                    @o.a0.t("student") Boolean isStudentFare,
                                                    @o.a0.t("oneWay") Boolean isOneWay,
                                                    @o.a0.t("numberOfTravelers") int numberOfTravelers,
                                                    @o.a0.t("logoSize") String logoSize);
}
