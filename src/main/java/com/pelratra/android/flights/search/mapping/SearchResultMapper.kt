package com.pelratra.android.flights.search.mapping

import com.pelratra.android.flights.generic.SearchRequest
import com.pelratra.android.flights.search.api.poll.response.SearchResponse

/**
 * Extends SortTypeMapper2 so that implementations get String.toSortType().
 */
interface SearchResultMapper : SortTypeMapper2 {
    fun mapToResult(response: SearchResponse, search: SearchRequest): com.pelratra.android.flights.search.api.results.SearchResult
    fun clearCache()
}
