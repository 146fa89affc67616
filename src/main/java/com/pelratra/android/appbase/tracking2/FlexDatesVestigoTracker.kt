/*
 * Records flex-dates CTA and modal interactions as Vestigo events on the flights results page.
 * Each override builds either a CTA payload or a modal payload and passes it to trackFlexDates.
 * That helper attaches a fixed flights/results context and sends one EVENT. The event name comes
 * from the payload rather than a constant, and modal date selections are formatted with
 * DateParser.toString before being sent.
 */
package com.pelratra.android.appbase.tracking2

import com.pelratra.android.appbase.tracking.ModalTracking
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.tracking.VestigoTracker
import com.pelratra.android.core.util.DateParser
import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.model.VestigoEventContext
import com.pelratra.android.core.vestigo.model.VestigoEventReference
import com.pelratra.android.core.vestigo.model.VestigoEventType
import com.pelratra.android.core.vestigo.model.payload.FlexDateCTAEventValue
import com.pelratra.android.core.vestigo.model.payload.FlexDateModalEventValue
import com.pelratra.android.core.vestigo.model.payload.VestigoFlexDateCTAPayload
import com.pelratra.android.core.vestigo.model.payload.VestigoFlexDateModalPayload
import com.pelratra.android.core.vestigo.model.payload.VestigoFlexDatePayload
import java.time.LocalDate
import java.time.ZonedDateTime

internal class FlexDatesVestigoTracker(
    private val vestigoTracker: VestigoTracker,
    private val applicationSettings: ApplicationSettings,
) : ModalTracking {

    /**
     * Accepts any VestigoFlexDatePayload, so CTA and modal payloads share one sending path. The
     * context has no searchId, and each call sends exactly one event.
     */
    private fun trackFlexDates(payload: VestigoFlexDatePayload) {
        val reference = VestigoEventReference(Vertical.FLIGHTS.trackingName, "results")
        val context = VestigoEventContext(
            eventReference = reference,
            domain = applicationSettings.domain,
            client = vestigoTracker.createContextClient()
        )

        vestigoTracker.trackEvent(
            VestigoEvent(
                eventType = VestigoEventType.EVENT,
                eventName = payload.eventName,
                payload = payload,
                context = context,
                timeStamp = ZonedDateTime.now()
            )
        )
    }

    /**
     * Apply and show on the call-to-action differ only in the CTA event value.
     */
    override fun trackCTAApply() {
        trackFlexDates(
            VestigoFlexDateCTAPayload(
                eventValue = FlexDateCTAEventValue.APPLY
            )
        )
    }

    override fun trackCTAShow() {
        trackFlexDates(
            VestigoFlexDateCTAPayload(
                eventValue = FlexDateCTAEventValue.SHOW
            )
        )
    }

    /**
     * Close, show and view modal events send no dates, only the modal event value.
     */
    override fun trackModalClose() {
        trackFlexDates(
            VestigoFlexDateModalPayload(
                eventValue = FlexDateModalEventValue.CLOSE
            )
        )
    }

    /**
     * Only departDate is passed for a one-way selection.
     */
    override fun trackModalSelectDatesOneWay(oneWay: LocalDate) {
        trackFlexDates(
            VestigoFlexDateModalPayload(
                eventValue = FlexDateModalEventValue.SELECT_DATES,
                departDate = DateParser.toString(oneWay),
            )
        )
    }

    /**
     * Both dates are formatted independently. No check here ensures that ret is not before depart.
     */
    override fun trackModalSelectDatesRoundTrip(
        depart: LocalDate,
        ret: LocalDate,
    ) {
        trackFlexDates(
            VestigoFlexDateModalPayload(
                eventValue = FlexDateModalEventValue.SELECT_DATES,
                departDate = DateParser.toString(depart),
                returnDate = DateParser.toString(ret)
            )
        )
    }

    override fun trackModalShow() {
        trackFlexDates(
            VestigoFlexDateModalPayload(
                eventValue = FlexDateModalEventValue.SHOW
            )
        )
    }

    override fun trackModalView() {
        trackFlexDates(
            VestigoFlexDateModalPayload(
                eventValue = FlexDateModalEventValue.VIEW
            )
        )
    }
}
