package com.pelratra.android.hotels.search.controller;

import com.pelratra.android.k4b.network.model.TripApprovalDetails;
import com.pelratra.android.search.hotels.filters.model.HotelFilterData;
import com.pelratra.android.search.hotels.model.HotelSearchRequest;
import com.pelratra.android.search.hotels.model.HotelSort;

import j.b.m.b.b0;

/**
 * Commands for the active hotel search. Most calls return nothing; only the watch and
 * stop-watching calls return a b0.
 */
public interface HotelSearchController {

    b0<HotelSearchWatchResult> stopWatchingSearch();

    void startSearch(HotelSearchRequest request);

    void startSearchTransferringFilters(HotelSearchRequest request);

    void stopActivities();

    void startInstasearch(HotelSearchRequest request, String prevSearchId);

    void idleIfNotPerformingInstasearch();

    void repoll();

    void nop();

    void setFilter(HotelFilterData hotelFilterData);

    void resetYourFilters();

    void setSort(HotelSort hotelSort);

    void clearFilters();

    void postponeExpiration();

    void refreshSearch();

    void toggleYourFilter(String key);

    void updateApprovalState(String searchId, TripApprovalDetails tripApprovalDetails);

    /**
     * watchHotel and stopWatchingHotel have overloads that pick out the rate by a published-rate
     * string, by an int rate id, or not at all.
     */
    b0<HotelSearchWatchResult> watchHotel(String searchId, String publishedRate, String hotelId);

    b0<HotelSearchWatchResult> watchHotel(String hotelId);

    b0<HotelSearchWatchResult> watchSearch();

    b0<HotelSearchWatchResult> stopWatchingHotel(String hotelId, String publishedRate);

    b0<HotelSearchWatchResult> stopWatchingHotel(String hotelId);

    b0<HotelSearchWatchResult> stopWatchingHotel(String hotelId, int rateId);
}
