/*
 * Lists two stop-count choices, non-stop and one stop.
 */
package com.pelratra.android.appbase.tracking

enum class FlightStops {
    NON_STOP,
    ONE_STOP
}
