/*
 * Contract for turning a select-by-leg event and the current result set into the set of leg
 * options to offer.
 */
package com.pelratra.android.poll.sort

import com.pelratra.android.flights.config.SearchEvent
import com.pelratra.android.flights.generic.GenericFlightResult
import com.pelratra.android.flights.generic.LegOption

interface SelectByLegProcessor {

    fun processEvent(event: SearchEvent.SelectByLeg, results: Set<GenericFlightResult>): Set<LegOption>
}
