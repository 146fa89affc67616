/*
 * Binds the generic search-history repository to the flight endpoints: clearing calls the flight
 * clear request, and fetching calls the flight history request.
 */
package com.pelratra.android.smarty.popular;

import com.pelratra.android.account.history.model.AccountHistoryFlightSearch;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

public class FlightSearchHistory extends SearchHistoryRepository<AccountHistoryFlightSearch> {

    @Override
    Completable clearHistory(SearchHistoryApi api) {
        return api.clearFlightSearchHistories();
    }

    @Override
    Single<List<AccountHistoryFlightSearch>> fetchHistories(SearchHistoryApi api) {
        // A null maxAgeInDays makes Retrofit leave that query parameter out, so no age limit is
        // sent.
        return api.getFlightSearchHistories(null);
    }
}
