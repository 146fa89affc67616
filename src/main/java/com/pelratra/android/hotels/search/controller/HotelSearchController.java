/*
 * Interface through which callers drive the active hotel search: starting, refreshing, filtering,
 * sorting and watching. In the view model, clearFilters runs when the filter hint is tapped,
 * refreshSearch reruns the search, and setFilter receives the copied filter data from a city
 * option's listener.
 */
package com.pelratra.android.hotels.search.controller;

import com.pelratra.android.k4b.network.model.TripApprovalDetails;
import com.pelratra.android.search.hotels.filters.model.HotelFilterData;
import com.pelratra.android.search.hotels.model.HotelSearchRequest;
import com.pelratra.android.search.hotels.model.HotelSort;

import io.reactivex.rxjava3.core.Single;

/**
 * Commands for the active hotel search. Most calls return nothing; only the watch and
 * stop-watching calls return a Single.
 */
public interface HotelSearchController {

    Single<HotelSearchWatchResult> stopWatchingSearch();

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
     * watchHotel and stopWatchingHotel are overloaded, and callers choose by argument list: a
     * search id with a published rate, a hotel id alone, or, for stopping, a hotel id with a
     * published rate or an int rate id.
     */
    Single<HotelSearchWatchResult> watchHotel(String searchId, String publishedRate, String hotelId);

    Single<HotelSearchWatchResult> watchHotel(String hotelId);

    Single<HotelSearchWatchResult> watchSearch();

    Single<HotelSearchWatchResult> stopWatchingHotel(String hotelId, String publishedRate);

    Single<HotelSearchWatchResult> stopWatchingHotel(String hotelId);

    Single<HotelSearchWatchResult> stopWatchingHotel(String hotelId, int rateId);
}
