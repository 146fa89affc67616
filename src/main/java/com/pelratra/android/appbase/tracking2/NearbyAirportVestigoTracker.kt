/*
 * Reports nearby-airport banner activity as "nearbyairport" events, always under the flights
 * vertical and the results page. Both public methods reduce their input to an event value and pass
 * the caller's eventObject through unchanged. They delegate to one private builder, which adds a
 * new client context, the app domain and the current timestamp before handing the event to the
 * tracker.
 */
package com.pelratra.android.appbase.tracking2

import com.pelratra.android.appbase.tracking.NearbyAirportTracker
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.tracking.VestigoTracker
import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.model.VestigoEventContext
import com.pelratra.android.core.vestigo.model.VestigoEventReference
import com.pelratra.android.core.vestigo.model.VestigoEventType
import com.pelratra.android.core.vestigo.model.payload.VestigoObjectValuePayload
import java.time.ZonedDateTime

class NearbyAirportVestigoTracker(private val tracker: VestigoTracker, private val applicationSettings: ApplicationSettings) :
    NearbyAirportTracker {

    /**
     * eventObject is neither checked nor altered here, so whatever string the caller supplies
     * reaches the payload as is, and the fixed page reference ignores where the banner actually
     * appeared.
     */
    private fun trackEvent(eventObject: String, eventValue: String) {

        val payload = VestigoObjectValuePayload(
            eventObject = eventObject,
            eventValue = eventValue
        )

        val reference = VestigoEventReference(
            vertical = Vertical.FLIGHTS.trackingName,
            pageType = VestigoPageTypes.PAGE_TYPE_RESULTS
        )

        val context = VestigoEventContext(
            eventReference = reference,
            client = tracker.createContextClient(),
            domain = applicationSettings.domain
        )

        tracker.trackEvent(
            VestigoEvent(
                eventType = VestigoEventType.EVENT,
                eventName = EVENT_NAME,
                payload = payload,
                context = context,
                timeStamp = ZonedDateTime.now()
            )
        )
    }

    override fun trackNearbyAirportBannerClickedEvent(eventObject: String, applied: Boolean) {
        // A click becomes "apply" when applied is true and "undo" otherwise, so a click never
        // produces "show", which only the shown event sends.
        val eventValue = if (applied) {
            EVENT_VALUE_APPLY
        } else {
            EVENT_VALUE_UNDO
        }
        trackEvent(eventObject, eventValue)
    }

    override fun trackNearbyAirportBannerShownEvent(eventObject: String) {
        trackEvent(eventObject, EVENT_VALUE_SHOW)
    }

    companion object {
        private const val EVENT_NAME = "nearbyairport"
        private const val EVENT_VALUE_SHOW = "show"
        private const val EVENT_VALUE_APPLY = "apply"
        private const val EVENT_VALUE_UNDO = "undo"
    }
}
