/*
 * Each constant is one place in the app that offers mailbox sync and holds the label sent with its
 * analytics events. Every on... method sends one event through the TrackingManager fetched from
 * Koin, using the fixed category, an action string for that step and this constant's label. The
 * events are independent of each other and can be sent in any order.
 */
package com.pelratra.android.trips.tracking;

import com.pelratra.android.tracking.analytics2.TrackingManager;

import org.koin.java.KoinJavaComponent;

/**
 * Where the user was offered to connect a mailbox to the trips inbox. The events of connecting it
 * are tracked under the label of that place.
 */
public enum ConnectInboxSource {
    TRIPS("trips"),
    TIMELINE("timeline"),
    ACCOUNT("account"),
    WEB_BOOKING("web-booking"),
    TRIP_EDITING("trip-editing"),
    TRAVEL_STATS("travel-stats"),
    FRONT_DOOR_HAS_TRIPS("front-door-has-trips");

    /**
     * The category is shared by every event of every source; only the action and the label vary.
     */
    private static final String CATEGORY = "trips-email-sync";

    private final String trackingLabel;

    ConnectInboxSource(String trackingLabel) {
        this.trackingLabel = trackingLabel;
    }

    public String getTrackingLabel() {
        return trackingLabel;
    }

    private void track(String action) {
        // The tracking manager is looked up on each event rather than held, so no enum constant
        // keeps a reference to it.
        KoinJavaComponent.<TrackingManager>get(TrackingManager.class).trackGAEvent(CATEGORY, action, trackingLabel);
    }

    public void onInterstitialPresented() {
        track("interstitial-presented");
    }

    public void onEnableSyncClicked() {
        track("enable-sync");
    }

    public void onNoThanksClicked() {
        track("no-thanks");
    }

    public void onRefreshEmailSyncClicked() {
        track("refresh-sync");
    }

    public void onRefreshSyncViewDismissed() {
        track("refresh-sync-dismissed");
    }

    public void onAccessDeniedErrorRetryClicked() {
        track("access-denied-retry");
    }

    public void onAuthErrorRetryClicked() {
        track("auth-error-retry");
    }

    public void onSubscribeErrorRetryClicked() {
        track("subscribe-error-retry");
    }

    public void onSyncedGmailSuccessfully() {
        track("synced-gmail");
    }

    public void onSyncedOutlookSuccessfully() {
        track("synced-outlook");
    }

    public void onGmailRefreshedSuccessfully() {
        track("refreshed-gmail");
    }

    public void onDisableGmailSyncClicked() {
        track("disable-gmail-sync");
    }

    public void onDisableOutlookSyncClicked() {
        track("disable-outlook-sync");
    }

    /**
     * This sends the same action as onEmailSyncFrontDoorAppeared; the two can be told apart only
     * by the label of the constant they are called on.
     */
    public void onTimelineEmailSyncPromoEnteredViewport() {
        track("promo-viewed");
    }

    public void onEmailSyncFrontDoorAppeared() {
        track("promo-viewed");
    }
}
