/*
 * Sends a "member-rates" analytics event each time a stays member-rate badge, banner or popup is
 * reported. The three public overrides only fix two flags and pass the stay id to one private
 * builder. That builder derives the page type, the payload object and the value from the flags. It
 * then adds a freshly created client context, the app domain and the current time before handing
 * the event to the tracker.
 */
package com.pelratra.android.appbase.tracking2

import com.pelratra.android.appbase.tracking.StaysMemberRateTracker
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.tracking.VestigoTracker
import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.model.VestigoEventContext
import com.pelratra.android.core.vestigo.model.VestigoEventReference
import com.pelratra.android.core.vestigo.model.VestigoEventType
import com.pelratra.android.core.vestigo.model.payload.VestigoMemberRatePayload
import com.pelratra.android.core.vestigo.model.payload.VestigoMemberRatePayloadEventObject
import com.pelratra.android.core.vestigo.model.payload.VestigoMemberRatePayloadEventValue
import java.time.ZonedDateTime

class MemberRateVestigoTracker(private val vestigoTracker: VestigoTracker, private val applicationSettings: ApplicationSettings) :
    StaysMemberRateTracker {

    /**
     * Each flag drives two choices: isBanner selects the details page and the BANNER object,
     * otherwise the results page and BADGE, while isView selects VIEW, otherwise SHOW. For
     * example, a popup call (true, true) yields details, BANNER and VIEW.
     */
    private fun trackMemberRates(isBanner: Boolean, isView: Boolean, stayId: String) {
        val reference = VestigoEventReference(vertical = Vertical.HOTELS.trackingName,
            pageType = if (isBanner) VestigoPageTypes.PAGE_TYPE_DETAILS else VestigoPageTypes.PAGE_TYPE_RESULTS
        )

        // The client context is created anew for every event rather than kept in a field.
        val context = VestigoEventContext(
            eventReference = reference,
            client = vestigoTracker.createContextClient(),
            domain = applicationSettings.domain
        )

        val payload = VestigoMemberRatePayload(
            eventObject = if (isBanner) VestigoMemberRatePayloadEventObject.BANNER else VestigoMemberRatePayloadEventObject.BADGE,
            eventValue = if (isView) VestigoMemberRatePayloadEventValue.VIEW else VestigoMemberRatePayloadEventValue.SHOW,
            stayId = stayId
        )

        vestigoTracker.trackEvent(
            VestigoEvent(
                eventType = VestigoEventType.EVENT,
                eventName = EVENT_NAME,
                payload = payload,
                context = context,
                timeStamp = ZonedDateTime.now()
            )
        )
    }

    override fun trackStaysMemberRateBadgeShow(stayId: String) = trackMemberRates(
        isBanner = false,
        isView = false,
        stayId = stayId
    )

    override fun trackStaysMemberRateBannerShow(stayId: String) = trackMemberRates(
        isBanner = true,
        isView = false,
        stayId = stayId
    )

    /**
     * Reported under the banner object on the details page, so only the VIEW value tells it apart
     * from a banner show.
     */
    override fun trackStaysMemberRatePopupShow(stayId: String) = trackMemberRates(
        isBanner = true,
        isView = true,
        stayId = stayId
    )

    companion object {
        private const val EVENT_NAME = "member-rates"
    }
}
