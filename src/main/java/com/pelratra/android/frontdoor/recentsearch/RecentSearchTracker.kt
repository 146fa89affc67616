/*
 * Sends analytics events for recent-search clicks on flights, cars and hotels, all in one
 * category. Click events share one action with a per-vertical label. Divergence events use a
 * separate action and append the selected vertical to that label.
 */
package com.pelratra.android.frontdoor.recentsearch

import com.pelratra.android.tracking.analytics2.TrackingManager

class RecentSearchTracker(private val trackingManager: TrackingManager) {

    companion object {
        /**
         * Every event this class sends uses this category.
         */
        private const val CATEGORY: String = "recent-searches"
        private const val ACTION: String = "recent-search-clicked"
        private const val ACTION_DIVERGENCE: String = "recent-search-divergence"
        private const val LABEL_FLIGHT: String = "recent-flight-search"
        private const val LABEL_CAR: String = "recent-car-search"
        private const val LABEL_HOTEL: String = "recent-hotel-search"
    }

    fun onRecentCarSearchClicked() {
        trackingManager.trackGAEvent(CATEGORY, ACTION, LABEL_CAR)
    }

    /**
     * For selectedVertical "flights" the label is "recent-car-search-on-vertical-flights".
     */
    fun onRecentCarSearchInteractionDivergence(selectedVertical: String) {
        trackingManager.trackGAEvent(CATEGORY, ACTION_DIVERGENCE, "$LABEL_CAR-on-vertical-$selectedVertical")
    }

    fun onRecentFlightSearchClicked() {
        trackingManager.trackGAEvent(CATEGORY, ACTION, LABEL_FLIGHT)
    }

    fun onRecentFlightSearchInteractionDivergence(selectedVertical: String) {
        trackingManager.trackGAEvent(CATEGORY, ACTION_DIVERGENCE, "$LABEL_FLIGHT-on-vertical-$selectedVertical")
    }

    fun onRecentHotelSearchClicked() {
        trackingManager.trackGAEvent(CATEGORY, ACTION, LABEL_HOTEL)
    }

    fun onRecentHotelSearchInteractionDivergence(selectedVertical: String) {
        trackingManager.trackGAEvent(CATEGORY, ACTION_DIVERGENCE, "$LABEL_HOTEL-on-vertical-$selectedVertical")
    }
}
