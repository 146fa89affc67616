/*
 * Records promoted-hotel interactions as VestigoPromotedHotelPayload events under three event
 * names: "promoted-hotel" for the result card and the more button, "top-amenities-carousel" for
 * the amenities carousel, and "hotel-email-signup-unit" for email sign-up. Each public method
 * builds a payload from an object constant, a value constant ("show", "click", "scroll" or
 * "submit") and the caller's resultId. It then passes the payload to trackEvent with an event name
 * and, where it differs from the default, an event type and a page type. trackEvent wraps all of
 * this in a VestigoEvent with the hotels vertical and forwards it to tracker. No mutable state is
 * kept.
 */
package com.pelratra.android.appbase.tracking2

import com.pelratra.android.appbase.tracking.StayResultTracker
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.tracking.VestigoTracker
import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.model.VestigoEventContext
import com.pelratra.android.core.vestigo.model.VestigoEventReference
import com.pelratra.android.core.vestigo.model.VestigoEventType
import com.pelratra.android.core.vestigo.model.payload.VestigoPromotedHotelPayload
import java.time.ZonedDateTime

class PromotedHotelTracker(
    private val applicationSettings: ApplicationSettings,
    private val tracker: VestigoTracker
) : StayResultTracker {

    /**
     * For the sign-up unit, the same constant serves as both the payload eventObject and the event
     * name. Seeing it keeps the default type EVENT, and submitting it uses ACTION; both use the
     * default page "details".
     */
    override fun trackEmailSignUpSeen(resultId: String) {
        trackEvent(
            VestigoPromotedHotelPayload(
                eventObject = PROMOTED_HOTEL_EMAIL_SIGN_UP,
                eventValue = PROMOTED_HOTEL_VALUE_SHOW,
                resultId = resultId
            ),
            promotedHotelEventName = PROMOTED_HOTEL_EMAIL_SIGN_UP
        )
    }

    override fun trackEmailSignUpSubmitted(resultId: String) {
        trackEvent(
            VestigoPromotedHotelPayload(
                eventObject = PROMOTED_HOTEL_EMAIL_SIGN_UP,
                eventValue = PROMOTED_HOTEL_VALUE_SUBMIT,
                resultId = resultId
            ),
            promotedHotelEventName = PROMOTED_HOTEL_EMAIL_SIGN_UP,
            eventType = VestigoEventType.ACTION
        )
    }

    /**
     * Arguments are positional and must follow trackEvent's order: payload, name, type, page. This
     * is one of only two events reported on page "results" instead of "details".
     */
    override fun trackMoreAmenitiesClicked(resultId: String) {
        trackEvent(
            VestigoPromotedHotelPayload(PROMOTED_HOTEL_OBJECT_MORE, PROMOTED_HOTEL_VALUE_CLICK, resultId),
            PROMOTED_HOTEL_EVENT_NAME,
            VestigoEventType.ACTION,
            "results"
        )
    }

    /**
     * vestigoPageType is named so eventType can be skipped: the card-shown event stays EVENT while
     * its page becomes "results".
     */
    override fun trackPromotedStaySeen(resultId: String) {
        trackEvent(
            VestigoPromotedHotelPayload(PROMOTED_HOTEL_OBJECT_CARD, PROMOTED_HOTEL_VALUE_SHOW, resultId),
            PROMOTED_HOTEL_EVENT_NAME,
            vestigoPageType = "results"
        )
    }

    /**
     * Carousel click and scroll are ACTION events on the default page "details". The carousel-seen
     * event below keeps type EVENT.
     */
    override fun trackTopAmenitiesClicked(resultId: String) {
        trackEvent(
            VestigoPromotedHotelPayload(PROMOTED_HOTEL_OBJECT_TOP_AMENITIES, PROMOTED_HOTEL_VALUE_CLICK, resultId),
            PROMOTED_HOTEL_EVENT_NAME_TOP_AMENITIES,
            VestigoEventType.ACTION
        )
    }

    override fun trackTopAmenitiesScrolled(resultId: String) {
        trackEvent(
            VestigoPromotedHotelPayload(PROMOTED_HOTEL_OBJECT_TOP_AMENITIES, PROMOTED_HOTEL_VALUE_SCROLL, resultId),
            PROMOTED_HOTEL_EVENT_NAME_TOP_AMENITIES,
            VestigoEventType.ACTION
        )
    }

    override fun trackTopAmenitiesSeen(resultId: String) {
        trackEvent(VestigoPromotedHotelPayload(PROMOTED_HOTEL_OBJECT_TOP_AMENITIES, PROMOTED_HOTEL_VALUE_SHOW, resultId), PROMOTED_HOTEL_EVENT_NAME_TOP_AMENITIES)
    }

    /**
     * resultId reaches the payload as its resultId field. The timestamp is taken when the event
     * is built, not when it is sent.
     */
    private fun trackEvent(
        payload: VestigoPromotedHotelPayload,
        promotedHotelEventName: String,
        eventType: VestigoEventType = VestigoEventType.EVENT,
        vestigoPageType: String = "details") {

        // The defaults give EVENT on "details", so only the two calls that pass "results" change
        // the page. A new client context is created for every event.
        tracker.trackEvent(
            VestigoEvent(
                eventName = promotedHotelEventName,
                context = VestigoEventContext(
                    eventReference = VestigoEventReference(Vertical.HOTELS.trackingName, vestigoPageType),
                    domain = applicationSettings.domain,
                    client = tracker.createContextClient()
                ),
                eventType = eventType,
                payload = payload,
                timeStamp = ZonedDateTime.now()
            )
        )
    }

    /**
     * Names and payload values sent with the events. Changing one changes what is recorded for
     * every call that uses it.
     */
    companion object {
        private const val PROMOTED_HOTEL_EVENT_NAME = "promoted-hotel"
        private const val PROMOTED_HOTEL_EVENT_NAME_TOP_AMENITIES = "top-amenities-carousel"
        private const val PROMOTED_HOTEL_EMAIL_SIGN_UP = "hotel-email-signup-unit"
        private const val PROMOTED_HOTEL_OBJECT_CARD = "result-card"
        private const val PROMOTED_HOTEL_OBJECT_MORE = "more-button"
        private const val PROMOTED_HOTEL_OBJECT_TOP_AMENITIES = "carousel"
        private const val PROMOTED_HOTEL_VALUE_CLICK = "click"
        private const val PROMOTED_HOTEL_VALUE_SCROLL = "scroll"
        private const val PROMOTED_HOTEL_VALUE_SHOW = "show"
        private const val PROMOTED_HOTEL_VALUE_SUBMIT = "submit"
    }
}
