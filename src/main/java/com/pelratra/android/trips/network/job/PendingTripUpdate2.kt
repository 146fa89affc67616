/*
 * Holds one trip waiting for a price update, together with its skip-cache flag, and treats two
 * entries as the same when their trip IDs match.
 */
package com.pelratra.android.trips.network.job

import com.pelratra.android.core.util.HashUtils
import com.pelratra.android.core.util.ObjectUtils

open class PendingTripUpdate2(val tripId: String, val isSkipCache: Boolean) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || javaClass != other.javaClass) {
            return false
        }
        val that = other as PendingTripUpdate2
        // isSkipCache plays no part in equality or hashing, so a set can hold only one entry per
        // trip, whatever its flag.
        return ObjectUtils.eq(tripId, that.tripId)
    }

    override fun hashCode(): Int {
        return HashUtils.hashCode(tripId)
    }

    override fun toString(): String {
        return tripId + " (Skip cache: " + isSkipCache + ")"
    }
}
