/*
 * Reports hotel search form actions under a single category. Every public method hands a fixed
 * action string to trackEvent, which fetches the TrackingManager from Koin on each call and sends
 * no label or value. The rooms and guests counters report each tap on its own, with one action for
 * each direction and field, so no event carries the count.
 */
package com.pelratra.android.tracking.events

import com.pelratra.android.tracking.analytics2.TrackingManager
import org.koin.java.KoinJavaComponent

/**
 * Events of the hotel search forms, their rooms and guests options, and of restarting an expired
 * hotel search.
 */
object ExpiredSearchTracker {

    private const val CATEGORY = "hotel-search-form"

    /**
     * This uses the two-argument trackGAEvent, so only the category and the action are sent.
     * Adding a label would mean changing this helper.
     */
    private fun trackEvent(action: String) {
        KoinJavaComponent.get<TrackingManager>(TrackingManager::class.java).trackGAEvent(CATEGORY, action)
    }

    @JvmStatic
    fun onHotelDestinationTapped() {
        trackEvent("destination-tapped")
    }

    @JvmStatic
    fun onHotelDatesTapped() {
        trackEvent("dates-tapped")
    }

    @JvmStatic
    fun onHotelSearchOptionsTapped() {
        trackEvent("search-options-tapped")
    }

    @JvmStatic
    fun onLocationChanged() {
        trackEvent("location-changed")
    }

    @JvmStatic
    fun onDateRangeChanged() {
        trackEvent("dates-changed")
    }

    @JvmStatic
    fun onRoomsGuestsChanged() {
        trackEvent("rooms-guests-changed")
    }

    @JvmStatic
    fun onSearchSubmitted() {
        trackEvent("search-submitted")
    }

    @JvmStatic
    fun onExpiredSearchRestarted() {
        // Sent as its own action rather than as search-submitted, so restarts can be counted apart
        // from new submissions.
        trackEvent("expired-search-restarted")
    }

    @JvmStatic
    fun onHotelSearchOptionsApplyTapped() {
        trackEvent("search-options-apply-tapped")
    }

    /**
     * Each increment or decrement tap sends one event, whatever the resulting count is.
     */
    @JvmStatic
    fun onHotelSearchOptionsDecrementNumAdultsTapped() {
        trackEvent("search-options-decrement-adults-tapped")
    }

    @JvmStatic
    fun onHotelSearchOptionsIncrementNumAdultsTapped() {
        trackEvent("search-options-increment-adults-tapped")
    }

    @JvmStatic
    fun onHotelSearchOptionsDecrementNumChildrenTapped() {
        trackEvent("search-options-decrement-children-tapped")
    }

    @JvmStatic
    fun onHotelSearchOptionsIncrementNumChildrenTapped() {
        trackEvent("search-options-increment-children-tapped")
    }

    @JvmStatic
    fun onHotelSearchOptionsDecrementNumRoomsTapped() {
        trackEvent("search-options-decrement-rooms-tapped")
    }

    @JvmStatic
    fun onHotelSearchOptionsIncrementNumRoomsTapped() {
        trackEvent("search-options-increment-rooms-tapped")
    }
}
