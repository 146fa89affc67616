/*
 * Names three trip drawer states, each with the camel-case string held in value.
 */
package com.pelratra.android.appbase.tracking

enum class TripDrawerState(val value: String) {
    EMPTY_DRAWER("emptyDrawer"),
    EMPTY_TRIP("emptyTrip"),
    ACTIVE_TRIP("activeTrip")
}
