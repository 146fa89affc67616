/*
 * Wraps another tracker so that events pass through only while debug mode is off, the inverse of
 * DebugModeTracker. Context clients come from the wrapped tracker.
 */
package com.pelratra.android.core.vestigo.service

import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.tracking.VestigoTracker
import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.model.VestigoEventContextClient

/**
 * Відстежує події, лише якщо режим відлагодження вимкнено.
 *
 */
class NonDebugTracker(
    private val realTracker: VestigoTracker,
    private val applicationSettings: ApplicationSettings
) : VestigoTracker {

    override fun trackEvent(event: VestigoEvent) {
        // The check runs on each call. While debug mode is on, events are dropped without notice.
        if (!applicationSettings.isDebugMode) {
            realTracker.trackEvent(event)
        }
    }

    override fun createContextClient(): VestigoEventContextClient {
        return realTracker.createContextClient()
    }
}
