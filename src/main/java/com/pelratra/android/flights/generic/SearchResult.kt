/*
 * A search outcome is either full, with flight results and one top result per sort order, or
 * partial, with leg options; both carry extras.
 */
package com.pelratra.android.flights.generic

sealed class SearchResult {

    class FullSearchResult(
        val results: Set<GenericFlightResult>,
        val topResults: Map<ResultSortOrder, GenericFlightResult>,
        val searchResultExtras: SearchResultExtras
    ) : SearchResult()

    class PartialSearchResult(
        val results: Set<LegOption>,
        val searchResultExtras: SearchResultExtras
    ) : SearchResult()
}
