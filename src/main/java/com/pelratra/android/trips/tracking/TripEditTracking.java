/*
 * Sends one analytics event per timeline action, such as refresh, sharing, editing or removing a
 * shared trip; all public methods go through track, which fixes the category and label so only the
 * action differs.
 */
package com.pelratra.android.trips.tracking;

import com.pelratra.android.tracking.analytics2.TrackingManager;

import org.koin.java.KoinJavaComponent;

/**
 * Analytics events of a trip's timeline.
 */
public class TripEditTracking {

    private static final String CATEGORY = "trips";
    private static final String LABEL = "timeline";

    /**
     * Resolves TrackingManager through Koin on every call, so nothing is held between events; e.g.
     * onShareTrip sends category trips, action share-trip, label timeline.
     */
    private static void track(String action) {
        KoinJavaComponent.<TrackingManager>get(TrackingManager.class).trackGAEvent(CATEGORY, action, LABEL);
    }

    public static void onRefresh() {
        track("pull-down-to-refresh");
    }

    public static void onCopyForwardEmail() {
        track("copy-forward-email");
    }

    public static void onShowAddEvent() {
        track("show-add-event");
    }

    public static void onSelectEvent() {
        track("select-event");
    }

    public static void onEditTrip() {
        track("edit-trip");
    }

    public static void onShareTrip() {
        track("share-trip");
    }

    public static void onShowRemoveSharedTripDialog() {
        track("show-remove-shared-trip");
    }

    public static void onConfirmRemoveSharedTrip() {
        track("remove-shared-trip");
    }
}
