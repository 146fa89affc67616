/*
 * Turns a sorted and filtered stream item into a full search result, carrying over its results,
 * its top results and the poll response's search extras.
 */
package com.pelratra.android.poll.sort

import com.pelratra.android.flights.generic.SearchResult
import io.reactivex.rxjava3.functions.Function

internal object ResultsMapper : Function<SearchStreamImpl.StreamItem, SearchResult.FullSearchResult> {

    override fun apply(it: SearchStreamImpl.StreamItem) : SearchResult.FullSearchResult =
        SearchResult.FullSearchResult(
            results = it.results,
            topResults = it.topResults,
            searchResultExtras = it.pollResponse.searchExtras
        )
}
