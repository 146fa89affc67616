/*
 * Picks the first NearbyAirport in a list for an RxJava map step; an empty list throws
 * NoSuchElementException.
 */
package com.pelratra.android.frontdoor.searchforms.flight

import com.pelratra.android.smarty.model.NearbyAirport
import io.reactivex.rxjava3.functions.Function

internal object FirstFlightLocationMapper : Function<List<NearbyAirport>, NearbyAirport> {
    override fun apply(nearbyLocations: List<NearbyAirport>): NearbyAirport {
        return nearbyLocations.first()
    }
}
