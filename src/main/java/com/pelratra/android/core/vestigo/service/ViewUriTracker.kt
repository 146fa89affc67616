/*
 * Wraps another tracker, moves a non-blank viewUri from the event reference into the location, and
 * then forwards the event. Context clients come from the wrapped tracker.
 */
package com.pelratra.android.core.vestigo.service

import com.pelratra.android.core.tracking.VestigoTracker
import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.model.VestigoEventContextClient
import com.pelratra.android.core.vestigo.model.VestigoLocationInfo
import org.koin.core.component.KoinComponent

/**
 * Переносить viewUri з eventReference у location, якщо viewUri задано.
 *
 */
class ViewUriTracker(
    private val realTracker: VestigoTracker
) : VestigoTracker, KoinComponent {

    override fun trackEvent(event: VestigoEvent) {
        val viewUri = event.context.eventReference.viewUri
        // A null or blank viewUri leaves the event unchanged, and the wrapped tracker receives the
        // original object.
        val actualEvent = if (viewUri != null && viewUri.isNotBlank()) {
            val ctx = event.context

            with(ctx) {
                // Clearing viewUri on the reference means the forwarded event carries the uri only
                // in its location.
                val newEventRef = eventReference.copy(viewUri = null)
                // An existing location keeps its referrer and only takes the new uri. Without a
                // location, a new one is created with a null referrer.
                val locInfo = location?.copy(uri = viewUri) ?: VestigoLocationInfo(uri = viewUri, referrer = null)
                val newContext = copy(
                    eventReference = newEventRef,
                    location = locInfo
                )

                event.copy(
                    context = newContext
                )
            }
        } else {
            event
        }
        realTracker.trackEvent(actualEvent)
    }

    override fun createContextClient(): VestigoEventContextClient {
        return realTracker.createContextClient()
    }
}
