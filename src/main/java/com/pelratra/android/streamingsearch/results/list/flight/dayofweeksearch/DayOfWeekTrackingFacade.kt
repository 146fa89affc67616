package com.pelratra.android.streamingsearch.results.list.flight.dayofweeksearch

import com.pelratra.android.tracking.analytics2.TrackingManager

/**
 * Every event uses the same category and only the action string differs. Renaming an action string
 * splits its reports from earlier data.
 */
class DayOfWeekTrackingFacade {
    companion object {
        private const val EVENT_CATEGORY = "day-of-week-search"

        fun trackDepartDateIncreased() {
            n.b.f.a.c<TrackingManager>(TrackingManager::class.java).trackGAEvent(EVENT_CATEGORY, "depart-increase")
        }

        fun trackDepartDateDecreased() {
            n.b.f.a.c<TrackingManager>(TrackingManager::class.java).trackGAEvent(EVENT_CATEGORY, "depart-decrease")
        }

        fun trackReturnDateIncreased() {
            n.b.f.a.c<TrackingManager>(TrackingManager::class.java).trackGAEvent(EVENT_CATEGORY, "return-increase")
        }

        fun trackReturnDateDecreased() {
            n.b.f.a.c<TrackingManager>(TrackingManager::class.java).trackGAEvent(EVENT_CATEGORY, "return-decrease")
        }

        fun trackNonstopFilterEnabled() {
            n.b.f.a.c<TrackingManager>(TrackingManager::class.java).trackGAEvent(EVENT_CATEGORY, "dow-nonstop-filter-enable")
        }

        fun trackNonstopFilterDisabled() {
            n.b.f.a.c<TrackingManager>(TrackingManager::class.java).trackGAEvent(EVENT_CATEGORY, "dow-nonstop-filter-disable")
        }

        fun trackSortByDate() {
            n.b.f.a.c<TrackingManager>(TrackingManager::class.java).trackGAEvent(EVENT_CATEGORY, "sort-date")
        }

        fun trackSortByPrice() {
            n.b.f.a.c<TrackingManager>(TrackingManager::class.java).trackGAEvent(EVENT_CATEGORY, "sort-cheapest")
        }

        @JvmStatic
        fun trackDateSelected() {
            n.b.f.a.c<TrackingManager>(TrackingManager::class.java).trackGAEvent(EVENT_CATEGORY, "tap-date-search")
        }

        @JvmStatic
        fun trackOpenedFromFrontDoor() {
            n.b.f.a.c<TrackingManager>(TrackingManager::class.java).trackGAEvent(EVENT_CATEGORY, "tap-day-of-week-front-door-promo")
        }

        fun trackOpenedFromResultsPage() {
            n.b.f.a.c<TrackingManager>(TrackingManager::class.java).trackGAEvent(EVENT_CATEGORY, "tap-day-of-week-results-page-promo")
        }
    }
}
