/*
 * Sends settings-verification events (dialog shown, change clicked, confirm clicked) to the
 * tracking manager, each as a trackGAEvent call under one shared category.
 */
package com.pelratra.android.preferences

import com.pelratra.android.tracking.analytics2.TrackingManager

class SettingsVerificationTracker2(private val trackingManager: TrackingManager): SettingsVerificationTracker {
    companion object {
        /**
         * This category is shared by all three events; only the action string differs between
         * them.
         */
        private const val CATEGORY = "settings-verification"
    }

    override fun logChangeSettingsClick() {
        trackingManager.trackGAEvent(CATEGORY, "change-clicked")
    }

    override fun logConfirmSettingsClick() {
        trackingManager.trackGAEvent(CATEGORY, "confirm-clicked")
    }

    override fun logDialogShown() {
        trackingManager.trackGAEvent(CATEGORY, "dialog-shown")
    }
}
