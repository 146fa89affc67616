package com.pelratra.android.smarty.popular;

import com.pelratra.android.smarty.net.po.ApiPackageSearchHistory;

import j.b.m.b.b0;

import java.util.List;

/**
 * Clears and fetches package search history through the shared repository flow.
 */
public class PackageSearchHistory extends SearchHistoryRepository<ApiPackageSearchHistory> {

    @Override
    j.b.m.b.e_2 clearHistory(SearchHistoryApi api) {
        return api.clearPackageSearchHistories();
    }

    @Override
    b0<List<ApiPackageSearchHistory>> fetchHistories(SearchHistoryApi api) {
        // Passes null for maxAgeInDays; the path still caps the request at NUM_RESULTS_REQUESTED.
        return api.getPackageSearchHistories(null);
    }
}
