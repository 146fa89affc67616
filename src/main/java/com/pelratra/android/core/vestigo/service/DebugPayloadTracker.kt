/*
 * Wraps another tracker, replaces each event's payload with debug details when Vestigo debugging
 * is enabled, and then always forwards the event. Context clients come from the wrapped tracker.
 */
package com.pelratra.android.core.vestigo.service

import com.pelratra.android.core.cookies.CookieStore2
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.settings.SessionSettings
import com.pelratra.android.core.tracking.VestigoTracker
import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.model.VestigoEventContextClient
import com.pelratra.android.core.vestigo.model.payload.VestigoDebugPayload

/**
 * Додає інформацію відлагодження в payload.
 *
 */
class DebugPayloadTracker(
    private val realTracker: VestigoTracker,
    private val applicationSettings: ApplicationSettings,
    private val sessionSettings: SessionSettings
) : VestigoTracker {

    override fun trackEvent(event: VestigoEvent) {
        // The flag is checked for each event. When it is off, the original event object is
        // forwarded unchanged.
        val actualEvent = if (applicationSettings.isVestigoDebuggingEnabled) {
            val sessionId =
                CookieStore2.getInstance().sessionId.orEmpty()
            val versionName = applicationSettings.versionName
            val deviceId = sessionSettings.deviceId
            // copy replaces any payload the event already had rather than merging with it.
            event.copy(payload = VestigoDebugPayload(sessionId, versionName, deviceId))
        } else {
            event
        }

        realTracker.trackEvent(actualEvent)
    }

    override fun createContextClient(): VestigoEventContextClient {
        return realTracker.createContextClient()
    }
}
