package com.pelratra.android.smarty.popular;

import com.pelratra.android.account.history.model.AccountHistoryCarSearch;
import com.pelratra.android.account.history.model.AccountHistoryFlightSearch;
import com.pelratra.android.account.history.model.AccountHistoryHotelSearch;
import com.pelratra.android.account.history.model.AccountHistorySearchBase;
import com.pelratra.android.core.session.AuthRequired;
import com.pelratra.android.core.session.RequiresAuthentication;
import com.pelratra.android.smarty.net.po.ApiPackageSearchHistory;
import com.pelratra.android.streamingsearch.model.recentlyclicked.RecentlyClickedFlightsResponse;

import j.b.m.b.b0;
import j.b.m.b.e_2;

import java.util.List;

import o.a0.f_2;
import o.a0.t;

public interface SearchHistoryApi {

    /**
     * Every history query asks for 20 entries. The repository then keeps at most five valid ones.
     */
    int NUM_RESULTS_REQUESTED = 20;

    /**
     * Only this query and the flight one ask for IATA, region and subregion data. Hotel asks for
     * includeAddress and includeHoodAndCtry instead.
     */
    @f_2("/a/api/userhistory/V1/queries?includeClicks=false&includeIataFlight=true&includeFlightRegionOrFreeRegion=true&includeSubRegion=true&maxSearchHistoryNum=" + NUM_RESULTS_REQUESTED)
    @AuthRequired
    b0<List<AccountHistorySearchBase>> getAllSearchHistories(@t("maxAgeInDays") Integer maxAgeInDays);

    @f_2("/a/api/userhistory/V1/queries?searchType=car&includeClicks=false&maxSearchHistoryNum=" + NUM_RESULTS_REQUESTED)
    @AuthRequired
    b0<List<AccountHistoryCarSearch>> getCarSearchHistories(@t("maxAgeInDays") Integer maxAgeInDays);

    @f_2("/a/api/userhistory/V1/queries?searchType=flight&includeClicks=false&includeIataFlight=true&includeFlightRegionOrFreeRegion=true&includeSubRegion=true&maxSearchHistoryNum=" + NUM_RESULTS_REQUESTED)
    @AuthRequired
    b0<List<AccountHistoryFlightSearch>> getFlightSearchHistories(@t("maxAgeInDays") Integer maxAgeInDays);

    @f_2("/a/api/userhistory/V1/queries?searchType=hotel&includeAddress=true&includeHoodAndCtry=true&includeClicks=false&maxSearchHistoryNum=" + NUM_RESULTS_REQUESTED)
    @AuthRequired
    b0<List<AccountHistoryHotelSearch>> getHotelSearchHistories(@t("maxAgeInDays") Integer maxAgeInDays);

    /**
     * Package history and all clear calls use the /s/run/recentsearchhistory paths with
     * RequiresAuthentication. The other history reads use /a/api/userhistory with AuthRequired.
     */
    @f_2("/s/run/recentsearchhistory/gethistory?searchType=packagetour&maxSearchHistoryNum=" + NUM_RESULTS_REQUESTED)
    @RequiresAuthentication
    b0<List<ApiPackageSearchHistory>> getPackageSearchHistories(@t("maxAgeInDays") Integer maxAgeInDays);

    @f_2("/s/run/recentsearchhistory/clearhistory?searchType=car")
    @RequiresAuthentication
    e_2 clearCarSearchHistories();

    @f_2("/s/run/recentsearchhistory/clearhistory?searchType=flight")
    @RequiresAuthentication
    e_2 clearFlightSearchHistories();

    @f_2("/s/run/recentsearchhistory/clearhistory?searchType=hotel")
    @RequiresAuthentication
    e_2 clearHotelSearchHistories();

    @f_2("/s/run/recentsearchhistory/clearhistory?searchType=packagetour")
    @RequiresAuthentication
    e_2 clearPackageSearchHistories();

    /**
     * Carries no auth annotation, unlike every other call here.
     */
    @f_2("/a/api/userhistory/V1/flights/clicks")
    b0<RecentlyClickedFlightsResponse> getRecentlyClickedFlights();
}
