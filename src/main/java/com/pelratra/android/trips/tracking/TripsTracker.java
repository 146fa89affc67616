/*
 * Every public method ends in trackEvent, which looks up the TrackingManager through Koin on each
 * call and hands the fixed category, the action and the label to trackGAEvent. Labels take three
 * forms: a caller's string passed through, a string built here from a source, an EventType or a
 * flag, or null when the action alone names the event. Several methods share one action and differ
 * only by label, so an action can be split by its label.
 */
package com.pelratra.android.trips.tracking;

import com.pelratra.android.tracking.analytics2.TrackingManager;
import com.pelratra.android.trips.models.details.events.EventType;

import org.koin.java.KoinJavaComponent;

/**
 * Analytics events of the trips screens: events and their maps, taxi views and receipts, notes,
 * sharing and access requests, merging and moving, swipes in the trip list, travel stats, the
 * booking-import modal of the web booking screens, and boarding passes. Each is sent under the
 * trips category, told apart by its action and label.
 */
public class TripsTracker {

    private static final String CATEGORY = "trips";

    /**
     * Public so callers can send trips-category events whose action has no dedicated method;
     * action and label are handed on unchanged, including a null label.
     */
    public static void trackEvent(String action, String label) {
        KoinJavaComponent.<TrackingManager>get(TrackingManager.class).trackGAEvent(CATEGORY, action, label);
    }

    /**
     * The label joins source and the type's tracking label with a hyphen, e.g. source timeline and
     * a type labelled flight gives timeline-flight; a null eventType throws NullPointerException,
     * and a null source becomes the text null.
     */
    public static void onContactNumberEvent(String source, EventType eventType) {
        trackEvent("contact-number", source + "-" + eventType.getTrackingLabel());
    }

    /**
     * Builds its label the same way as onContactNumberEvent, so map, taxi and contact events split
     * alike by source and type.
     */
    public static void onMapOpenedEvent(String source, EventType eventType) {
        trackEvent("open-map", source + "-" + eventType.getTrackingLabel());
    }

    public static void onTaxiOpenedEvent(String source, EventType eventType) {
        trackEvent("open-taxi-view", source + "-" + eventType.getTrackingLabel());
    }

    /**
     * Unlike the map and taxi events, the label is the source alone, with no event type.
     */
    public static void onViewReceiptEvent(String source) {
        trackEvent("view-receipt", source);
    }

    public static void onViewBookingReceiptEmailEvent(String source) {
        trackEvent("view-booking-email", source);
    }

    /**
     * The edit, delete, delete-confirmation and move events label by event type only, without a
     * source.
     */
    public static void onEditEvent(EventType eventType) {
        trackEvent("edit-event", eventType.getTrackingLabel());
    }

    public static void onDeleteEvent(EventType eventType) {
        trackEvent("delete-event", eventType.getTrackingLabel());
    }

    public static void onShowConfirmDeleteEvent(EventType eventType) {
        trackEvent("show-delete-event-confirmation", eventType.getTrackingLabel());
    }

    public static void onMoveEvent(EventType eventType) {
        trackEvent("move-event", eventType.getTrackingLabel());
    }

    public static void onMoveEventToExistingTrip(String trackingLabel) {
        trackEvent("move-event-to-existing-trip", trackingLabel);
    }

    public static void onMoveEventToNewTrip(String trackingLabel) {
        trackEvent("move-event-to-new-trip", trackingLabel);
    }

    /**
     * Separate actions keep moves made after an inaccuracy report apart from ordinary moves to an
     * existing or new trip.
     */
    public static void onInaccurateEventMovedToExistingTrip(String eventTrackingLabel) {
        trackEvent("move-inaccurate-event-to-existing-trip", eventTrackingLabel);
    }

    public static void onInaccurateEventMovedToNewTrip(String eventTrackingLabel) {
        trackEvent("move-inaccurate-event-to-new-trip", eventTrackingLabel);
    }

    /**
     * Null label: the action alone identifies the inaccuracy-report step.
     */
    public static void onStartReportInaccuracy() {
        trackEvent("start-report-inaccuracy", null);
    }

    public static void onSkipInaccuracyReport() {
        trackEvent("skip-report-inaccuracy", null);
    }

    /**
     * Presented, dismissed and submitted all carry a null label, so only the action tells the
     * merge dialog's three outcomes apart.
     */
    public static void onMergeDialogPresented() {
        trackEvent("merge-dialog-presented", null);
    }

    public static void onMergeDialogDismissed() {
        trackEvent("merge-dialog-dismissed", null);
    }

    public static void onMergeTripSubmitted() {
        trackEvent("merge-trip", null);
    }

    /**
     * The three swipe methods send the same action swipe-trip and differ only in the fixed label
     * own, shared or flight-tracker.
     */
    public static void onOwnTripSwiped() {
        trackEvent("swipe-trip", "own");
    }

    public static void onSharedTripSwiped() {
        trackEvent("swipe-trip", "shared");
    }

    public static void onFlightTrackerSwiped() {
        trackEvent("swipe-trip", "flight-tracker");
    }

    public static void onNoteAdded() {
        trackEvent("add-note", null);
    }

    public static void onNoteUpdated() {
        trackEvent("update-note", null);
    }

    public static void onNoteDeleted() {
        trackEvent("delete-note", null);
    }

    public static void onNoteTapped() {
        trackEvent("tap-note", null);
    }

    public static void onNoteMapPinTapped() {
        trackEvent("tap-note-map-pin", null);
    }

    public static void onTripShareSheetOpened(String trackingLabel) {
        trackEvent("share-sheet-opened", trackingLabel);
    }

    public static void onTripShareSuggestionTapped(String trackingLabel) {
        trackEvent("share-suggestion-tapped", trackingLabel);
    }

    public static void onShareTripViewOnlyPressed(String trackingLabel) {
        trackEvent("share-view-only", trackingLabel);
    }

    public static void onShareTripEditPressed(String trackingLabel) {
        trackEvent("share-edit", trackingLabel);
    }

    public static void onShareTripEditSubmitted(String trackingLabel) {
        trackEvent("share-edit-submitted", trackingLabel);
    }

    public static void onTripsAutoSharePressed(String trackingLabel) {
        trackEvent("auto-share", trackingLabel);
    }

    /**
     * Appends -on or -off to the caller's label, e.g. label timeline with shared true gives
     * timeline-on; a null label gives null-on.
     */
    public static void onTripsAutoShareSubmitted(boolean shared, String trackingLabel) {
        trackEvent("auto-share-submitted", trackingLabel + (shared ? "-on" : "-off"));
    }

    /**
     * Shares the action auto-share-submitted with onTripsAutoShareSubmitted but uses a fixed label
     * chosen by role: settings-editor when editor is true, else settings-viewer.
     */
    public static void onTripsSettingsAutoShareSubmitted(boolean editor) {
        trackEvent("auto-share-submitted", editor ? "settings-editor" : "settings-viewer");
    }

    public static void onTripLinkSharingOn(String trackingLabel) {
        trackEvent("link-sharing-on", trackingLabel);
    }

    public static void onTripLinkSharingOff(String trackingLabel) {
        trackEvent("link-sharing-off", trackingLabel);
    }

    public static void onUserFromSharedTripRemoved(String trackingLabel) {
        trackEvent("remove-shared-user", trackingLabel);
    }

    public static void onTripRequestAccessSubmitted() {
        trackEvent("request-access", null);
    }

    public static void onSharedFromTravelStatsDetails() {
        trackEvent("share-travel-stats", null);
    }

    /**
     * The year is sent as its decimal digits via String.valueOf; tab and bar selections use
     * different actions with the same label form.
     */
    public static void onYearTabSelected(int year) {
        trackEvent("travel-stats-year-tab", String.valueOf(year));
    }

    public static void onYearBarSelected(int year) {
        trackEvent("travel-stats-year-bar", String.valueOf(year));
    }

    public static void onMilesPerYearGraphScrolled() {
        trackEvent("travel-stats-graph-scrolled", null);
    }

    public static void onViewCitiesClicked() {
        trackEvent("travel-stats-view-cities", null);
    }

    public static void onViewCountriesClicked() {
        trackEvent("travel-stats-view-countries", null);
    }

    /**
     * The booking-import modal events carry no label; only the action tells appearance, dismissal
     * and each button apart.
     */
    public static void onWebViewScraperModalAppeared() {
        trackEvent("scraper-modal-appeared", null);
    }

    public static void onWebViewScraperModalDismissed() {
        trackEvent("scraper-modal-dismissed", null);
    }

    public static void onWebViewScraperGetStartedClicked() {
        trackEvent("scraper-get-started", null);
    }

    public static void onWebViewScraperForwardEmailClicked() {
        trackEvent("scraper-forward-email", null);
    }

    public static void onWebViewScraperConnectYourInboxClicked() {
        trackEvent("scraper-connect-inbox", null);
    }

    /**
     * These methods use a track prefix rather than on but send the same way, with a null label.
     */
    public static void trackBackButtonTapped() {
        trackEvent("back-button", null);
    }

    public static void trackTimelineTapped() {
        trackEvent("timeline-tapped", null);
    }

    public static void trackPushNotificationTapped() {
        trackEvent("push-notification-tapped", null);
    }

    public static void trackBoardingPassCreated() {
        trackEvent("boarding-pass-created", null);
    }

    public static void trackBoardingPassUpdated() {
        trackEvent("boarding-pass-updated", null);
    }
}
