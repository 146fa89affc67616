/*
 * Abstraction for a single search poll that turns a SearchRequest into one SearchResponse.
 * PollRepository implements it.
 */
package com.pelratra.android.flights.search.poll

import com.pelratra.android.flights.generic.SearchRequest
import com.pelratra.android.filters.flexdate.SearchResponse
import io.reactivex.rxjava3.core.Single

interface SearchPoller {

    fun poll(search: SearchRequest): Single<SearchResponse>
}
