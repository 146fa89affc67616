package com.pelratra.android.flights.generic

/**
 * A leg offered when selecting a trip leg by leg, with the cheapest result that contains it.
 */
data class LegOption(
    val leg: GenericFlightResult.Leg,
    val cheapestResult: GenericFlightResult
)
