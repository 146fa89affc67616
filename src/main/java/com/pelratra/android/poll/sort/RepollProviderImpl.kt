/*
 * Keeps the continuous poll stream built by the most recent initialize call and returns it on
 * request.
 */
package com.pelratra.android.poll.sort

import com.pelratra.android.flights.generic.SearchRequest
import com.pelratra.android.filters.flexdate.SearchResponse
import io.reactivex.rxjava3.core.Observable

class RepollProviderImpl(private val repollInteractor: ContinuousPollInteractor): RepollProvider {

    /**
     * Until initialize runs, reading repollObservable throws UninitializedPropertyAccessException.
     */
    private lateinit var _repollObservable: Observable<SearchResponse>

    override val repollObservable: Observable<SearchResponse>
        get() = _repollObservable

    /**
     * Each call replaces the stream, and existing subscribers stay on the old one.
     */
    override fun initialize(search: SearchRequest) {
        _repollObservable = repollInteractor.createContinuousPollObservable(search)
    }
}
