package com.pelratra.android.flights.config

import com.pelratra.android.flights.generic.SearchRequest
import com.pelratra.android.flights.generic.SearchResult
import io.reactivex.rxjava3.core.Observable

/**
 * Turns the screen's search events into results of a polled flight search.
 */
interface SearchStreamFactory {

    /**
     * Must run before the search observable is subscribed.
     */
    fun initialize(search: SearchRequest)

    fun createSearchObservable(eventObservable: Observable<SearchEvent>): Observable<SearchResult>
}
