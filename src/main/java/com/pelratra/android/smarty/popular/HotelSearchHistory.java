/*
 * Binds the generic search-history repository to the hotel endpoints: clearing calls the hotel
 * clear request, and fetching calls the hotel history request.
 */
package com.pelratra.android.smarty.popular;

import com.pelratra.android.account.history.model.AccountHistoryHotelSearch;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

public class HotelSearchHistory extends SearchHistoryRepository<AccountHistoryHotelSearch> {

    @Override
    Completable clearHistory(SearchHistoryApi api) {
        return api.clearHotelSearchHistories();
    }

    @Override
    Single<List<AccountHistoryHotelSearch>> fetchHistories(SearchHistoryApi api) {
        // A null maxAgeInDays makes Retrofit leave that query parameter out, so no age limit is
        // sent.
        return api.getHotelSearchHistories(null);
    }
}
