/*
 * RxJava predicate that lets through only NearbyAirport lists holding at least one entry.
 */
package com.pelratra.android.frontdoor.searchforms.flight

import com.pelratra.android.smarty.model.NearbyAirport
import io.reactivex.rxjava3.functions.Predicate

internal object FlightLocationsNonEmptyCheck : Predicate<List<NearbyAirport>> {
    override fun test(locations: List<NearbyAirport>): Boolean {
        return locations.isNotEmpty()
    }
}
