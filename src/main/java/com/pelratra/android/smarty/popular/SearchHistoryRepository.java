/*
 * Subclasses pick which SearchHistoryApi endpoints clear and fetch history, and this base class
 * does the rest: it builds the service, filters the fetched list and wraps the stream for caching.
 * Fetched lists pass through removeInvalidOrExpired inside the stream, so whatever
 * CachedObservableProvider retains is already filtered.
 */
package com.pelratra.android.smarty.popular;

import com.pelratra.android.account.history.model.SearchValidity;
import com.pelratra.android.core.net.cache.CacheProvider;
import com.pelratra.android.core.net.cache.CachedObservableProvider;
import com.pelratra.android.core.net.ServiceFactory;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchHistoryRepository<HISTORY extends SearchValidity> {

    abstract Completable clearHistory(SearchHistoryApi api);

    abstract Single<List<HISTORY>> fetchHistories(SearchHistoryApi api);

    // Keeps only valid, unexpired entries, at most five of them.
    private List<HISTORY> removeInvalidOrExpired(List<HISTORY> rawHistory) {
        final List<HISTORY> filteredHistory = new ArrayList<>();
        // A null response list yields an empty list rather than an error.
        if (rawHistory != null) {
            for (final HISTORY searchHistory : rawHistory) {
                if (searchHistory.isValid() && !searchHistory.isExpired()) {
                    filteredHistory.add(searchHistory);
                }
                // The size check runs after every element, so the loop stops as soon as the fifth
                // kept entry is added. For example, 20 raw entries with only the 3rd invalid yield
                // entries 1, 2, 4, 5 and 6.
                if (filteredHistory.size() == 5) {
                    break;
                }
            }
        }
        return filteredHistory;
    }

    public Completable clearSearchHistory() {
        return clearHistory(ServiceFactory.newService(SearchHistoryApi.class));
    }

    public Observable<List<HISTORY>> getSearchHistory(final CacheProvider<List<HISTORY>> cacheProvider) {
        // getClass() gives the concrete subclass, so each history type passes its own name to
        // retain rather than SearchHistoryRepository's.
        final String originalClassName = getClass().getName();
        final Observable<List<HISTORY>> originalObservable = createOriginalObservable();
        return originalObservable.compose(CachedObservableProvider.retain(cacheProvider, originalClassName));
    }

    private Observable<List<HISTORY>> createOriginalObservable() {
        // A new service is built on every call. As with any Retrofit Single, the request runs only
        // when the returned Observable is subscribed.
        return fetchHistories(ServiceFactory.newService(SearchHistoryApi.class))
                .map(this::removeInvalidOrExpired)
                .toObservable();
    }
}
