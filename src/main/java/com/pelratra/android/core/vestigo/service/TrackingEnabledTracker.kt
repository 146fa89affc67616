/*
 * Wraps another tracker so that events pass through only while Vestigo tracking is enabled.
 * Context clients come from the wrapped tracker.
 */
package com.pelratra.android.core.vestigo.service

import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.tracking.VestigoTracker
import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.model.VestigoEventContextClient

/**
 * Відстежує події, якщо увімкнено відстеження.
 *
 */
class TrackingEnabledTracker(
    private val realTracker: VestigoTracker,
    private val applicationSettings: ApplicationSettings
) : VestigoTracker {

    override fun trackEvent(event: VestigoEvent) {
        // The setting is read on each call, so disabling tracking drops later events without
        // buffering them.
        if (applicationSettings.isVestigoTrackingEnabled) {
            realTracker.trackEvent(event)
        }
    }

    override fun createContextClient(): VestigoEventContextClient {
        return realTracker.createContextClient()
    }
}
