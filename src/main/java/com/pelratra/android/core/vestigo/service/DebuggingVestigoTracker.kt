package com.pelratra.android.core.vestigo.service

import com.pelratra.android.core.appstate.DarkModeProvider
import com.pelratra.android.core.tracking.VestigoTracker
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.vestigo.model.VestigoEvent

/**
 * An implementation of [VestigoTracker] which logs instead of posting to Vestigo.
 */
internal class DebuggingVestigoTracker(
    private val darkModeStateHolder: DarkModeProvider
) : VestigoTracker {
    companion object {
        const val TRACKER_TAG = "DebuggingVestigoTracker"

        // Spaces per indentation level when pretty-printing the logged event JSON.
        const val INDENT_SPACES = 4
    }

    /**
     * Uses the same context client as the posting tracker, so logged events show the real UI style
     * and density.
     */
    override fun createContextClient() = ContextClientFactory.createVestigoEventContextClient(darkModeStateHolder)

    override fun trackEvent(event: VestigoEvent) {
        // Logs the whole event as JSON indented four spaces per level through CrashReporter. This
        // tracker posts nothing over the network.
        CrashReporter.info(TRACKER_TAG, event.toJson().toString(INDENT_SPACES))
    }
}
