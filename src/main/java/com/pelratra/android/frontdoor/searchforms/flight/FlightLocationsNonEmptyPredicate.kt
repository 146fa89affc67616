/*
 * RxJava filter test that returns true only for NearbyAirport lists that are not empty.
 */
package com.pelratra.android.frontdoor.searchforms.flight

import com.pelratra.android.smarty.model.NearbyAirport
import io.reactivex.rxjava3.functions.Predicate

internal object FlightLocationsNonEmptyPredicate : Predicate<List<NearbyAirport>> {
    override fun test(locations: List<NearbyAirport>): Boolean {
        return locations.isNotEmpty()
    }
}
