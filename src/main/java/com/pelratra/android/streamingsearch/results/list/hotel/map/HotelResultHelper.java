/*
 * Supplies the search context a hotel result card needs: star-rating policy, currency, room and
 * night counts, search id, reference-location text and the poll response. It also receives result
 * clicks, and several of its values may be null.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.map;

import androidx.annotation.Nullable;

import com.pelratra.android.search.hotels.model.HotelPollResponse;
import com.pelratra.android.search.hotels.model.StayResult;

public interface HotelResultHelper {

    boolean isStarsProhibited();

    @Nullable
    String getCurrencyCode();

    int getNumRooms();

    int getNumNights();

    @Nullable
    String getSearchId();

    @Nullable
    String getReferenceLocationText(StayResult stayResult);

    @Nullable
    HotelPollResponse getPollResponse();

    void onResultClick(StayResult result);
}
