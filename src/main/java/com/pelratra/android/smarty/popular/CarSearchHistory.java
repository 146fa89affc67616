package com.pelratra.android.smarty.popular;

import com.pelratra.android.account.history.model.AccountHistoryCarSearch;

import j.b.m.b.b0;

import java.util.List;

/**
 * Clears and fetches car search history through the shared repository flow.
 */
public class CarSearchHistory extends SearchHistoryRepository<AccountHistoryCarSearch> {

    @Override
    j.b.m.b.e_2 clearHistory(SearchHistoryApi api) {
        return api.clearCarSearchHistories();
    }

    @Override
    b0<List<AccountHistoryCarSearch>> fetchHistories(SearchHistoryApi api) {
        // Passes null for maxAgeInDays; the path still caps the request at NUM_RESULTS_REQUESTED.
        return api.getCarSearchHistories(null);
    }
}
