/*
 * Sends analytics events about flight taps and dismissals, all under one shared category.
 */
package com.pelratra.android.tracking

import com.pelratra.android.tracking.analytics2.TrackingManager
import org.koin.java.KoinJavaComponent

object FrontDoorTracker {

    private val CATEGORY = "front-door-viewed"
    /**
     * Resolved from Koin once, on first access to the object, so Koin must be started before
     * either method runs.
     */
    private val trackingManager: TrackingManager = KoinJavaComponent.get<TrackingManager>(TrackingManager::class.java)

    fun trackFlightClicked() {
        trackingManager.trackGAEvent(CATEGORY, "viewed-tap-flight")
    }

    fun trackFlightDismissed() {
        trackingManager.trackGAEvent(CATEGORY, "viewed-hide-flight")
    }

}
