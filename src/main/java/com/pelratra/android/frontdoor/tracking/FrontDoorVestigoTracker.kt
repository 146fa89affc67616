/*
 * Turns user activity on the front-door screen into tracking events and hands them to the injected
 * VestigoTracker. Each public method ends in one of three paths. trackActionEvent sends an ACTION
 * event carrying a chained VestigoFrontDoorActionPayload, trackViewEvent sends a VIEW event with
 * no payload, and trackDynamicFeedAction forwards an event described by a VestigoEvent2. All three
 * build the same context from the vertical, the front-door page type, the settings domain and a
 * context client, and they stamp the event with the current time. The scroll methods share one set
 * of keys, so each section's scroll is reported at most once per instance.
 */
package com.pelratra.android.frontdoor.tracking

import com.pelratra.android.appbase.tracking2.Vertical
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.tracking.VestigoTracker
import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.model.VestigoEventContext
import com.pelratra.android.core.vestigo.model.VestigoEventReference
import com.pelratra.android.core.vestigo.model.VestigoEventType
import com.pelratra.android.core.vestigo.model.payload.VestigoFrontDoorActionPayload
import com.pelratra.android.core.vestigo.model.payload.VestigoJsonObjectPayload
import com.pelratra.android.frontdoor.FrontDoorTracker
import com.pelratra.android.frontdoor.network.layout.model.VestigoEvent2
import org.json.JSONObject
import java.time.ZonedDateTime

/**
 * The only state is alreadySentScrollEvents, so a new instance will report scroll events again,
 * while a reused instance keeps suppressing them.
 */
class FrontDoorVestigoTracker(
    private val tracker: VestigoTracker,
    private val applicationSettings: ApplicationSettings
) : FrontDoorTracker {

    companion object {
        /**
         * Each suffix begins with a dash and is appended to a vertical's tracking name to form a
         * scroll key: a vertical named v gives the key v-by-car-type.
         */
        private const val SCROLL_KEY_STAYS_BY_PROPERTY_TYPE = "-stays-property-type"
        private const val SCROLL_KEY_BY_CAR_TYPE = "-by-car-type"
        private const val SCROLL_KEY_GUIDES_DISCOVERY = "-guides-discovery"
        private const val SCROLL_KEY_EXPLORE_THEMES = "-explore-themes"
        private const val SCROLL_KEY_NEARBY_HOTELS = "-nearby-hotels"
        private const val SCROLL_KEY_FLIGHT_DEALS = "-flight-deals"
        /**
         * The page type goes into every VestigoEventReference built below. The show name is used
         * for view events and the cheddar name for every action event.
         */
        private const val PAGE_TYPE_FRONT_DOOR = "frontdoor"
        private const val EVENT_NAME_SHOW = "show"
        private const val EVENT_NAME_CHEDDAR = "cheddar"
    }

    // Scroll events are only reported once per vertical and section
    private val alreadySentScrollEvents = mutableSetOf<String>()

    /**
     * The event is sent before the key is recorded. If trackActionEvent throws, the key is never
     * added and the next call tries again.
     */
    override fun trackNearbyHotelsScrollAction() {
        val scrollKey = "${Vertical.HOTELS.trackingName}$SCROLL_KEY_NEARBY_HOTELS"
        if (!alreadySentScrollEvents.contains(scrollKey)) {
            trackActionEvent(
                Vertical.HOTELS.trackingName,
                VestigoFrontDoorActionPayload()
                    .withNearbyHotelsObject()
                    .withScrollAction()
                    .withNearbyHotelsEventObjectId()
            )
            alreadySentScrollEvents.add(scrollKey)
        }
    }

    /**
     * Click events are not deduplicated, so each call sends one event. A null hotelId is passed to
     * withId unchanged.
     */
    override fun trackNearbyHotelClickAction(position: Int, hotelId: String?) {
        trackActionEvent(
            Vertical.HOTELS.trackingName,
            VestigoFrontDoorActionPayload()
                .withNearbyHotelsObject()
                .withClickAction()
                .withNearbyHotelsEventObjectId()
                .withPosition(position)
                .withId(hotelId)
        )
    }

    /**
     * Same check-send-record pattern as the nearby-hotels scroll, keyed on the CARS tracking name.
     */
    override fun trackByCarTypeScrollAction() {
        val scrollKey = "${Vertical.CARS.trackingName}$SCROLL_KEY_BY_CAR_TYPE"
        if (!alreadySentScrollEvents.contains(scrollKey)) {
            trackActionEvent(
                Vertical.CARS.trackingName,
                VestigoFrontDoorActionPayload()
                    .withByCarTypeObject()
                    .withScrollAction()
                    .withByCarTypeEventObjectId()
            )
            alreadySentScrollEvents.add(scrollKey)
        }
    }

    override fun trackByCarTypeClickAction(position: Int, carType: String?) {
        trackActionEvent(
            Vertical.CARS.trackingName,
            VestigoFrontDoorActionPayload()
                .withByCarTypeObject()
                .withClickAction()
                .withByCarTypeEventObjectId()
                .withPosition(position)
                .withId(carType)
        )
    }

    /**
     * This section and nearby hotels both report under the HOTELS vertical, but their different
     * suffixes keep their scroll suppression separate.
     */
    override fun trackStaysByPropertyTypeScrollAction() {
        val scrollKey = "${Vertical.HOTELS.trackingName}$SCROLL_KEY_STAYS_BY_PROPERTY_TYPE"
        if (!alreadySentScrollEvents.contains(scrollKey)) {
            trackActionEvent(
                Vertical.HOTELS.trackingName,
                VestigoFrontDoorActionPayload()
                    .withStaysByPropertyTypeObject()
                    .withScrollAction()
                    .withStaysByPropertyTypeEventObjectId()
            )
            alreadySentScrollEvents.add(scrollKey)
        }
    }

    override fun trackStaysByPropertyTypeClickAction(position: Int, propertyType: String?) {
        trackActionEvent(
            Vertical.HOTELS.trackingName,
            VestigoFrontDoorActionPayload()
                .withStaysByPropertyTypeObject()
                .withClickAction()
                .withStaysByPropertyTypeEventObjectId()
                .withPosition(position)
                .withId(propertyType)
        )
    }

    /**
     * Keyed on the FLIGHTS tracking name with the flight-deals suffix, so it is sent at most once
     * per instance.
     */
    override fun trackFlightDealsScrollAction() {
        val scrollKey = "${Vertical.FLIGHTS.trackingName}$SCROLL_KEY_FLIGHT_DEALS"
        if (!alreadySentScrollEvents.contains(scrollKey)) {
            trackActionEvent(
                Vertical.FLIGHTS.trackingName,
                VestigoFrontDoorActionPayload()
                    .withFlightDealsObject()
                    .withScrollAction()
                    .withFlightDealsEventObjectId()
            )
            alreadySentScrollEvents.add(scrollKey)
        }
    }

    /**
     * Unlike the other click methods, the whole deal JSONObject goes into the payload through
     * withFlightDealObject rather than a string id.
     */
    override fun trackFlightDealsClickAction(flightDeal: JSONObject, position: Int) {
        trackActionEvent(
            Vertical.FLIGHTS.trackingName,
            VestigoFrontDoorActionPayload()
                .withFlightDealsObject()
                .withClickAction()
                .withFlightDealsEventObjectId()
                .withPosition(position)
                .withFlightDealObject(flightDeal)
        )
    }

    /**
     * The vertical comes from the caller, so scrolling this section under verticals A and B
     * produces keys A-explore-themes and B-explore-themes and sends two events.
     */
    override fun trackExploreThemesScrollAction(vertical: String) {
        val scrollKey = vertical + SCROLL_KEY_EXPLORE_THEMES
        if (!alreadySentScrollEvents.contains(scrollKey)) {
            trackActionEvent(
                vertical,
                VestigoFrontDoorActionPayload()
                    .withExploreThemesObject()
                    .withScrollAction()
                    .withExploreThemesEventObjectId()
            )
            alreadySentScrollEvents.add(scrollKey)
        }
    }

    override fun trackExploreThemesClickAction(vertical: String, position: Int, theme: String) {
        trackActionEvent(
            vertical,
            VestigoFrontDoorActionPayload()
                .withExploreThemesObject()
                .withClickAction()
                .withExploreThemesEventObjectId()
                .withPosition(position)
                .withId(theme)
        )
    }

    /**
     * A promo click carries no position or id, only the object, the click action and the event
     * object id.
     */
    override fun trackExplorePromoClickAction(vertical: String) {
        trackActionEvent(
            vertical,
            VestigoFrontDoorActionPayload()
                .withExplorePromoObject()
                .withClickAction()
                .withExplorePromoEventObjectId()
        )
    }

    /**
     * Deduplicated per caller-supplied vertical, in the same way as explore themes.
     */
    override fun trackGuidesDiscoveryScrollAction(vertical: String) {
        val scrollKey = vertical + SCROLL_KEY_GUIDES_DISCOVERY
        if (!alreadySentScrollEvents.contains(scrollKey)) {
            trackActionEvent(
                vertical,
                VestigoFrontDoorActionPayload()
                    .withGuidesDiscoveryObject()
                    .withScrollAction()
                    .withGuidesDiscoveryEventObjectId()
            )
            alreadySentScrollEvents.add(scrollKey)
        }
    }

    /**
     * The builder calls here put position and id before the event object id. The other click
     * methods set the event object id first.
     */
    override fun trackGuidesDiscoveryClickAction(vertical: String, position: Int, guideId: String) {
        trackActionEvent(
            vertical,
            VestigoFrontDoorActionPayload()
                .withGuidesDiscoveryObject()
                .withClickAction()
                .withPosition(position)
                .withId(guideId)
                .withGuidesDiscoveryEventObjectId()
        )
    }

    /**
     * Recent searches have no matching scroll method in this class; only clicks are reported.
     */
    override fun trackRecentSearchClickAction(vertical: String, position: Int, searchId: String) {
        trackActionEvent(
            vertical,
            VestigoFrontDoorActionPayload()
                .withRecentSearchesObject()
                .withClickAction()
                .withRecentSearchesEventObjectId()
                .withPosition(position)
                .withId(searchId)
        )
    }

    /**
     * This click and the flight tracker, login, hamburger menu and profile clicks below set only
     * an object and the click action, with no event object id, position or id.
     */
    override fun trackBagScannerClickAction(vertical: String) {
        trackActionEvent(
            vertical,
            VestigoFrontDoorActionPayload()
                .withBagScannerObject()
                .withClickAction()
        )
    }

    override fun trackFlightTrackerClickAction(vertical: String) {
        trackActionEvent(
            vertical,
            VestigoFrontDoorActionPayload()
                .withFlightTrackerObject()
                .withClickAction()
        )
    }

    override fun trackLoginClickAction(vertical: String) {
        trackActionEvent(
            vertical,
            VestigoFrontDoorActionPayload()
                .withLoginObject()
                .withClickAction()
        )
    }

    override fun trackHamburgerMenuClickAction(vertical: String) {
        trackActionEvent(
            vertical,
            VestigoFrontDoorActionPayload()
                .withHamburgerMenuObject()
                .withClickAction()
        )
    }

    override fun trackProfileClickAction(vertical: String) {
        trackActionEvent(
            vertical,
            VestigoFrontDoorActionPayload()
                .withProfileObject()
                .withClickAction()
        )
    }

    /**
     * Unlike the other paths, the event type and name come from the instruction instead of the
     * constants, while the reference still uses the front-door page type.
     */
    override fun trackDynamicFeedAction(vertical: String, instruction: VestigoEvent2) {
        val eventReference = VestigoEventReference(vertical, PAGE_TYPE_FRONT_DOOR)

        val domain = applicationSettings.domain

        // A context client is requested for every event rather than kept in a field. The same
        // happens in the two private helpers.
        val client = tracker.createContextClient()

        val context = VestigoEventContext(eventReference, domain, client)

        tracker.trackEvent(
            VestigoEvent(
                instruction.eventType,
                instruction.eventName,
                instruction.payload.also { payload ->
                    payload.addProperty("eventObject", instruction.eventObject)
                    // The eventObject and eventValue properties are added to the object returned
                    // by instruction.payload before it is wrapped, so the sent payload holds the
                    // instruction's own properties plus these two.
                    payload.addProperty("eventValue", instruction.eventValue)
                }.run {
                    // The run block wraps the changed object so it can be passed as the event's
                    // payload argument.
                    VestigoJsonObjectPayload(this)
                },
                context,
                ZonedDateTime.now()
            )
        )
    }

    /**
     * The four view methods differ only in the vertical's tracking name passed to trackViewEvent.
     */
    override fun trackPackagesViewEvent() {
        trackViewEvent(Vertical.PACKAGES.trackingName)
    }

    override fun trackCarsViewEvent() {
        trackViewEvent(Vertical.CARS.trackingName)
    }

    override fun trackFlightsViewEvent() {
        trackViewEvent(Vertical.FLIGHTS.trackingName)
    }

    override fun trackHotelsViewEvent() {
        trackViewEvent(Vertical.HOTELS.trackingName)
    }

    /**
     * Builds the same reference and context as trackActionEvent, but sends a VIEW event named with
     * the show constant.
     */
    private fun trackViewEvent(vertical: String) {
        val eventReference = VestigoEventReference(vertical, PAGE_TYPE_FRONT_DOOR)

        val domain = applicationSettings.domain

        val client = tracker.createContextClient()

        val context = VestigoEventContext(eventReference, domain, client)

        // Named arguments skip the payload parameter, so VestigoEvent's default is used and view
        // events carry no payload.
        tracker.trackEvent(
            VestigoEvent(
                VestigoEventType.VIEW,
                EVENT_NAME_SHOW,
                context = context,
                timeStamp = ZonedDateTime.now()
            )
        )
    }

    /**
     * Shared by every click and scroll method. The event name is always the cheddar constant, and
     * only the vertical and the payload vary between callers.
     */
    private fun trackActionEvent(vertical: String, payload: VestigoFrontDoorActionPayload) {
        val eventReference = VestigoEventReference(vertical, PAGE_TYPE_FRONT_DOOR)

        val domain = applicationSettings.domain

        val client = tracker.createContextClient()

        val context = VestigoEventContext(eventReference, domain, client)

        tracker.trackEvent(
            VestigoEvent(
                VestigoEventType.ACTION,
                EVENT_NAME_CHEDDAR,
                payload,
                context,
                ZonedDateTime.now()
            )
        )
    }
}
