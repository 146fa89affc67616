/*
 * Selects which pickup or drop-off, airport or non-airport bucket a location option uses.
 */
package com.pelratra.android.streamingsearch.results.filters.car.location

enum class CarLocationFilterType {

    PICKUP_AIRPORT,

    PICKUP_NON_AIRPORT,

    DROP_OFF_AIRPORT,

    DROP_OFF_NON_AIRPORT
}
