/*
 * Adapts the continuous poll interactor to the search repository interface, handing the request
 * through unchanged.
 */
package com.pelratra.android.flights.iris

import com.pelratra.android.filters.flexdate.SearchResponse
import com.pelratra.android.flights.generic.SearchRequest
import com.pelratra.android.poll.sort.ContinuousPollInteractor
import io.reactivex.rxjava3.core.Observable

/**
 * Polls the search through the interactor, one response per poll.
 */
class IrisSearchRepositoryImpl(
    private val pollInteractor: ContinuousPollInteractor
) : IrisSearchRepository {

    /**
     * The interactor is called once per doSearch call, and its observable is returned as is.
     */
    override fun doSearch(search: SearchRequest): Observable<SearchResponse> =
        pollInteractor.createContinuousPollObservable(search)
}
