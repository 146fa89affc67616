package com.pelratra.android.smarty.popular;

import com.pelratra.android.account.history.model.AccountHistoryHotelSearch;

import j.b.m.b.b0;

import java.util.List;

/**
 * Clears and fetches hotel search history through the shared repository flow.
 */
public class HotelSearchHistory extends SearchHistoryRepository<AccountHistoryHotelSearch> {

    @Override
    j.b.m.b.e_2 clearHistory(SearchHistoryApi api) {
        return api.clearHotelSearchHistories();
    }

    @Override
    b0<List<AccountHistoryHotelSearch>> fetchHistories(SearchHistoryApi api) {
        // Passes null for maxAgeInDays; the path still caps the request at NUM_RESULTS_REQUESTED.
        return api.getHotelSearchHistories(null);
    }
}
