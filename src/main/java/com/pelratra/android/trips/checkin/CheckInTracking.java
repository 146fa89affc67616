/*
 * Sends analytics events for the flight check-in flow, all under the trips category, through a
 * TrackingManager resolved from Koin. The manager is fetched when the class is initialised, so
 * Koin must be running before any method here is first called. The dismissal action is not sent
 * from this class; it travels in a notification delete intent.
 */
package com.pelratra.android.trips.checkin;

import com.pelratra.android.tracking.analytics2.TrackingManager;

import org.koin.java.KoinJavaComponent;

public class CheckInTracking {

    private static TrackingManager trackingManager = KoinJavaComponent.<TrackingManager>get(TrackingManager.class);

    public static final String CATEGORY = "trips";
    public static final String ACTION_ON_NOTIFICATION_DISMISSED = "flight-checkin-notification-dismiss";

    private CheckInTracking() {
        // prevent instantiation
    }

    public static void onCheckInButtonPressed() {
        trackingManager.trackGAEvent(CATEGORY, "flight-checkin-tap");
    }

    public static void onUserProfileSubmitted() {
        trackingManager.trackGAEvent(CATEGORY, "flight-checkin-submit-traveler-profile");
    }

    public static void onNotificationOpened() {
        trackingManager.trackGAEvent(CATEGORY, "flight-checkin-notification-open");
    }

    public static void onWebViewOpened() {
        trackingManager.trackGAEvent(CATEGORY, "flight-checkin-open-webview");
    }

    public static void onWebViewClosed() {
        trackingManager.trackGAEvent(CATEGORY, "flight-checkin-close-webview");
    }
}
