/*
 * Declares turning a poll SearchResponse and its SearchRequest into the flex-date SearchResponse,
 * plus a cache reset.
 */
package com.pelratra.android.flights.search.mapping

import com.pelratra.android.flights.generic.SearchRequest
import com.pelratra.android.flights.search.poll.SearchResponse

interface SearchResultMapper : SortTypeMapper2 {
    fun mapToResult(response: SearchResponse, search: SearchRequest): com.pelratra.android.filters.flexdate.SearchResponse
    fun clearCache()
}
