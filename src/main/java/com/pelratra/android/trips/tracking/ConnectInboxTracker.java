/*
 * Sends fixed analytics events for the trip list and for creating, editing, selecting and deleting
 * trips, all under one category. Each static method picks an action and a label and passes them to
 * track, which fetches the TrackingManager from Koin on each call. Trip selection uses a single
 * action with the trip's state as the label, while create and edit use the label to tell save from
 * cancel.
 */
package com.pelratra.android.trips.tracking;

import com.pelratra.android.tracking.analytics2.TrackingManager;

import org.koin.java.KoinJavaComponent;

/**
 * Analytics events of the trip list and of creating and editing trips.
 */
public class ConnectInboxTracker {

    private static final String CATEGORY = "trips";

    /**
     * The manager is looked up on every call, so the class holds no state and is never
     * instantiated.
     */
    private static void track(String action, String label) {
        KoinJavaComponent.<TrackingManager>get(TrackingManager.class).trackGAEvent(CATEGORY, action, label);
    }

    public static void onUserSawConnectYourInbox() {
        track("connect-your-inbox-shown", "trips");
    }

    public static void onShowTripSettings() {
        track("show-trip-settings", "trips");
    }

    /**
     * Callers pick the method that matches the trip's state; all four selection events share the
     * select-trip action.
     */
    public static void onSelectCurrentTrip() {
        track("select-trip", "current");
    }

    public static void onSelectUpcomingTrip() {
        track("select-trip", "upcoming");
    }

    public static void onSelectSharedUpcomingTrip() {
        track("select-trip", "shared-upcoming");
    }

    public static void onSelectPastTrip() {
        track("select-trip", "past");
    }

    public static void onClearFiltersClicked() {
        track("clear-filters", "trips");
    }

    public static void onShowDeleteTripConfirmation() {
        track("show-delete-trip-confirmation", "trips");
    }

    public static void onDeleteTrip() {
        track("delete-trip", "trips");
    }

    public static void onCreateTripSave() {
        track("create-trip", "save");
    }

    public static void onCreateTripCancel() {
        track("create-trip", "cancel");
    }

    public static void onEditTripSave() {
        track("edit-trip", "save");
    }

    public static void onEditTripCancel() {
        track("edit-trip", "cancel");
    }
}
