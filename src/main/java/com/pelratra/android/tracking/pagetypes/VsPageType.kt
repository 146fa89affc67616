/*
 * Lists each tracked screen as a vertical, a page type and an optional sub-page type. Entries that
 * share a vertical and page type differ only by their sub-page constant from PageTypeNames.
 */
package com.pelratra.android.tracking.pagetypes

import com.pelratra.android.appbase.tracking2.Vertical

/**
 * subPageType defaults to null, which the search front door and inline entries rely on.
 */
enum class VsPageType(
    val vertical: Vertical,
    val pageType: String,
    val subPageType: String? = null,
) {

    // Trips
    TRIPS_CREATE(Vertical.TRIPS, "frontdoor", PageTypeNames.CREATE_TRIP),

    /**
     * Every trip edit entry shares the page type "details" and is told apart only by subPageType.
     */
    TRIPS_EDIT(Vertical.TRIPS, "details", PageTypeNames.EDIT_TRIP),
    TRIPS_EDIT_FLIGHT(Vertical.TRIPS, "details", PageTypeNames.EDIT_FLIGHT),
    TRIPS_EDIT_HOTEL(Vertical.TRIPS, "details", PageTypeNames.EDIT_HOTEL),
    TRIPS_EDIT_CAR(Vertical.TRIPS, "details", PageTypeNames.EDIT_CAR),
    TRIPS_EDIT_CRUISE(Vertical.TRIPS, "details", PageTypeNames.EDIT_CRUISE),
    TRIPS_EDIT_CUSTOM(Vertical.TRIPS, "details", PageTypeNames.EDIT_CUSTOM),
    TRIPS_EDIT_TRANSIT(Vertical.TRIPS, "details", PageTypeNames.EDIT_TRANSIT),
    TRIPS_EDIT_BOOKING(Vertical.TRIPS, "details", PageTypeNames.EDIT_BOOKING),
    TRIPS_EDIT_TRANSPORTATION(Vertical.TRIPS, "details", PageTypeNames.EDIT_TRANSPORTATION),

    // Flight status
    FLIGHT_TRACKER_BY_FLIGHT(Vertical.FLIGHT_TRACKER, "frontdoor", PageTypeNames.BY_FLIGHT),
    /**
     * The page type "frontdoor" here matches the search and trip-create entries; the vertical is
     * what separates them.
     */
    FLIGHT_TRACKER_BY_ROUTE(Vertical.FLIGHT_TRACKER, "frontdoor", PageTypeNames.BY_ROUTE),

    // Flight search
    FLIGHT_SEARCH_FRONT_DOOR(Vertical.FLIGHTS, "frontdoor"),
    /**
     * Search entries pass no subPageType, so theirs stays null.
     */
    FLIGHT_SEARCH_INLINE(Vertical.FLIGHTS, "details"),

    // Hotel search
    HOTEL_SEARCH_FRONT_DOOR(Vertical.HOTELS, "frontdoor"),
    HOTEL_SEARCH_INLINE(Vertical.HOTELS, "details"),

    // Car search
    CAR_SEARCH_FRONT_DOOR(Vertical.CARS, "frontdoor"),
    CAR_SEARCH_INLINE(Vertical.CARS, "details"),

    // Package search
    PACKAGE_SEARCH_FRONT_DOOR(Vertical.PACKAGES, "frontdoor"),

    // Explore search
    EXPLORE_EXACT(Vertical.EXPLORE, "results-mapview", PageTypeNames.EXPLORE_EXACT_DATES),
    /**
     * Both explore entries use the results-mapview page type, and the sub-page type carries the
     * exact or range date mode.
     */
    EXPLORE_RANGE(Vertical.EXPLORE, "results-mapview", PageTypeNames.EXPLORE_RANGE_DATES),

    // Price alert
    PRICE_ALERT_FLIGHT(Vertical.PROFILE, "pricealert", PageTypeNames.CREATE_FLIGHT_ALERT),
    /**
     * Price alerts are filed under the PROFILE vertical with the page type "pricealert", and are
     * split by flight or hotel sub-page.
     */
    PRICE_ALERT_HOTEL(Vertical.PROFILE, "pricealert", PageTypeNames.CREATE_HOTEL_ALERT),
}
