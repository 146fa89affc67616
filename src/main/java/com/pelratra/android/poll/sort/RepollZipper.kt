/*
 * Combines one poll response and one search event into a stream item; its results and top results
 * stay empty until sorting fills them.
 */
package com.pelratra.android.poll.sort

import com.pelratra.android.flights.config.SearchEvent
import com.pelratra.android.filters.flexdate.SearchResponse
import io.reactivex.rxjava3.functions.BiFunction

internal class RepollZipper: BiFunction<SearchResponse, SearchEvent, SearchStreamImpl.StreamItem> {

    override fun apply(response: SearchResponse, event: SearchEvent): SearchStreamImpl.StreamItem =
        SearchStreamImpl.StreamItem(event = event, pollResponse = response)

}
