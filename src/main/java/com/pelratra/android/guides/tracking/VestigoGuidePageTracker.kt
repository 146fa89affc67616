/*
 * Turns the page-view callbacks of GuidePageTracker into Vestigo VIEW events and passes them to
 * the injected VestigoTracker. Each public method only picks a page-type constant, plus a payload
 * carrying the guide id for guide details. It then delegates to trackEvent, which builds every
 * event the same way. The class keeps no state beyond its two dependencies.
 */
package com.pelratra.android.guides.tracking

import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.tracking.VestigoTracker
import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.model.VestigoEventContext
import com.pelratra.android.core.vestigo.model.VestigoEventReference
import com.pelratra.android.core.vestigo.model.VestigoEventType
import com.pelratra.android.core.vestigo.model.payload.VestigoGuideDetailsPayload
import com.pelratra.android.core.vestigo.model.payload.VestigoPayload
import java.time.ZonedDateTime

class VestigoGuidePageTracker(
    private val tracker: VestigoTracker,
    private val applicationSettings: ApplicationSettings
) : GuidePageTracker {

    override fun trackDiscoverPageViewed() {
        trackEvent(PAGE_TYPE_YOUR_DISCOVER, null)
    }

    override fun trackGuideDetailsPageViewed(guideId: String, isRoadTrip: Boolean) {
        // True sends "roadtrip" and false sends "guide". The latter is the same string as
        // VERTICAL, so such events carry "guide" in both reference fields.
        val pageType = if (isRoadTrip) PAGE_TYPE_ROAD_TRIP else PAGE_TYPE_GUIDE
        trackEvent(pageType, VestigoGuideDetailsPayload(guideId))
    }

    override fun trackRoadTripsPageViewed() {
        trackEvent(PAGE_TYPE_ROAD_TRIPS, null)
    }

    override fun trackYourGuidesPageViewed() {
        trackEvent(PAGE_TYPE_YOUR_GUIDES, null)
    }

    /**
     * Domain and client are read on every call, and the timestamp is taken at call time, so each
     * event reflects the settings and the moment it was sent.
     */
    private fun trackEvent(pageType: String, payload: VestigoPayload?) {
        tracker.trackEvent(
            VestigoEvent(
                eventType = VestigoEventType.VIEW,
                eventName = EVENT_NAME_SHOW,
                payload = payload,
                context = VestigoEventContext(
                    eventReference = VestigoEventReference(VERTICAL, pageType),
                    domain = applicationSettings.domain,
                    client = tracker.createContextClient()
                ),
                timeStamp = ZonedDateTime.now()
            )
        )
    }

    companion object {
        const val VERTICAL = "guide"

        const val EVENT_NAME_SHOW = "show"

        /**
         * These strings are sent as the page part of the event reference, so renaming one changes
         * what receivers of the events see.
         */
        const val PAGE_TYPE_YOUR_DISCOVER = "discover"
        const val PAGE_TYPE_YOUR_GUIDES = "yourguides"
        const val PAGE_TYPE_ROAD_TRIPS = "roadtrips"
        const val PAGE_TYPE_ROAD_TRIP = "roadtrip"
        const val PAGE_TYPE_GUIDE = "guide"
    }
}
