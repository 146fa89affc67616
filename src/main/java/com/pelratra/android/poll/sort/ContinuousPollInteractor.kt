/*
 * Contract for turning one search request into a stream of poll responses that keeps polling over
 * time.
 */
package com.pelratra.android.poll.sort

import com.pelratra.android.flights.generic.SearchRequest
import com.pelratra.android.filters.flexdate.SearchResponse
import io.reactivex.rxjava3.core.Observable

interface ContinuousPollInteractor {
    fun createContinuousPollObservable(search: SearchRequest): Observable<SearchResponse>
}
