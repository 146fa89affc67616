/*
 * Reports taps on recent car, flight and hotel searches as analytics events. Each event uses the
 * same category and action, and the label tells which search type was tapped.
 */
package com.pelratra.android.tracking

import com.pelratra.android.tracking.analytics2.TrackingManager
import org.koin.java.KoinJavaComponent

object RecentSearchTracker {
    private var CATEGORY = "front-door"
    private var ACTION = "tap-recent-search"
    private var LABEL_FLIGHT = "flight"
    private var LABEL_HOTEL = "hotel"
    private var LABEL_CAR = "car"

    fun onRecentCarSearchTapped() {
        // The TrackingManager is looked up from Koin on every call instead of being kept in a
        // field, so Koin only has to be ready when a tap happens.
        KoinJavaComponent.get<TrackingManager>(TrackingManager::class.java).trackGAEvent(CATEGORY, ACTION, LABEL_CAR)

    }

    fun onRecentFlightSearchTapped() {
        KoinJavaComponent.get<TrackingManager>(TrackingManager::class.java).trackGAEvent(CATEGORY, ACTION, LABEL_FLIGHT)
    }

    fun onRecentHotelSearchTapped() {
        KoinJavaComponent.get<TrackingManager>(TrackingManager::class.java).trackGAEvent(CATEGORY, ACTION, LABEL_HOTEL)
    }

}
