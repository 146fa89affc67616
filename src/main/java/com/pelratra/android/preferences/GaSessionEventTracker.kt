/*
 * Sends each session startup outcome to Google Analytics as one event; all five share the same
 * category and action and differ only in the label string.
 */
package com.pelratra.android.preferences

import com.pelratra.android.tracking.analytics2.TrackingManager

/**
 * Each method maps one SessionEventTracker callback to one fixed label, so a new outcome needs a
 * new label here.
 */
class GaSessionEventTracker(private val trackingManager: TrackingManager) : SessionEventTracker {
    companion object {
        const val CATEGORY = "session-handling"
        const val ACTION = "splash"
    }

    override fun trackSessionReceived() {
        trackingManager.trackGAEvent(CATEGORY, ACTION, "session-received")
    }

    override fun trackSessionResumed() {
        trackingManager.trackGAEvent(CATEGORY, ACTION, "session-resumed")
    }

    override fun trackNoSessionOffline() {
        trackingManager.trackGAEvent(CATEGORY, ACTION, "no-session-offline")
    }

    override fun trackSessionError() {
        trackingManager.trackGAEvent(CATEGORY, ACTION, "no-session-error")
    }

    override fun trackSessionErrorTimeout() {
        trackingManager.trackGAEvent(CATEGORY, ACTION, "no-session-timeout")
    }
}
