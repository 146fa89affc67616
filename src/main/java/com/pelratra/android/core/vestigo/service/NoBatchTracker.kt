/*
 * Wraps another tracker so that events pass through only while the no-batch option is set. Context
 * clients come from the wrapped tracker.
 */
package com.pelratra.android.core.vestigo.service

import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.tracking.VestigoTracker
import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.model.VestigoEventContextClient

/**
 * Відстежує події, якщо увімкнено опцію "no-batch".
 *
 */
class NoBatchTracker(
    private val realTracker: VestigoTracker,
    private val applicationSettings: ApplicationSettings
) : VestigoTracker {

    override fun trackEvent(event: VestigoEvent) {
        // The option is read for each event. When it is off, the event is discarded, not kept for
        // later.
        if (applicationSettings.isVestigoNoBatch) {
            realTracker.trackEvent(event)
        }
    }

    override fun createContextClient(): VestigoEventContextClient {
        return realTracker.createContextClient()
    }
}
