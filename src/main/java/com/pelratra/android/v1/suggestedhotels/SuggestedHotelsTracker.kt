/*
 * Sends suggested-hotels analytics events under one category, with one action per user
 * interaction. It uses the TrackingManager taken from Koin when the object is first initialised.
 */
package com.pelratra.android.v1.suggestedhotels

import com.pelratra.android.tracking.analytics2.TrackingManager

object SuggestedHotelsTracker {

    const val CATEGORY = "suggested-hotels"
    private val trackingManager = org.koin.java.KoinJavaComponent.get<TrackingManager>(TrackingManager::class.java)

    private fun logEvent(action: String) {
        trackingManager.trackGAEvent(CATEGORY, action)
    }

    fun logFindMoreHotels() {
        logEvent("$CATEGORY-find-more")
    }

    fun logHotelTap() {
        logEvent("suggested-hotel-tap")
    }

}
