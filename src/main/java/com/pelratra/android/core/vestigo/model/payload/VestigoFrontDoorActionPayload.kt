/*
 * Describes one user action event as an immutable value, and each with method returns a modified
 * copy so calls chain from a default instance. toJson then writes the result under a fixed event
 * name. Object names and object ids are set by separate methods, so a caller picks both for one
 * section. For example,
 * withFlightDealsObject().withFlightDealsEventObjectId().withClickAction().withPosition(2) gives
 * eventObject flightDeals, eventObjectId mob-fd-flight-deals, eventValue click and pos 2. The
 * receiving instance is never changed.
 */
package com.pelratra.android.core.vestigo.model.payload

import com.pelratra.android.core.vestigo.model.VestigoEventReference
import org.json.JSONObject

/**
 * eventObject and eventValue both start at the TYPE_UNKNOWN reference, so an event built without
 * an object or action setter still sends those keys. The other four fields start null and stay out
 * of the JSON until set.
 */
data class VestigoFrontDoorActionPayload(
        private val eventObject: String? = VestigoEventReference.TYPE_UNKNOWN,
        private val eventValue: String? = VestigoEventReference.TYPE_UNKNOWN,
        private val eventObjectId: String? = null,
        private val position: Int? = null,
        private val id: String? = null,
        private val flightDealObject: JSONObject? = null,
) : VestigoPayload {

    /**
     * Holds the JSON keys, the two action values and, for each section, an event object name and
     * its object id where one exists. Bag scanner, flight tracker, profile, login and hamburger
     * menu have no id constant, so their events keep whatever eventObjectId was already set, which
     * is null by default.
     */
    companion object {
        private const val PROP_EVENT_NAME = "eventName"
        private const val PROP_EVENT_OBJECT = "eventObject"
        private const val PROP_EVENT_VALUE = "eventValue"
        private const val PROP_EVENT_OBJECT_ID = "eventObjectId"
        private const val PROP_POS = "pos"
        private const val PROP_ID = "id"
        private const val PROP_FLIGHT_DEAL_OBJECT = "flightDealsObject"

        /**
         * Unlike the other object ids, this one uses the android-fd prefix instead of mob-.
         */
        private const val EVENT_OBJECT_ID_RECENT_SEARCHES = "android-fd-recent-searches"

        private const val ACTION_CLICK = "click"
        private const val ACTION_SCROLL = "scroll"

        private const val EVENT_OBJECT_RECENT_SEARCHES = "recentSearch"
        private const val EVENT_OBJECT_FLIGHT_DEALS = "flightDeals"
        private const val EVENT_OBJECT_ID_FLIGHT_DEALS = "mob-fd-flight-deals"
        private const val EVENT_OBJECT_EXPLORE_THEMES = "exploreThemes"
        private const val EVENT_OBJECT_ID_EXPLORE_THEMES = "mob-fd-explore-discovery"
        private const val EVENT_OBJECT_EXPLORE_PROMO = "explorePromo"
        private const val EVENT_OBJECT_ID_EXPLORE_PROMO = "mob-fd-explore-promo"
        private const val EVENT_OBJECT_GUIDES_DISCOVERY = "guidesDiscovery"
        private const val EVENT_OBJECT_ID_GUIDES_DISCOVERY = "mob-fd-guidediscovery"
        private const val EVENT_OBJECT_NEARBY_HOTELS = "nearbyHotels"
        private const val EVENT_OBJECT_ID_NEARBY_HOTELS = "mob-hfd-nearby-hotels"
        private const val EVENT_OBJECT_STAYS_BY_PROPERTY_TYPE = "staysPropertyTypes"
        private const val EVENT_OBJECT_ID_STAYS_BY_PROPERTY_TYPE = "mob-fd-search-by-property"
        private const val EVENT_OBJECT_BAGGAGE_SCANNER = "bagScanner"
        private const val EVENT_OBJECT_BY_CAR_TYPE = "carTypes"
        private const val EVENT_OBJECT_ID_BY_CAR_TYPE = "mob-fd-search-by-car-type"
        private const val EVENT_OBJECT_FLIGHT_TRACKER = "flightTracker"
        private const val EVENT_OBJECT_PROFILE = "profile"
        private const val EVENT_OBJECT_LOGIN = "login"
        private const val EVENT_OBJECT_HAMBURGER_MENU = "hamburgerMenu"
    }

    /**
     * Setting an object does not touch eventObjectId; pair it with withRecentSearchesEventObjectId
     * when the id is wanted.
     */
    fun withRecentSearchesObject(): VestigoFrontDoorActionPayload {
        return withEventObject(EVENT_OBJECT_RECENT_SEARCHES)
    }

    fun withFlightDealsObject(): VestigoFrontDoorActionPayload {
        return withEventObject(EVENT_OBJECT_FLIGHT_DEALS)
    }

    fun withFlightDealsEventObjectId(): VestigoFrontDoorActionPayload {
        return withEventObjectId(EVENT_OBJECT_ID_FLIGHT_DEALS)
    }

    fun withRecentSearchesEventObjectId(): VestigoFrontDoorActionPayload {
        return withEventObjectId(EVENT_OBJECT_ID_RECENT_SEARCHES)
    }

    fun withExploreThemesObject(): VestigoFrontDoorActionPayload {
        return withEventObject(EVENT_OBJECT_EXPLORE_THEMES)
    }

    fun withExploreThemesEventObjectId(): VestigoFrontDoorActionPayload {
        return withEventObjectId(EVENT_OBJECT_ID_EXPLORE_THEMES)
    }

    fun withExplorePromoObject(): VestigoFrontDoorActionPayload {
        return withEventObject(EVENT_OBJECT_EXPLORE_PROMO)
    }

    fun withExplorePromoEventObjectId(): VestigoFrontDoorActionPayload {
        return withEventObjectId(EVENT_OBJECT_ID_EXPLORE_PROMO)
    }

    fun withGuidesDiscoveryObject(): VestigoFrontDoorActionPayload {
        return withEventObject(EVENT_OBJECT_GUIDES_DISCOVERY)
    }

    fun withGuidesDiscoveryEventObjectId(): VestigoFrontDoorActionPayload {
        return withEventObjectId(EVENT_OBJECT_ID_GUIDES_DISCOVERY)
    }

    fun withNearbyHotelsObject(): VestigoFrontDoorActionPayload {
        return withEventObject(EVENT_OBJECT_NEARBY_HOTELS)
    }

    fun withNearbyHotelsEventObjectId(): VestigoFrontDoorActionPayload {
        return withEventObjectId(EVENT_OBJECT_ID_NEARBY_HOTELS)
    }

    fun withStaysByPropertyTypeObject(): VestigoFrontDoorActionPayload {
        return withEventObject(EVENT_OBJECT_STAYS_BY_PROPERTY_TYPE)
    }

    fun withStaysByPropertyTypeEventObjectId(): VestigoFrontDoorActionPayload {
        return withEventObjectId(EVENT_OBJECT_ID_STAYS_BY_PROPERTY_TYPE)
    }

    fun withBagScannerObject(): VestigoFrontDoorActionPayload {
        return withEventObject(EVENT_OBJECT_BAGGAGE_SCANNER)
    }

    fun withByCarTypeObject(): VestigoFrontDoorActionPayload {
        return withEventObject(EVENT_OBJECT_BY_CAR_TYPE)
    }

    fun withByCarTypeEventObjectId(): VestigoFrontDoorActionPayload {
        return withEventObjectId(EVENT_OBJECT_ID_BY_CAR_TYPE)
    }

    fun withFlightTrackerObject(): VestigoFrontDoorActionPayload {
        return withEventObject(EVENT_OBJECT_FLIGHT_TRACKER)
    }

    fun withProfileObject(): VestigoFrontDoorActionPayload {
        return withEventObject(EVENT_OBJECT_PROFILE)
    }

    fun withHamburgerMenuObject(): VestigoFrontDoorActionPayload {
        return withEventObject(EVENT_OBJECT_HAMBURGER_MENU)
    }

    fun withLoginObject(): VestigoFrontDoorActionPayload {
        return withEventObject(EVENT_OBJECT_LOGIN)
    }

    /**
     * Click and scroll are the only two action values offered, and either one replaces eventValue,
     * so the last call in a chain wins.
     */
    fun withClickAction(): VestigoFrontDoorActionPayload {
        return withEventValue(ACTION_CLICK)
    }

    fun withScrollAction(): VestigoFrontDoorActionPayload {
        return withEventValue(ACTION_SCROLL)
    }

    /**
     * position takes a non-null Int, so once set it cannot be cleared here. withId and
     * withFlightDealObject accept null, which drops that value from the output.
     */
    fun withPosition(position: Int): VestigoFrontDoorActionPayload {
        return copy(position = position)
    }

    fun withId(id: String?): VestigoFrontDoorActionPayload {
        return copy(id = id)
    }

    fun withFlightDealObject(flightDealObject: JSONObject?): VestigoFrontDoorActionPayload {
        return copy(flightDealObject = flightDealObject)
    }

    /**
     * Builds a fresh JSONObject on every call, and eventName is always cheddar. eventObject and
     * eventValue use put while the rest use putOpt, so a null in any of them leaves the key out,
     * because put with null removes the mapping.
     */
    override fun toJson(): JSONObject {
        return JSONObject().apply {
            put(PROP_EVENT_NAME, "cheddar")
            put(PROP_EVENT_OBJECT, eventObject)
            put(PROP_EVENT_VALUE, eventValue)
            putOpt(PROP_EVENT_OBJECT_ID, eventObjectId)
            putOpt(PROP_POS, position)
            putOpt(PROP_ID, id)
            // The nested deal object goes under the key flightDealsObject, which is spelled
            // differently from the property.
            putOpt(PROP_FLIGHT_DEAL_OBJECT, flightDealObject)
        }
    }

    /**
     * These three private helpers back every public object, id and action setter, and each returns
     * copy with one field changed.
     */
    private fun withEventObject(eventObject: String?): VestigoFrontDoorActionPayload {
        return copy(eventObject = eventObject)
    }

    private fun withEventObjectId(eventObjectId: String?): VestigoFrontDoorActionPayload {
        return copy(eventObjectId = eventObjectId)
    }

    private fun withEventValue(eventValue: String?): VestigoFrontDoorActionPayload {
        return copy(eventValue = eventValue)
    }
}
