/*
 * Reports a view event for the app's background state. Each call to trackBackgroundFakeView builds
 * a page reference and wraps it in a context with the configured domain and a fresh client context
 * from the tracker. It then hands the tracker a VIEW event named "show" with no payload, stamped
 * with the call time.
 */
package com.pelratra.android.appbase.tracking2

import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.tracking.VestigoTracker
import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.model.VestigoEventContext
import com.pelratra.android.core.vestigo.model.VestigoEventReference
import com.pelratra.android.core.vestigo.model.VestigoEventType
import java.time.ZonedDateTime

/**
 * Implements an interface with the same simple name from the tracking package, so the supertype is
 * written fully qualified to keep the two names apart.
 */
class BackgroundFakeViewTracker(
        private val vestigoTracker: VestigoTracker,
        private val applicationSettings: ApplicationSettings
) : com.pelratra.android.appbase.tracking.BackgroundFakeViewTracker {
    companion object {
        private const val EVENT_NAME_SHOW = "show"
        private const val URI_BACKGROUND = "background"
    }

    override fun trackBackgroundFakeView() {
        val pageIdentifier = VestigoEventReference(
                VestigoEventReference.TYPE_UNKNOWN,
                VestigoEventReference.TYPE_UNKNOWN,
                VestigoEventReference.TYPE_UNKNOWN,
                URI_BACKGROUND
        )

        val eventContext = VestigoEventContext(pageIdentifier, applicationSettings.domain, vestigoTracker.createContextClient())
        val vestigoEvent = VestigoEvent(
            eventType = VestigoEventType.VIEW,
            eventName = EVENT_NAME_SHOW,
            context = eventContext,
            payload = null,
            timeStamp = ZonedDateTime.now()
        )
        vestigoTracker.trackEvent(vestigoEvent)
    }
}
