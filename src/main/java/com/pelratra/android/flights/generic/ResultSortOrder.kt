/*
 * Orderings that a list of search results can be sorted by.
 */
package com.pelratra.android.flights.generic

enum class ResultSortOrder {
    PRICE,
    VALUE,
    DURATION,
    DEPARTURE,
    ARRIVAL
}
