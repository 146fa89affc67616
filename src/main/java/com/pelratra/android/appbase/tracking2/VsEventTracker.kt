/*
 * Reports a vertical search request as a tracking event. trackVSEvent turns the caller's vertical,
 * page type and subpage type into a page reference and adds the configured domain and a new client
 * context. It then sends an ACTION event named "vs" whose payload carries the request URL.
 */
package com.pelratra.android.appbase.tracking2

import com.pelratra.android.appbase.tracking.VerticalSearchTracker
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.tracking.VestigoTracker
import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.model.VestigoEventContext
import com.pelratra.android.core.vestigo.model.VestigoEventReference
import com.pelratra.android.core.vestigo.model.VestigoEventType
import com.pelratra.android.core.vestigo.model.payload.VestigoVSRequestPayload
import java.time.ZonedDateTime

class VsEventTracker(
    private val vestigoTracker: VestigoTracker,
    private val applicationSettings: ApplicationSettings
) : VerticalSearchTracker {
    companion object { private const val EVENT_ACTION_VS = "vs" }


    override fun trackVSEvent(vertical: String, pageType: String, subPageType: String, vsRequestUrl: String) {
        // The vertical arrives as a raw string rather than a Vertical value, so the caller must
        // pass the tracking name itself, for example "flight" rather than FLIGHTS.
        val pageIdentifier = VestigoEventReference(vertical, pageType, subPageType)
        val pageContext = VestigoEventContext(pageIdentifier, applicationSettings.getDomain(), vestigoTracker.createContextClient())

        val vestigoEvent = VestigoEvent(
                eventType = VestigoEventType.ACTION,
                eventName = EVENT_ACTION_VS,
                context = pageContext,
                payload = VestigoVSRequestPayload(vsRequestUrl),
                timeStamp = ZonedDateTime.now()
        )

        vestigoTracker.trackEvent(vestigoEvent)
    }
}
