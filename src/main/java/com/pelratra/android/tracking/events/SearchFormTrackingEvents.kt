/*
 * Reports taps in the package search form as action-only Google Analytics events. They use the
 * same package-search-form category as the change events in PackageSearchTracker, so both sets of
 * actions appear together.
 */
package com.pelratra.android.tracking.events

import com.pelratra.android.tracking.analytics2.TrackingManager
import org.koin.java.KoinJavaComponent

/**
 * Taps in the package search form.
 */
object SearchFormTrackingEvents {

    private const val CATEGORY = "package-search-form"

    private fun trackEvent(action: String) {
        KoinJavaComponent.get<TrackingManager>(TrackingManager::class.java).trackGAEvent(CATEGORY, action)
    }

    @JvmStatic
    fun onOriginTapped() {
        trackEvent("origin-tapped")
    }

    @JvmStatic
    fun onDestinationTapped() {
        trackEvent("destination-tapped")
    }

    @JvmStatic
    fun onHotelDatesTapped() {
        // Sent as dates-tapped, which is kept distinct from the dates-changed action in the same
        // category.
        trackEvent("dates-tapped")
    }

    @JvmStatic
    fun onHotelSearchOptionsTapped() {
        trackEvent("search-options-tapped")
    }

    @JvmStatic
    fun onSearchSubmitted() {
        trackEvent("search-submitted")
    }
}
