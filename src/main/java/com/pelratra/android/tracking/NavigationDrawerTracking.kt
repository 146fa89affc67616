/*
 * Sends one analytics event for each tap on a navigation drawer row. Every event goes under the
 * single drawer category, with a fixed action and no label. Each public method goes through
 * trackEvent, which fetches the TrackingManager from Koin on every call.
 */
package com.pelratra.android.tracking

import com.pelratra.android.tracking.analytics2.TrackingManager
import org.koin.java.KoinJavaComponent

/**
 * Taps on the rows of the navigation drawer, one action per row.
 */
object NavigationDrawerTracking {

    private const val CATEGORY = "navigation-drawer"

    /**
     * This calls the two-argument trackGAEvent, so no label or value is attached. The manager is
     * looked up on each call rather than held in a field.
     */
    private fun trackEvent(action: String) {
        KoinJavaComponent.get<TrackingManager>(TrackingManager::class.java).trackGAEvent(CATEGORY, action)
    }

    @JvmStatic
    fun onAccountRowTapped() {
        trackEvent("account-tapped")
    }

    @JvmStatic
    fun onSearchRowTapped() {
        trackEvent("search-tapped")
    }

    @JvmStatic
    fun onTripsRowTapped() {
        trackEvent("trips-tapped")
    }

    @JvmStatic
    fun onExploreRowTapped() {
        trackEvent("explore-tapped")
    }

    @JvmStatic
    fun onSettingsRowTapped() {
        trackEvent("settings-tapped")
    }

    @JvmStatic
    fun onSignInTapped() {
        trackEvent("sign-in-tapped")
    }

    @JvmStatic
    fun onGuidesRowTapped() {
        trackEvent("guides-tapped")
    }

    @JvmStatic
    fun onPriceAlertsRowTapped() {
        trackEvent("price-alerts-tapped")
    }
}
