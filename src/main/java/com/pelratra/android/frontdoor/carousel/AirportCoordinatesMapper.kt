package com.pelratra.android.frontdoor.carousel

import com.pelratra.android.details.api.AirportDetails2
import io.reactivex.rxjava3.functions.Function

/**
 * Maps airport details to (latitude, longitude), the order the distance check expects.
 */
internal object AirportCoordinatesMapper : Function<AirportDetails2, Pair<Double, Double>> {
    override fun apply(airportDetails: AirportDetails2): Pair<Double, Double> {
        return Pair(airportDetails.latitude, airportDetails.longitude)
    }
}
