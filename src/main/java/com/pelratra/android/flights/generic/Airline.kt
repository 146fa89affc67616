package com.pelratra.android.flights.generic

/**
 * An airline of a flight search response, keyed by its code.
 */
data class Airline(
    val code: String,
    val name: String,
    val logoUrl: String
)
