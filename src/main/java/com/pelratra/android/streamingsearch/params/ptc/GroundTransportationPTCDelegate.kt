/*
 * Holds a mutable, parcelable traveler count for ground transportation search: decrementAdults
 * never lowers it below MIN_TRAVELERS, and incrementAdults never raises it above MAX_TRAVELERS.
 */
package com.pelratra.android.streamingsearch.params.ptc

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Model to provide count of travelers for GroundTransportation search params
 */
@Parcelize
data class GroundTransportationPTCDelegate(var travelersCount: Int) : Parcelable {

    fun decrementAdults() {
        if (travelersCount > MIN_TRAVELERS) {
            travelersCount--
        }
    }

    fun incrementAdults() {
        // At 6 the call is ignored, so a count of 6 stays 6.
        if (travelersCount < MAX_TRAVELERS) {
            travelersCount++
        }
    }

    companion object {
        const val MIN_TRAVELERS = 1
        const val MAX_TRAVELERS = 6
        const val DEFAULT_TRAVELERS = 1
    }
}
