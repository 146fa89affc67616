package com.pelratra.android.guides.tracking

/**
 * Page-view tracking for the guides screens; each method records a single view event.
 */
interface GuidePageTracker {
    /**
     * Tracks the _Discover Guides Page_ view event.
     */
    fun trackDiscoverPageViewed()

    /**
     * Tracks the _Guide Details Page_ view event for either the Road Trip viewer or the Guide viewer.
     */
    fun trackGuideDetailsPageViewed(guideId: String, isRoadTrip: Boolean)

    /**
     * Tracks the _RoadTrips Page_ view event.
     */
    fun trackRoadTripsPageViewed()

    /**
     * Tracks the _YourGuides Page_ view event.
     */
    fun trackYourGuidesPageViewed()
}
