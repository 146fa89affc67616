/*
 * Rejects every select-by-leg event by throwing IllegalStateException; inside SearchStreamImpl,
 * that ends the merged result stream with an error.
 */
package com.pelratra.android.poll.sort

import com.pelratra.android.flights.config.SearchEvent
import com.pelratra.android.flights.generic.GenericFlightResult
import com.pelratra.android.flights.generic.LegOption

class UnsupportedSelectByLegProcessor : SelectByLegProcessor {

    override fun processEvent(event: SearchEvent.SelectByLeg, results: Set<GenericFlightResult>): Set<LegOption> {
        throw IllegalStateException("Select by leg is not supported")
    }
}
