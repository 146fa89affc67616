package com.pelratra.android.push.notifications

/**
 * A trip was made for the user, from a booking found in their email.
 */
class CreatedTripPayload : TripPayload() {

    companion object {
        const val GCM_TYPE: String = "createdTrip"
    }
}
