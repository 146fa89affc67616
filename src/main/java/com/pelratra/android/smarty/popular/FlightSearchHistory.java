package com.pelratra.android.smarty.popular;

import com.pelratra.android.account.history.model.AccountHistoryFlightSearch;

import j.b.m.b.b0;

import java.util.List;

/**
 * Clears and fetches flight search history through the shared repository flow.
 */
public class FlightSearchHistory extends SearchHistoryRepository<AccountHistoryFlightSearch> {

    @Override
    j.b.m.b.e_2 clearHistory(SearchHistoryApi api) {
        return api.clearFlightSearchHistories();
    }

    @Override
    b0<List<AccountHistoryFlightSearch>> fetchHistories(SearchHistoryApi api) {
        // Passes null for maxAgeInDays; the path still caps the request at NUM_RESULTS_REQUESTED.
        return api.getFlightSearchHistories(null);
    }
}
