/*
 * Sort orders for flight results, each paired with an integer id.
 */
package com.pelratra.android.streamingsearch.results.list.flight

enum class FlightSortType(val id: Int) {
    BEST(0), CHEAPEST(1)
}
