package com.pelratra.android.flights.iris

import com.pelratra.android.filters.flexdate.SearchResponse
import com.pelratra.android.flights.generic.SearchRequest
import io.reactivex.rxjava3.core.Observable

/**
 * Runs a flight search on the search api and emits its mapped poll responses until the search is
 * complete.
 */
interface IrisSearchRepository {

    fun doSearch(search: SearchRequest): Observable<SearchResponse>
}
