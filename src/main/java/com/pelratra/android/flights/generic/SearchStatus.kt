/*
 * Progress states of a search, which SearchResultExtras reads to derive its completion flags.
 */
package com.pelratra.android.flights.generic

enum class SearchStatus {
    FIRST_PHASE,
    SECOND_PHASE,
    COMPLETE
}
