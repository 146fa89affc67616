/*
 * Builds query-string style labels for hotel search analytics and sends them to TrackingManager as
 * events under one fixed category. trackRedirect records a redirect to a hotel. The
 * HotelPollResponse extension records each poll response, including how many results the filter
 * would show by default. Both resolve their dependencies from Koin on every call, so Koin must be
 * started before either is used.
 */
package com.pelratra.android.streamingsearch.service.hoteltracking

import com.pelratra.android.search.hotels.filters.model.HotelSearchResultFilter
import com.pelratra.android.search.hotels.model.HotelPollResponse
import com.pelratra.android.tracking.analytics2.TrackingManager

class HotelSearchTracker {

    fun trackRedirect(searchId: String, hotelId: String, isFirstPhaseComplete: Boolean, isSearchComplete: Boolean) {
        // Label is a query-string style list, e.g.
        // searchid=s1&timestamp=<millis>&hotel-id=h9&first-phase-complete=true&search-complete=false.
        val label = "searchid=" + searchId +
                "&timestamp=" + System.currentTimeMillis() +
                "&hotel-id=" + hotelId +
                "&first-phase-complete=" + isFirstPhaseComplete +
                "&search-complete=" + isSearchComplete

        org.koin.java.KoinJavaComponent.get<TrackingManager>(TrackingManager::class.java)
                .trackGAEvent(EVENT_CATEGORY, REDIRECT_ACTION, label)
    }

    /**
     * This is a member extension, so callers need a HotelSearchTracker in scope, e.g.
     * with(tracker) { response.trackResponse() }.
     */
    fun HotelPollResponse.trackResponse() {
        val timestamp = System.currentTimeMillis()
        val filter = org.koin.java.KoinJavaComponent.get<HotelSearchResultFilter>(HotelSearchResultFilter::class.java)
        // Counts only the raw results that the injected filter shows by default for this
        // response's filterData; e.g. 10 raw results with 3 hidden gives visible-results=7.
        val visibleResults = rawResults.filter { filter.showsByDefault(filterData, it) }.size

        val label = "searchid=" + searchId +
                "&timestamp=" + timestamp +
                "&visible-results=" + visibleResults +
                "&first-phase-complete=" + isFirstPhaseComplete +
                "&search-complete=" + isSearchComplete

        org.koin.java.KoinJavaComponent.get<TrackingManager>(TrackingManager::class.java)
                .trackGAEvent(EVENT_CATEGORY, POLL_ACTION, label)
    }

    companion object {

        private val EVENT_CATEGORY = "android-hotel-search-hc"
        private val REDIRECT_ACTION = "on-redirect"
        private val POLL_ACTION = "on-poll-response"
    }
}
