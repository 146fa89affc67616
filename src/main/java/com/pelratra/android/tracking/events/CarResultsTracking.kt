/*
 * Sends the change-search and no-results actions without a label. They use the same category
 * string as AdsTracker, so they are reported alongside the hotel results list events.
 */
package com.pelratra.android.tracking.events

import com.pelratra.android.tracking.analytics2.TrackingManager
import org.koin.java.KoinJavaComponent

/**
 * Events of the empty hotel results list.
 */
object CarResultsTracking {

    private const val CATEGORY = "hotel-results"

    @JvmStatic
    fun onChangeSearchClick() {
        KoinJavaComponent.get<TrackingManager>(TrackingManager::class.java).trackGAEvent(CATEGORY, "change-search-click")
    }

    @JvmStatic
    fun onNoResults() {
        KoinJavaComponent.get<TrackingManager>(TrackingManager::class.java).trackGAEvent(CATEGORY, "no-results")
    }
}
