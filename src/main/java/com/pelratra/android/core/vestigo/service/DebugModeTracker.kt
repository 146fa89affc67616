/*
 * Wraps another VestigoTracker so that events pass through only while debug mode is on. Context
 * clients always come from the wrapped tracker.
 */
package com.pelratra.android.core.vestigo.service

import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.tracking.VestigoTracker
import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.model.VestigoEventContextClient

/**
 * Відстежує події, лише якщо режим відладки увімкнено.
 *
 */
class DebugModeTracker(
    private val realTracker: VestigoTracker,
    private val applicationSettings: ApplicationSettings
) : VestigoTracker {

    override fun trackEvent(event: VestigoEvent) {
        // The setting is read on every call, so toggling debug mode affects the very next event.
        // While it is off, events are dropped without notice.
        if (applicationSettings.isDebugMode) {
            realTracker.trackEvent(event)
        }
    }

    override fun createContextClient(): VestigoEventContextClient {
        return realTracker.createContextClient()
    }
}
