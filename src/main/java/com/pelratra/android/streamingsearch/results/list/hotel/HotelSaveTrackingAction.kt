/*
 * Lists save and delete actions on hotel items, coming from results, details and toggles, plus
 * retries. track() sends the constant's action string as a price-alerts event, labelled with the
 * hotel tracking label.
 */
package com.pelratra.android.streamingsearch.results.list.hotel

import com.pelratra.android.tracking.SflTrackingLabel
import com.pelratra.android.tracking.TrackingEvents

// ------- TRIPS/HOTELS ACTIONS

internal enum class HotelSaveTrackingAction(private val action: String) {
    SAVE_RP("save-item-from-rp"),
    FORGET_RP("delete-item-from-rp"),
    SAVE_DP("save-item-from-dp"),
    FORGET_DP("delete-item-from-dp"),
    SAVE_DP_TOGGLE("save-item-from-dp-toggle"),
    FORGET_DP_TOGGLE("delete-item-from-dp-toggle"),
    RETRY_SAVE("retry-save-item"),
    RETRY_FORGET("retry-delete-item");

    fun track() {
        TrackingEvents.PRICE_ALERTS.trackEvent(action, SflTrackingLabel.HOTEL.label)
    }
}
