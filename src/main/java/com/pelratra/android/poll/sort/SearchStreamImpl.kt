/*
 * Builds the search result stream from user events. Each event is paired with a poll response,
 * passed through the result selector, then split by event type. Sort-and-filter events become full
 * results, and select-by-leg events become partial results with leg options. initialize must run
 * first, because it creates the poll stream that events read.
 */
package com.pelratra.android.poll.sort

import com.pelratra.android.flights.config.SearchEvent
import com.pelratra.android.flights.config.SearchStreamFactory
import com.pelratra.android.flights.generic.GenericFlightResult
import com.pelratra.android.flights.generic.ResultSortOrder
import com.pelratra.android.flights.generic.SearchRequest
import com.pelratra.android.flights.generic.SearchResult
import com.pelratra.android.filters.flexdate.SearchResponse
import io.reactivex.rxjava3.core.Observable

class SearchStreamImpl(
    private val repollProvider: RepollProvider,
    private val sortFilterProcessor: ResultSelector,
    private val selectByLegProcessor: SelectByLegProcessor
) : SearchStreamFactory {

    override fun createSearchObservable(eventObservable: Observable<SearchEvent>): Observable<SearchResult> {

        // Both merged branches subscribe to itemObservable separately, so pairing and selection
        // run once per branch. Each filter drops the other branch's items, and events of any other
        // type are dropped by both.
        val itemObservable = eventObservable.compose(RepollZipTransformer(repollProvider))
                .compose(SortFilterTransformer(sortFilterProcessor))

        return Observable.merge(
            itemObservable.filter(SortAndFilterEventFilter)
                .map(ResultsMapper),
            itemObservable.filter(SelectByLegFilter)
                .map {
                    // The cast holds because SelectByLegFilter lets through only SelectByLeg
                    // events.
                    SearchResult.PartialSearchResult(
                        selectByLegProcessor.processEvent(it.event as SearchEvent.SelectByLeg, it.results),
                        it.pollResponse.searchExtras
                    )
                }
        )
    }

    override fun initialize(search: SearchRequest) {
        repollProvider.initialize(search)
    }

    internal data class StreamItem(
        val event: SearchEvent,
        val pollResponse: SearchResponse,
        val results: Set<GenericFlightResult> = emptySet(),
        val topResults: Map<ResultSortOrder, GenericFlightResult> = emptyMap()
    )
}
