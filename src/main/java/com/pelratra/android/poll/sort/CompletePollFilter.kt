/*
 * Passes a poll response only when its search status is COMPLETE, which tells the continuous poll
 * to stop.
 */
package com.pelratra.android.poll.sort

import com.pelratra.android.flights.generic.SearchStatus
import com.pelratra.android.filters.flexdate.SearchResponse
import io.reactivex.rxjava3.functions.Predicate

internal object CompletePollFilter : Predicate<SearchResponse> {
    override fun test(response: SearchResponse): Boolean = response.searchExtras.searchStatus === SearchStatus.COMPLETE
}
