/*
 * Keeps only stream items whose event is a select-by-leg event, sending them to the partial-result
 * branch.
 */
package com.pelratra.android.poll.sort

import com.pelratra.android.flights.config.SearchEvent
import io.reactivex.rxjava3.functions.Predicate

internal object SelectByLegFilter : Predicate<SearchStreamImpl.StreamItem> {

    override fun test(item: SearchStreamImpl.StreamItem): Boolean = item.event is SearchEvent.SelectByLeg
}
