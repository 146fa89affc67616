package com.pelratra.android.flights.generic

/**
 * An airport of a flight search response, keyed by its code.
 */
data class Airport(
    val code: String,
    val name: String,
    val city: String
)
