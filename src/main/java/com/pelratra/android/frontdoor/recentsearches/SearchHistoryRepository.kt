/*
 * Fetches search history from a SearchHistoryApi that Koin resolves on every call and returns its
 * Single unchanged. The age limit goes straight to the API, and callers that omit it send
 * UNLIMITED_AGE_IN_DAYS.
 */
package com.pelratra.android.frontdoor.recentsearches

import com.pelratra.android.account.history.model.AccountHistorySearchBase
import com.pelratra.android.smarty.popular.SearchHistoryApi
import io.reactivex.rxjava3.core.Single
import org.koin.java.KoinJavaComponent.get

class SearchHistoryRepository {

    fun getSearchHistory(maxAgeInDays: Int = UNLIMITED_AGE_IN_DAYS): Single<List<AccountHistorySearchBase>> {
        val searchHistoryApi = get<SearchHistoryApi>(SearchHistoryApi::class.java)
        return searchHistoryApi.getAllSearchHistories(maxAgeInDays)
    }

    companion object {
        private const val UNLIMITED_AGE_IN_DAYS = 0
    }
}
