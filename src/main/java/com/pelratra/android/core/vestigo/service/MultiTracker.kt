/*
 * Sends each event to every tracker in the list, in list order, and keeps one tracker's failure
 * from reaching the others. It builds its own context client from the dark mode provider instead
 * of asking any of its trackers.
 */
package com.pelratra.android.core.vestigo.service

import com.pelratra.android.core.appstate.DarkModeProvider
import com.pelratra.android.core.tracking.VestigoTracker
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.model.VestigoEventContextClient

/**
 * Трекер, який передає події всім його отримувачам.
 *
 */
class MultiTracker(
    private val realTrackers: List<VestigoTracker>,
    private val darkModeStateHolder: DarkModeProvider
) : VestigoTracker {

    override fun trackEvent(event: VestigoEvent) {
        for (tracker in realTrackers) {
            try {
                tracker.trackEvent(event)
            } catch (e: Exception) {
                CrashReporter.crashlytics(e)
            }
        }
    }

    override fun createContextClient(): VestigoEventContextClient {
        return ContextClientFactory.createVestigoEventContextClient(darkModeStateHolder)
    }
}
