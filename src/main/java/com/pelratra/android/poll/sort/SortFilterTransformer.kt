/*
 * Passes each stream item's event and poll response through the result selector and stores the
 * returned results and top results on a copy of the item.
 */
package com.pelratra.android.poll.sort

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer

internal class SortFilterTransformer(private val sortFilterProcessor: ResultSelector):
    ObservableTransformer<SearchStreamImpl.StreamItem, SearchStreamImpl.StreamItem> {

    override fun apply(upstream: Observable<SearchStreamImpl.StreamItem>): Observable<SearchStreamImpl.StreamItem> =
        upstream.map {
            val (results, topResults) = sortFilterProcessor.processEvent(it.event, it.pollResponse)
            it.copy(results = results, topResults = topResults)
        }

}
