/*
 * Declares the front door's analytics events for an implementation to report. Names ending in
 * ViewEvent mark a vertical's screen, ClickAction a tap and ScrollAction a scroll. Vertical-scoped
 * events take the vertical as a String, and item clicks pass a position along with the item.
 */
package com.pelratra.android.frontdoor

import com.pelratra.android.frontdoor.network.layout.model.VestigoEvent2
import org.json.JSONObject

interface FrontDoorTracker {
    fun trackBagScannerClickAction(vertical: String)

    /**
     * carType may be null here, as hotelId and propertyType may be in the other per-item clicks.
     */
    fun trackByCarTypeClickAction(position: Int, carType: String?)

    fun trackByCarTypeScrollAction()

    fun trackCarsViewEvent()

    fun trackDynamicFeedAction(vertical: String, instruction: VestigoEvent2)

    fun trackExplorePromoClickAction(vertical: String)

    fun trackExploreThemesClickAction(vertical: String, position: Int, theme: String)

    fun trackExploreThemesScrollAction(vertical: String)

    /**
     * Unlike the other per-item clicks, the deal arrives as a whole JSONObject rather than a
     * string.
     */
    fun trackFlightDealsClickAction(flightDeal: JSONObject, position: Int)

    fun trackFlightDealsScrollAction()

    fun trackFlightTrackerClickAction(vertical: String)

    fun trackFlightsViewEvent()

    fun trackGuidesDiscoveryClickAction(vertical: String, position: Int, guideId: String)

    fun trackGuidesDiscoveryScrollAction(vertical: String)

    fun trackHamburgerMenuClickAction(vertical: String)

    fun trackHotelsViewEvent()

    fun trackLoginClickAction(vertical: String)

    fun trackNearbyHotelClickAction(position: Int, hotelId: String?)

    fun trackNearbyHotelsScrollAction()

    fun trackPackagesViewEvent()

    fun trackProfileClickAction(vertical: String)

    fun trackRecentSearchClickAction(vertical: String, position: Int, searchId: String)

    fun trackStaysByPropertyTypeClickAction(position: Int, propertyType: String?)

    fun trackStaysByPropertyTypeScrollAction()
}
