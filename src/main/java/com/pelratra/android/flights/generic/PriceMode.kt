package com.pelratra.android.flights.generic

/**
 * Whether prices are shown per person or for the whole party.
 */
enum class PriceMode {
    PER_PERSON,
    TOTAL
}
