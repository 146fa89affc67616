/*
 * Sends a "click" action event when a label tooltip is opened. Both public methods pass a fixed
 * event object with an empty value to one private builder. The builder fills the event reference
 * from the activity info, adds the domain and a new context client, and stamps the event with the
 * current time.
 */
package com.pelratra.android.appbase.tracking2

import com.pelratra.android.appbase.tracking.TooltipTracker
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.model.VestigoEventContext
import com.pelratra.android.core.vestigo.model.VestigoEventReference
import com.pelratra.android.core.vestigo.model.VestigoEventType
import com.pelratra.android.core.vestigo.model.payload.VestigoObjectValuePayload
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import com.pelratra.android.core.tracking.VestigoTracker
import java.time.ZonedDateTime

internal class VestigoTooltipTracker(private val applicationSettings: ApplicationSettings, private val tracker: VestigoTracker) :
    TooltipTracker {

    /**
     * A missing vertical or page type falls back to TYPE_UNKNOWN, while a null sub-page type or
     * URI is passed on as null. Each call creates a new context client, so nothing is shared
     * between events.
     */
    private fun trackEvent(vestigoActivityInfo: VestigoActivityInfo, payload: VestigoObjectValuePayload) {
        tracker.trackEvent(
            VestigoEvent(
                eventType = VestigoEventType.ACTION,
                eventName = STAY_BADGES_EVENT_NAME,
                payload = payload,
                context = VestigoEventContext(
                    eventReference = VestigoEventReference(
                        vertical = vestigoActivityInfo.verticalName ?: VestigoEventReference.TYPE_UNKNOWN,
                        pageType = vestigoActivityInfo.pageType ?: VestigoEventReference.TYPE_UNKNOWN,
                        subPageType = vestigoActivityInfo.pageSubtype,
                        viewUri = vestigoActivityInfo.uri,
                    ),
                    domain = applicationSettings.domain,
                    client = tracker.createContextClient(),
                ),
                ZonedDateTime.now(),
            ),
        )

    }

    /**
     * The event value is always empty, so only the event object tells the two tooltips apart in
     * the tracked data; the method below differs only in that constant.
     */
    override fun trackNaverTooltipOpened(vestigoActivityInfo: VestigoActivityInfo) {
        trackEvent(
            vestigoActivityInfo,
            VestigoObjectValuePayload(eventObject = NAVER_EVENT_OBJECT, eventValue = "")
        )
    }

    override fun trackTripbtozTooltipOpened(vestigoActivityInfo: VestigoActivityInfo) {
        trackEvent(
            vestigoActivityInfo,
            VestigoObjectValuePayload(eventObject = TRIPBTOZ_EVENT_OBJECT, eventValue = "")
        )
    }

    companion object {
        private const val STAY_BADGES_EVENT_NAME = "click"

        private const val NAVER_EVENT_OBJECT = "npaylabel"
        private const val TRIPBTOZ_EVENT_OBJECT = "tripbtozlabel"
    }
}
