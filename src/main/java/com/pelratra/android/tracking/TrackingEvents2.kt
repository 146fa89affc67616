/*
 * Reports location picker and search history actions under one category. Each public method passes
 * a fixed action to trackEvent, which fetches the TrackingManager from Koin on every call. One
 * action covers search history selection on all four search forms, and only the label tells those
 * forms apart. Apart from those four, only the nearby airports switch sends a label.
 */
package com.pelratra.android.tracking

import com.pelratra.android.tracking.analytics2.TrackingManager
import org.koin.java.KoinJavaComponent

/**
 * Events of the location picker and the search history of the search forms, all under one
 * category.
 */
object TrackingEvents2 {

    private const val CATEGORY = "smarty"

    /**
     * These labels name the search form a history entry was chosen in. They are sent only with the
     * search-history-selected action.
     */
    private const val LABEL_CAR = "car"
    private const val LABEL_FLIGHT = "flight"
    private const val LABEL_HOTEL = "hotel"
    private const val LABEL_PACKAGE = "package"

    /**
     * When no label is given, null is passed on, so the event carries only the category and the
     * action.
     */
    private fun trackEvent(action: String, label: String? = null) {
        KoinJavaComponent.get<TrackingManager>(TrackingManager::class.java).trackGAEvent(CATEGORY, action, label)
    }

    @JvmStatic
    fun onCarSearchHistorySelected() {
        trackEvent("search-history-selected", LABEL_CAR)
    }

    @JvmStatic
    fun onFlightSearchHistorySelected() {
        trackEvent("search-history-selected", LABEL_FLIGHT)
    }

    @JvmStatic
    fun onHotelSearchHistorySelected() {
        trackEvent("search-history-selected", LABEL_HOTEL)
    }

    @JvmStatic
    fun onPackageSearchHistorySelected() {
        trackEvent("search-history-selected", LABEL_PACKAGE)
    }

    @JvmStatic
    fun onCurrentLocationSelected() {
        trackEvent("current-location-selected")
    }

    @JvmStatic
    fun onExploreOptionSelected() {
        trackEvent("explore-selected")
    }

    /**
     * The label tells whether nearby airports were turned on or off.
     */
    @JvmStatic
    fun onNearbyAirportsChanged(checked: Boolean) {
        trackEvent("nearby-airports-changed", if (checked) "on" else "off")
    }

    @JvmStatic
    fun onPreviousLocationSelected() {
        trackEvent("previous-location-selected")
    }

    @JvmStatic
    fun onRecentLocationCleared() {
        trackEvent("recent-location-cleared")
    }

    @JvmStatic
    fun onSearchHistoryCleared() {
        trackEvent("search-history-cleared")
    }

    @JvmStatic
    fun onSearchHistoryFailed() {
        trackEvent("search-history-failed")
    }

    @JvmStatic
    fun onSearchHistoryLoaded() {
        trackEvent("search-history-loaded")
    }

    @JvmStatic
    fun onSearchResultSelected() {
        trackEvent("search-result-selected")
    }

    /**
     * This action text matches the one NavigationDrawerTracking sends, but it goes under a
     * different category, so the two stay apart.
     */
    @JvmStatic
    fun onSignInClick() {
        trackEvent("sign-in-tapped")
    }
}
