/*
 * Binds the generic search-history repository to the package-tour endpoints: clearing calls the
 * package clear request, and fetching calls the package history request.
 */
package com.pelratra.android.smarty.popular;

import com.pelratra.android.smarty.net.po.ApiPackageSearchHistory;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

public class PackageSearchHistory extends SearchHistoryRepository<ApiPackageSearchHistory> {

    @Override
    Completable clearHistory(SearchHistoryApi api) {
        return api.clearPackageSearchHistories();
    }

    @Override
    Single<List<ApiPackageSearchHistory>> fetchHistories(SearchHistoryApi api) {
        // A null maxAgeInDays makes Retrofit leave that query parameter out, so no age limit is
        // sent.
        return api.getPackageSearchHistories(null);
    }
}
