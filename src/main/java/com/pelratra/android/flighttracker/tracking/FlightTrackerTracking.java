/*
 * Sends analytics events for flight tracker screens through a TrackingManager taken from Koin.
 * Each static method makes one trackGAEvent call with the fixed category, an action and a label.
 * Most labels are fixed strings naming the screen or entry point, while status requests take
 * theirs from StatusRequestSource and shares take theirs from the caller.
 */
package com.pelratra.android.flighttracker.tracking;

import com.pelratra.android.tracking.analytics2.TrackingManager;

import org.koin.java.KoinJavaComponent;

public class FlightTrackerTracking {

    /**
     * Category sent with every event from this class.
     */
    private static final String CATEGORY = "flight-tracker";
    /**
     * Looked up once, when the class is first initialized, so Koin must already hold a
     * TrackingManager before any method here runs; otherwise class initialization fails.
     */
    private static TrackingManager trackingManager = KoinJavaComponent.<TrackingManager>get(TrackingManager.class);

    public static void onViewFlightDetailsClicked() {
        // The same action, select-flight, is sent from several places and only the label (list,
        // search-results, schedule) tells them apart.
        trackingManager.trackGAEvent(CATEGORY, "select-flight", "list");
    }

    public static void onPullDownToRefreshList() {
        trackingManager.trackGAEvent(CATEGORY, "pull-down-to-refresh", "list");
    }

    public static void onPullDownToRefreshDetails() {
        trackingManager.trackGAEvent(CATEGORY, "pull-down-to-refresh", "details");
    }

    public static void trackStatusRequested(StatusRequestSource source) {
        // The action is fixed and the label comes from the constant, so TRIP_TIMELINE_REFRESH
        // sends timeline-refresh. A null source throws NullPointerException.
        trackingManager.trackGAEvent(CATEGORY, "request-flight-status", source.trackingLabel);
    }

    public static void onDeleteFlight() {
        trackingManager.trackGAEvent(CATEGORY, "delete", "details");
    }

    public static void onSelectSearchByFlightTab() {
        trackingManager.trackGAEvent(CATEGORY, "select-search-by-flight-number", "search-form");
    }

    public static void onSelectSearchByRouteTab() {
        trackingManager.trackGAEvent(CATEGORY, "select-search-by-airport", "search-form");
    }

    public static void onSearchByFlight() {
        trackingManager.trackGAEvent(CATEGORY, "search-by-flight-number", "search-form");
    }

    public static void onSearchByRoute() {
        trackingManager.trackGAEvent(CATEGORY, "search-by-airport", "search-form");
    }

    public static void onAddFlightFromMenu() {
        trackingManager.trackGAEvent(CATEGORY, "add-flight", "menu");
    }

    public static void onAddFlightFromSplash() {
        trackingManager.trackGAEvent(CATEGORY, "add-flight", "splash");
    }

    public static void onValuesMissingError() {
        trackingManager.trackGAEvent(CATEGORY, "confirm-values-missing", "search-form");
    }

    public static void onSelectFlightFromResults() {
        trackingManager.trackGAEvent(CATEGORY, "select-flight", "search-results");
    }

    public static void onShareFlight(final String label) {
        // The label passes through unchanged, so the caller decides what is reported.
        trackingManager.trackGAEvent(CATEGORY, "share", label);
    }

    public static void onSelectFlightFromSchedule() {
        trackingManager.trackGAEvent(CATEGORY, "select-flight", "schedule");
    }

    public static void onSelectSearchByScheduleTab() {
        trackingManager.trackGAEvent(CATEGORY, "select-search-by-schedule", "search-form");
    }

    /**
     * Each constant carries the label that trackStatusRequested sends. Renaming a constant leaves
     * reports unchanged, but editing its string changes what is recorded.
     */
    public enum StatusRequestSource {
        APP_LAUNCH("app-launch"),
        NOTIFICATION("silent-notification"),
        TRIP_FRONT_DOOR_VIEW("tfd-view"),
        TRIP_FRONT_DOOR_REFRESH("tfd-refresh"),
        TRIP_TIMELINE_VIEW("timeline-view"),
        TRIP_TIMELINE_REFRESH("timeline-refresh"),
        TRIP_EVENT_VIEW("trip-event-details-view"),
        TRIP_EVENT_REFRESH("trip-event-details-refresh"),
        TRIP_EVENT_MOVED("trip-event-moved"),
        TRIP_EVENT_EDITED("trip-event-edit"),
        TRIP_EVENT_MARKED_AS_BOOKED("trip-event-mark-booked"),
        TRACKED_FLIGHT_VIEW("tracked-flight-detail-view"),
        TRACKED_FLIGHT_REFRESH("tracked-flight-detail-refresh"),
        ADD_LOCAL_TRIPS_TO_ACCOUNT("add-local-trips-to-account"),
        SEARCH_BY_SCHEDULE("search-by-schedule"),
        SEARCH_BY_FLIGHT_NUMBER("search-by-flight-number"),
        SEARCH_BY_ROUTE("search-by-route"),
        CHEDDAR_FRONT_DOOR("front-door");

        /**
         * Set once by the constructor and read directly by the enclosing class through private
         * access.
         */
        private String trackingLabel;

        StatusRequestSource(String trackingLabel) {
            this.trackingLabel = trackingLabel;
        }

    }
}
