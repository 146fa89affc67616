/*
 * Keeps only stream items that carry a sort-and-filter event; these items become full search
 * results.
 */
package com.pelratra.android.poll.sort

import com.pelratra.android.flights.config.SearchEvent
import io.reactivex.rxjava3.functions.Predicate

internal object SortAndFilterEventFilter : Predicate<SearchStreamImpl.StreamItem> {

    override fun test(item: SearchStreamImpl.StreamItem): Boolean = item.event is SearchEvent.SortAndFilter
}
