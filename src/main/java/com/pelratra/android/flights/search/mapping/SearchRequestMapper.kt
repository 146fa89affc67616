/*
 * Converts the app's generic SearchRequest into the PollRequest body that PollService posts.
 * PollRepository calls it once for each poll.
 */
package com.pelratra.android.flights.search.mapping

import com.pelratra.android.flights.generic.SearchRequest
import com.pelratra.android.flights.search.poll.request.PollRequest

interface SearchRequestMapper {

    fun mapToSearchRequest(search: SearchRequest): PollRequest
}
