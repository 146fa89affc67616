/*
 * Exposes a default trips email address as a compile-time constant.
 */
package com.pelratra.android.trips2

class TripsConstants {
    companion object {
        const val DEFAULT_TRIPS_EMAIL = "trips@tripsmail.example"
    }
}
