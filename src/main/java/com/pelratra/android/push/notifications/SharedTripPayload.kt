package com.pelratra.android.push.notifications

/**
 * Another traveler shared a trip with the user.
 */
class SharedTripPayload : TripPayload() {

    companion object {
        const val GCM_TYPE: String = "sharedTrip"
    }
}
