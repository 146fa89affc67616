/*
 * Turns a date-selector payload and page type into a Vestigo event and hands it to the injected
 * tracker. Each call builds a fresh context from the page type's vertical and page fields, the app
 * domain and a client from the tracker. It then wraps the payload with a fixed event name and the
 * current time.
 */
package com.pelratra.android.dateselector.calendar.tracking

import com.pelratra.android.appbase.tracking2.Vertical
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.tracking.VestigoTracker
import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.model.VestigoEventContext
import com.pelratra.android.core.vestigo.model.VestigoEventReference
import com.pelratra.android.core.vestigo.model.VestigoEventType
import com.pelratra.android.dateselector.calendar.tracking.payload.DateSelectorVestigoPayload
import com.pelratra.android.tracking.pagetypes.VsPageType
import java.time.ZonedDateTime

/**
 * Default implementation of [CalendarTracker].
 *
 * @param vestigoTracker The API configured for tracking events.
 */
internal class DefaultCalendarTracker(
    private val vestigoTracker: VestigoTracker,
    private val applicationSettings: ApplicationSettings
) : CalendarTracker {

    override fun trackCalendarEvent(payload: DateSelectorVestigoPayload, calendarEvent: VsPageType) {
        // The context is rebuilt on every call, so the domain and client reflect the settings at
        // tracking time.
        createContext(calendarEvent.vertical, calendarEvent.pageType, calendarEvent.subPageType).trackEvent(payload)
    }

    private fun createContext(vertical: Vertical, pageType: String, subPageType: String?) =
        VestigoEventContext(
            eventReference = VestigoEventReference(vertical.trackingName, pageType, subPageType),
            domain = applicationSettings.domain,
            client = vestigoTracker.createContextClient()
        )

    private fun VestigoEventContext.trackEvent(payload: DateSelectorVestigoPayload) {
        // The timestamp is taken in the system default zone when the event is sent, not when the
        // payload was created.
        vestigoTracker.trackEvent(
            VestigoEvent(VestigoEventType.EVENT, EVENT_NAME, payload, this, ZonedDateTime.now())
        )
    }

    companion object {
        private const val EVENT_NAME = "calendarpicker"
    }
}
