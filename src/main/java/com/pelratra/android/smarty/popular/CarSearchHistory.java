/*
 * Binds the generic search-history repository to the car endpoints: clearing calls the car clear
 * request, and fetching calls the car history request.
 */
package com.pelratra.android.smarty.popular;

import com.pelratra.android.account.history.model.AccountHistoryCarSearch;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

public class CarSearchHistory extends SearchHistoryRepository<AccountHistoryCarSearch> {

    @Override
    Completable clearHistory(SearchHistoryApi api) {
        return api.clearCarSearchHistories();
    }

    @Override
    Single<List<AccountHistoryCarSearch>> fetchHistories(SearchHistoryApi api) {
        // A null maxAgeInDays makes Retrofit leave that query parameter out, so no age limit is
        // sent.
        return api.getCarSearchHistories(null);
    }
}
