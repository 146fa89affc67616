/*
 * Sends analytics events for the day-of-week search screen. Each method resolves TrackingManager
 * from Koin at call time and sends one GA event. Every event has the same category and its own
 * fixed action string, and none of the methods keeps any state. Because of that, the methods can
 * be called in any order, from any screen that uses this feature.
 */
package com.pelratra.android.streamingsearch.results.list.flight.dayofweeksearch

import com.pelratra.android.tracking.analytics2.TrackingManager

class DayOfWeekTrackingFacade {
    companion object {
        /**
         * This category is shared by every event below, so changing it moves all of them into a
         * different reporting bucket together.
         */
        private const val EVENT_CATEGORY = "day-of-week-search"

        fun trackDepartDateIncreased() {
            // TrackingManager is fetched from Koin on every call and never stored, so Koin must
            // have it registered before any tracking method runs.
            org.koin.java.KoinJavaComponent.get<TrackingManager>(TrackingManager::class.java).trackGAEvent(EVENT_CATEGORY, "depart-increase")
        }

        fun trackDepartDateDecreased() {
            org.koin.java.KoinJavaComponent.get<TrackingManager>(TrackingManager::class.java).trackGAEvent(EVENT_CATEGORY, "depart-decrease")
        }

        fun trackReturnDateIncreased() {
            org.koin.java.KoinJavaComponent.get<TrackingManager>(TrackingManager::class.java).trackGAEvent(EVENT_CATEGORY, "return-increase")
        }

        fun trackReturnDateDecreased() {
            org.koin.java.KoinJavaComponent.get<TrackingManager>(TrackingManager::class.java).trackGAEvent(EVENT_CATEGORY, "return-decrease")
        }

        /**
         * The enable and disable actions are sent as two separate events rather than one event
         * with a flag, so the caller chooses which one to send based on the new filter state.
         */
        fun trackNonstopFilterEnabled() {
            org.koin.java.KoinJavaComponent.get<TrackingManager>(TrackingManager::class.java).trackGAEvent(EVENT_CATEGORY, "dow-nonstop-filter-enable")
        }

        fun trackNonstopFilterDisabled() {
            org.koin.java.KoinJavaComponent.get<TrackingManager>(TrackingManager::class.java).trackGAEvent(EVENT_CATEGORY, "dow-nonstop-filter-disable")
        }

        fun trackSortByDate() {
            org.koin.java.KoinJavaComponent.get<TrackingManager>(TrackingManager::class.java).trackGAEvent(EVENT_CATEGORY, "sort-date")
        }

        fun trackSortByPrice() {
            org.koin.java.KoinJavaComponent.get<TrackingManager>(TrackingManager::class.java).trackGAEvent(EVENT_CATEGORY, "sort-cheapest")
        }

        @JvmStatic
        fun trackDateSelected() {
            org.koin.java.KoinJavaComponent.get<TrackingManager>(TrackingManager::class.java).trackGAEvent(EVENT_CATEGORY, "tap-date-search")
        }

        @JvmStatic
        fun trackOpenedFromFrontDoor() {
            org.koin.java.KoinJavaComponent.get<TrackingManager>(TrackingManager::class.java).trackGAEvent(EVENT_CATEGORY, "tap-day-of-week-front-door-promo")
        }

        fun trackOpenedFromResultsPage() {
            org.koin.java.KoinJavaComponent.get<TrackingManager>(TrackingManager::class.java).trackGAEvent(EVENT_CATEGORY, "tap-day-of-week-results-page-promo")
        }
    }
}
