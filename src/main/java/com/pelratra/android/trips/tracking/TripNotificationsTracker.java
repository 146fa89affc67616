/*
 * Reports when the trip notifications tooltip appears and when it is dismissed, each as an event
 * with category trips, label notifications-tooltip and an action naming what happened.
 */
package com.pelratra.android.trips.tracking;

import com.pelratra.android.tracking.analytics2.TrackingManager;

import org.koin.java.KoinJavaComponent;

/**
 * Analytics events of the tooltip offering a trip's notifications.
 */
public class TripNotificationsTracker {

    private static final String CATEGORY = "trips";
    private static final String LABEL = "notifications-tooltip";

    /**
     * Looks up TrackingManager through Koin for each event.
     */
    private static void track(String action) {
        KoinJavaComponent.<TrackingManager>get(TrackingManager.class).trackGAEvent(CATEGORY, action, LABEL);
    }

    public static void onTripNotificationsTooltipAppeared() {
        track("tooltip-appeared");
    }

    public static void onTripNotificationsTooltipDismissed() {
        track("tooltip-dismissed");
    }
}
