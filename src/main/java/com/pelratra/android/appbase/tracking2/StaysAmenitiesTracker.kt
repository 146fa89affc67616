/*
 * Records the clicks that expand and collapse the amenities list on the stay details page. Both
 * public methods build an object/value payload with the same object and a different value, then
 * pass it to trackEvent. That method places the event on the hotels vertical's details page and
 * hands it to the tracker with the configured domain, a new client context and the current time.
 */
package com.pelratra.android.appbase.tracking2

import com.pelratra.android.appbase.tracking.AmenitiesTracker
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.tracking.VestigoTracker
import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.model.VestigoEventContext
import com.pelratra.android.core.vestigo.model.VestigoEventReference
import com.pelratra.android.core.vestigo.model.VestigoEventType
import com.pelratra.android.core.vestigo.model.payload.VestigoObjectValuePayload
import java.time.ZonedDateTime

class StaysAmenitiesTracker(
        private val applicationSettings: ApplicationSettings,
        private val vestigoTracker: VestigoTracker
) : AmenitiesTracker {
    companion object {
        private const val STAYS_DETAIL_EVENT_NAME_CLICK = "click"
        private const val STAYS_DETAIL_AMENITIES_OBJECT = "see_all_amenities"
        private const val STAYS_DETAIL_AMENITIES_VALUE_EXPAND = "expand"
        private const val STAYS_DETAIL_AMENITIES_VALUE_COLLAPSE = "collapse"
    }

    /**
     * Passes ACTION explicitly, which overrides the EVENT default, and relies on the default page
     * type "details".
     */
    override fun trackShowAllAmenitiesClicked() {
        trackEvent(VestigoObjectValuePayload(STAYS_DETAIL_AMENITIES_OBJECT, STAYS_DETAIL_AMENITIES_VALUE_EXPAND),
                STAYS_DETAIL_EVENT_NAME_CLICK, VestigoEventType.ACTION)
    }

    override fun trackShowFewerAmenitiesClicked() {
        trackEvent(VestigoObjectValuePayload(STAYS_DETAIL_AMENITIES_OBJECT, STAYS_DETAIL_AMENITIES_VALUE_COLLAPSE),
                STAYS_DETAIL_EVENT_NAME_CLICK, VestigoEventType.ACTION)
    }

    /**
     * The defaults apply only when a caller leaves them out: eventType falls back to EVENT and the
     * page type to "details". The page reference always uses the hotels vertical's tracking name,
     * "hotel".
     */
    private fun trackEvent(eventPayload: VestigoObjectValuePayload,
                           eventName: String,
                           eventType: VestigoEventType = VestigoEventType.EVENT,
                           vestigoPageType: String = "details") {
        val pageIdentifier = VestigoEventReference(Vertical.HOTELS.trackingName, vestigoPageType)
        val eventContext = VestigoEventContext(pageIdentifier, applicationSettings.domain, vestigoTracker.createContextClient())
        val vestigoEvent = VestigoEvent(
                eventType = eventType,
                eventName = eventName,
                context = eventContext,
                payload = eventPayload,
                timeStamp = ZonedDateTime.now()
        )
        vestigoTracker.trackEvent(vestigoEvent)
    }
}
