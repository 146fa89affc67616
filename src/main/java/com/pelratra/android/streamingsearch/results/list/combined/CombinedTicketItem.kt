package com.pelratra.android.streamingsearch.results.list.combined

import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import com.pelratra.android.streamingsearch.model.sblflight.SBLFlightPollResponse
import com.pelratra.android.streamingsearch.model.sblflight.SBLFlightSearchResult
import com.pelratra.android.streamingsearch.model.sblflight.SBLMergedFlightSearchResult

/**
 * One whole trip of a select-by-leg search, with the response and request it came from.
 */
class CombinedTicketItem(
    val request: StreamingFlightSearchRequest,
    val pollResponse: SBLFlightPollResponse,
    val result: SBLFlightSearchResult
) {
    val mergedResult = SBLMergedFlightSearchResult(pollResponse, result)
}
