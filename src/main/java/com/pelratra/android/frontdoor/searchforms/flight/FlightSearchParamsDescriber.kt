/*
 * Builds a one-line text of a leg's origin and destination airport codes; a missing airport or
 * code prints as null.
 */
package com.pelratra.android.frontdoor.searchforms.flight

internal object FlightSearchParamsDescriber : Function1<FlightSearchLegViewModel, String> {
    override fun invoke(params: FlightSearchLegViewModel): String {
        return "origin: ${params.origin?.airportCode}, destination ${params.destination?.airportCode}"
    }
}
