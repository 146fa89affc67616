/*
 * Sends the search carried in each poll response back into the polling subject, which triggers the
 * next poll round.
 */
package com.pelratra.android.poll.sort

import com.pelratra.android.flights.generic.SearchRequest
import com.pelratra.android.filters.flexdate.SearchResponse
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.PublishSubject

internal class SearchForwarder(private val subject: PublishSubject<SearchRequest>) : Consumer<SearchResponse> {
    /**
     * The !! throws NullPointerException when a response's extras hold no search.
     */
    override fun accept(response: SearchResponse)  = subject.onNext(response.searchExtras.search!!)
}
