/*
 * Turns fetched airport details into a (latitude, longitude) pair, so the home-airport lookup
 * yields plain coordinates.
 */
package com.pelratra.android.frontdoor.carousel

import com.pelratra.android.details.api.AirportDetails
import io.reactivex.rxjava3.functions.Function

internal object AirportCoordinatesMapper : Function<AirportDetails, Pair<Double, Double>> {
    override fun apply(airportDetails: AirportDetails): Pair<Double, Double> {
        return Pair(airportDetails.latitude, airportDetails.longitude)
    }
}
