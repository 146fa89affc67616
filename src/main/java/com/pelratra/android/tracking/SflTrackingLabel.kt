package com.pelratra.android.tracking

/**
 * The label that save-for-later events carry for each kind of saved result.
 */
enum class SflTrackingLabel(val label: String) {
    FLIGHT("flight"),
    FLIGHT_HACKER_FARE("flight-hacker-fare"),
    HOTEL("hotel"),
    CAR("car")
}
