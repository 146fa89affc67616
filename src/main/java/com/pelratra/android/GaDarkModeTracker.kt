/*
 * Implements DarkModeTracker by sending one GA event per call, with a fixed action for each method
 * and no label.
 */
package com.pelratra.android

import com.pelratra.android.tracking.analytics2.TrackingManager

class GaDarkModeTracker(private val trackingManager: TrackingManager) : DarkModeTracker {

    companion object {
        /**
         * The single category shared by all four events.
         */
        private const val CATEGORY = "dark-mode"
    }

    override fun trackLightModeLaunch() {
        trackingManager.trackGAEvent(CATEGORY, "light-mode-launch")
    }

    override fun trackLightModeToggle() {
        trackingManager.trackGAEvent(CATEGORY, "light-mode-toggle")
    }

    override fun trackDarkModeLaunch() {
        trackingManager.trackGAEvent(CATEGORY, "dark-mode-launch")
    }

    override fun trackDarkModeToggle() {
        trackingManager.trackGAEvent(CATEGORY, "dark-mode-toggle")
    }

}
