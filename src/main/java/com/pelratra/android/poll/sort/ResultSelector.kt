/*
 * Defines how a search event is applied to a poll response, yielding matching results plus one top
 * result per sort order, and how top results for one sort order are listed with a limit.
 */
package com.pelratra.android.poll.sort

import com.pelratra.android.flights.config.SearchEvent
import com.pelratra.android.flights.generic.GenericFlightResult
import com.pelratra.android.flights.generic.ResultSortOrder
import com.pelratra.android.filters.flexdate.SearchResponse

interface ResultSelector {
  fun processEvent(event: SearchEvent, pollResponse: SearchResponse): ProcessResult
  fun listTopResults(pollResponse: SearchResponse, sortType: ResultSortOrder, limit: Int): List<GenericFlightResult>

  data class ProcessResult(
    val results: Set<GenericFlightResult>,
    val topResults: Map<ResultSortOrder, GenericFlightResult>,
  )
}
