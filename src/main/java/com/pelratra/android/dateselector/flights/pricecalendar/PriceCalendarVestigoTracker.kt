/*
 * Sends price calendar user actions to the Vestigo tracker. Each public track method builds a
 * payload with the fixed object name and its own event value, then routes it through trackEvent.
 * trackEvent wraps the payload in an ACTION event with shared context and the current time. Only
 * the expand and apply events carry the search id.
 */
package com.pelratra.android.dateselector.flights.pricecalendar

import com.pelratra.android.appbase.tracking2.Vertical
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.model.VestigoEventContext
import com.pelratra.android.core.vestigo.model.VestigoEventReference
import com.pelratra.android.core.vestigo.model.VestigoEventType
import com.pelratra.android.core.tracking.VestigoTracker
import java.time.ZonedDateTime

class PriceCalendarVestigoTracker(
    private val applicationSettings: ApplicationSettings,
    private val vestigoTracker: VestigoTracker) {

    /**
     * Event value strings tell which price calendar action occurred; all events share the
     * pricecalendar object and the destination event name.
     */
    companion object {
        private const val EVENT_VALUE_PRICE_CALENDAR_DEPARTURE_SELECTED = "departure-selected"
        private const val EVENT_VALUE_PRICE_CALENDAR_RETURN_SELECTED = "return-selected"
        private const val EVENT_NAME_PRICE_CALENDAR_DESTINATION = "destination"
        private const val EVENT_OBJECT_PRICE_CALENDAR = "pricecalendar"
        private const val EVENT_VALUE_PRICE_CALENDAR_EXPAND = "expand"
        private const val EVENT_VALUE_PRICE_CALENDAR_APPLY = "apply"
        private const val EVENT_VALUE_PRICE_CALENDAR_DIRECTFLIGHT_UNCHECKED = "directflight-unchecked"
        private const val EVENT_VALUE_PRICE_CALENDAR_DIRECTFLIGHT_CHECKED = "directflight-checked"
    }

    fun trackEvent(payload: PriceCalendarTrackingPayload) {
        // Every event, whatever its payload, is reported under the flights vertical with reference
        // "results", the application's domain and a client context freshly created by the tracker;
        // the timestamp is taken at call time.
        vestigoTracker.trackEvent(VestigoEvent(
                VestigoEventType.ACTION,
                EVENT_NAME_PRICE_CALENDAR_DESTINATION,
                payload,
                VestigoEventContext(
                        VestigoEventReference(Vertical.FLIGHTS.trackingName, "results"),
                        applicationSettings.domain,
                        vestigoTracker.createContextClient()),
                ZonedDateTime.now()))
    }

    /**
     * Sends the expand value; a null searchId leaves the id out of the payload JSON.
     */
    fun trackFlightPriceCalendarView(searchId: String?) {
        trackEvent(PriceCalendarTrackingPayload(EVENT_OBJECT_PRICE_CALENDAR, EVENT_VALUE_PRICE_CALENDAR_EXPAND, searchId))
    }

    fun trackFlightPriceCalendarApplied(searchId: String?) {
        trackEvent(PriceCalendarTrackingPayload(EVENT_OBJECT_PRICE_CALENDAR, EVENT_VALUE_PRICE_CALENDAR_APPLY, searchId))
    }

    /**
     * Date selection events carry no search id.
     */
    fun trackFlightPriceCalendarDepartureSelected() {
        trackEvent(PriceCalendarTrackingPayload(EVENT_OBJECT_PRICE_CALENDAR, EVENT_VALUE_PRICE_CALENDAR_DEPARTURE_SELECTED))
    }

    fun trackFlightPriceCalendarReturnSelected() {
        trackEvent(PriceCalendarTrackingPayload(EVENT_OBJECT_PRICE_CALENDAR, EVENT_VALUE_PRICE_CALENDAR_RETURN_SELECTED))
    }

    fun trackFlightPriceCalendarDirectFlightChecked() {
        trackEvent(PriceCalendarTrackingPayload(EVENT_OBJECT_PRICE_CALENDAR, EVENT_VALUE_PRICE_CALENDAR_DIRECTFLIGHT_CHECKED))
    }

    fun trackFlightPriceCalendarDirectFlightUnChecked() {
        trackEvent(PriceCalendarTrackingPayload(EVENT_OBJECT_PRICE_CALENDAR, EVENT_VALUE_PRICE_CALENDAR_DIRECTFLIGHT_UNCHECKED))
    }
}
