/*
 * Sends tracking events for the explore destination bottom sheet. Every event uses the same page
 * reference, built from the explore vertical's tracking name and "destination", plus the
 * configured domain and a fresh client context. Opening the sheet sends a VIEW event named "show"
 * that carries the destination type and id. Each interaction method goes through trackAction
 * instead, which sends an ACTION event named "destination" whose payload pairs an object (the
 * widget) with a value (what happened to it).
 */
package com.pelratra.android.appbase.tracking2

import com.pelratra.android.appbase.tracking.ExploreBottomSheetTracker
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.tracking.VestigoTracker
import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.model.VestigoEventContext
import com.pelratra.android.core.vestigo.model.VestigoEventReference
import com.pelratra.android.core.vestigo.model.VestigoEventType
import com.pelratra.android.core.vestigo.model.payload.VestigoExploreDestinationPageActionPayload
import com.pelratra.android.core.vestigo.model.payload.VestigoExploreDestinationPagePayload
import java.time.ZonedDateTime

class ExploreDestinationTracker(
        private val vestigoTracker: VestigoTracker,
        private val applicationSettings: ApplicationSettings
) : ExploreBottomSheetTracker {

    companion object {
        private const val EVENT_NAME_SHOW = "show"
        private const val EVENT_NAME_DESTINATION = "destination"
        private const val EVENT_OBJECT_PRICE_GRAPH = "pricegraph"
        private const val EVENT_OBJECT_WEATHER_GRAPH = "weathergraph"
        private const val EVENT_OBJECT_SEE_MORE_DATES = "seemoredates"
        private const val EVENT_OBJECT_DAY_OF_WEEK_SORT = "dayofweeksort"
        private const val EVENT_OBJECT_POPULAR_HOTELS = "popularHotels"
        private const val EVENT_VALUE_CHEAPEST = "cheapest"
        private const val EVENT_VALUE_DATE = "date"
        private const val HOTEL_ID_SEE_MORE = "more hotels"
        private const val EVENT_VALUE_SCROLL = "scroll"
        private const val EVENT_VALUE_CLICK = "click"
    }

    override fun trackExploreBottomSheetView(destinationType: String, destinationId: String) {
        val location = VestigoEventReference(Vertical.EXPLORE.trackingName, EVENT_NAME_DESTINATION)
        val eventContext = VestigoEventContext(location, applicationSettings.domain, vestigoTracker.createContextClient())
        val payload = VestigoExploreDestinationPagePayload(destinationType, destinationId)
        // VestigoEvent is built with positional arguments here, unlike the named arguments used in
        // the other trackers, so this order must match the order of its constructor's parameters.
        vestigoTracker.trackEvent(VestigoEvent(VestigoEventType.VIEW, EVENT_NAME_SHOW, payload, eventContext, ZonedDateTime.now()))
    }

    /**
     * Scroll and click on the same widget differ only in eventValue, while the object names the
     * widget; for example, this sends "pricegraph" with "scroll".
     */
    override fun trackExploreBottomSheetPriceGraphScrollAction() {
        trackAction(eventObject = EVENT_OBJECT_PRICE_GRAPH, eventValue = EVENT_VALUE_SCROLL)
    }

    override fun trackExploreBottomSheetPriceGraphClickAction() {
        trackAction(eventObject = EVENT_OBJECT_PRICE_GRAPH, eventValue = EVENT_VALUE_CLICK)
    }

    override fun trackExploreBottomSheetSeeMoreDatesClickAction() {
        trackAction(eventObject = EVENT_OBJECT_SEE_MORE_DATES, eventValue = EVENT_VALUE_CLICK)
    }

    /**
     * Both day-of-week sort methods use one object and put the chosen order in the value: "date"
     * here and "cheapest" below.
     */
    override fun trackExploreBottomSheetDayOfWeekSortByDateAction() {
        trackAction(eventObject = EVENT_OBJECT_DAY_OF_WEEK_SORT, eventValue = EVENT_VALUE_DATE)
    }

    override fun trackExploreBottomSheetDayOfWeekSortByCheapestAction() {
        trackAction(eventObject = EVENT_OBJECT_DAY_OF_WEEK_SORT, eventValue = EVENT_VALUE_CHEAPEST)
    }

    override fun trackExploreBottomSheetWeatherGraphScrollAction() {
        trackAction(eventObject = EVENT_OBJECT_WEATHER_GRAPH, eventValue = EVENT_VALUE_SCROLL)
    }

    override fun trackExploreBottomSheetWeatherGraphClickAction() {
        trackAction(eventObject = EVENT_OBJECT_WEATHER_GRAPH, eventValue = EVENT_VALUE_CLICK)
    }

    override fun trackExploreBottomSheetHotelsScrollAction() {
        trackAction(eventObject = EVENT_OBJECT_POPULAR_HOTELS, eventValue = EVENT_VALUE_SCROLL)
    }

    /**
     * A null hotelId is sent as "more hotels", so a click on the see-more entry still carries a
     * hotel value. For example, (null, null) gives object "popularHotels", value "click", position
     * null and hotel "more hotels". A non-null id passes through unchanged.
     */
    override fun trackExploreBottomSheetHotelsClickAction(position: Int?, hotelId: String?) {
        trackAction(eventObject = EVENT_OBJECT_POPULAR_HOTELS, eventValue = EVENT_VALUE_CLICK,
            position = position, hotelId = hotelId ?: HOTEL_ID_SEE_MORE)
    }

    /**
     * Every interaction method calls this; position and hotelId stay null except for hotel clicks.
     * The context and timestamp are built anew on each call rather than stored, so each event
     * carries the time it was sent.
     */
    private fun trackAction(eventObject: String, eventValue: String,
                            position: Int? = null, hotelId: String? = null) {
        val eventPayload = VestigoExploreDestinationPageActionPayload(eventObject, eventValue, position, hotelId)
        val location = VestigoEventReference(Vertical.EXPLORE.trackingName, EVENT_NAME_DESTINATION)
        val eventContext = VestigoEventContext(location, applicationSettings.domain, vestigoTracker.createContextClient())
        vestigoTracker.trackEvent(VestigoEvent(VestigoEventType.ACTION, EVENT_NAME_DESTINATION,
                eventPayload, eventContext, ZonedDateTime.now()))
    }
}
