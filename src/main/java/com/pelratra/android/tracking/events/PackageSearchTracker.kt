/*
 * Reports changes in the package search form as Google Analytics events that carry only a fixed
 * category and an action, with no label or value. The tracking manager is fetched from Koin on
 * every call.
 */
package com.pelratra.android.tracking.events

import com.pelratra.android.tracking.analytics2.TrackingManager
import org.koin.java.KoinJavaComponent

/**
 * Changes made in the package search form.
 */
object PackageSearchTracker {

    private const val CATEGORY = "package-search-form"

    private fun trackEvent(action: String) {
        KoinJavaComponent.get<TrackingManager>(TrackingManager::class.java).trackGAEvent(CATEGORY, action)
    }

    @JvmStatic
    fun onOriginChanged() {
        trackEvent("origin-changed")
    }

    @JvmStatic
    fun onDestinationChanged() {
        trackEvent("destination-changed")
    }

    @JvmStatic
    fun onDateRangeChanged() {
        trackEvent("dates-changed")
    }

    @JvmStatic
    fun onRoomsGuestsChanged() {
        trackEvent("rooms-guests-changed")
    }
}
