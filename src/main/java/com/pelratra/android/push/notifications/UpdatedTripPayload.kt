package com.pelratra.android.push.notifications

import android.content.Intent
import com.google.gson.annotations.SerializedName

/**
 * A booking was added to or changed in one of the user's trips. The trip opens scrolled to that
 * booking's event.
 */
class UpdatedTripPayload : TripPayload() {

    @SerializedName("tripEventId")
    private var tripEventId: Int? = null

    override fun addTripExtras(intent: Intent) {
        tripEventId?.let { intent.putExtra("KEY_EVENT_ID_TO_SCROLL", it) }
    }

    companion object {
        const val GCM_TYPE: String = "updatedTrip"
    }
}
