package com.pelratra.android.flights.generic

/**
 * An airline alliance and the airlines of the response that belong to it.
 */
data class Alliance(
    val name: String,
    val airlines: List<Airline>
)
