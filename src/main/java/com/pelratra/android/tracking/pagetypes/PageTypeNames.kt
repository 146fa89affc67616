/*
 * String constants for sub-page types, grouped by the page they sit under. VsPageType passes them
 * as its subPageType values.
 */
package com.pelratra.android.tracking.pagetypes

@Suppress("unused")
object PageTypeNames {

    // Results
    const val EXPLORE_RANGE_DATES = "range-dates"
    const val EXPLORE_EXACT_DATES = "exact-dates"

    // Frontdoor
    const val CREATE_TRIP = "create-trip"

    // Details
    const val EDIT_TRIP = "edit-trip"
    /**
     * Each edit-* value is the sub-page type of a TRIPS "details" entry in VsPageType.
     */
    const val EDIT_FLIGHT = "edit-flight"
    const val EDIT_HOTEL = "edit-hotel"
    const val EDIT_CAR = "edit-car"
    const val EDIT_CRUISE = "edit-cruise"
    const val EDIT_CUSTOM = "edit-custom"
    const val EDIT_TRANSIT = "eidt-transit"
    const val EDIT_BOOKING = "edit-booking"
    const val EDIT_TRANSPORTATION = "edit-transportation"

    // Flight tracker
    const val BY_FLIGHT = "by-flight"
    /**
     * Both flight tracker values sit under a "frontdoor" page type.
     */
    const val BY_ROUTE = "by-route"

    // Price alert
    const val CREATE_HOTEL_ALERT = "create-hotel-alert"
    const val CREATE_FLIGHT_ALERT = "create-flight-alert"
}
