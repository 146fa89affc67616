package com.pelratra.android.core.vestigo.service

import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.tracking.VestigoTracker
import com.pelratra.android.core.vestigo.model.VestigoEvent

/**
 * A proxy for another [VestigoTracker] that drops all events while the Vestigo "no batch" setting is enabled.
 */
internal class NoBatchVestigoTracker(
    private val realTracker: VestigoTracker,
    private val applicationSettings: ApplicationSettings) : VestigoTracker {

    /**
     * Context clients are still created while events are being dropped.
     */
    override fun createContextClient() = realTracker.createContextClient()

    /**
     * The setting is checked for each event, so toggling it takes effect on the next event.
     */
    override fun trackEvent(event: VestigoEvent) {
        if (!applicationSettings.isVestigoNoBatch) {
            realTracker.trackEvent(event)
        }
    }
}
