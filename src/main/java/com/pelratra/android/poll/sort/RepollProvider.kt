/*
 * Holds a poll response stream, which initialize must set up with a search before the stream is
 * read.
 */
package com.pelratra.android.poll.sort

import com.pelratra.android.flights.generic.SearchRequest
import com.pelratra.android.filters.flexdate.SearchResponse
import io.reactivex.rxjava3.core.Observable

interface RepollProvider {
    val repollObservable : Observable<SearchResponse>
    fun initialize(search: SearchRequest)
}
