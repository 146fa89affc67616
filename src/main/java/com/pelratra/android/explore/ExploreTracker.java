/*
 * Sends explore-screen analytics events through a TrackingManager. Each static method reports one
 * fixed action string under the "explore" category. Only the airport-marker event sends a value:
 * the airport's popularity. The manager is resolved from Koin once, when the class is first
 * loaded.
 */
package com.pelratra.android.explore;

import androidx.annotation.NonNull;

import com.pelratra.android.explore.model.ExploreResult;
import com.pelratra.android.tracking.analytics2.TrackingManager;

import org.koin.java.KoinJavaComponent;

public class ExploreTracker {

    private static final String CATEGORY = "explore";

    /**
     * Resolved during static initialisation, so Koin must be started before any method of this
     * class is first called. Otherwise class loading fails.
     */
    private static TrackingManager trackingManager = KoinJavaComponent.<TrackingManager>get(TrackingManager.class);

    /**
     * The label is null. The airport popularity is boxed as a Long and sent as the event value, so
     * getAirport() must not be null.
     */
    public static void onAirportMarkerClicked(@NonNull ExploreResult exploreResult) {
        trackingManager.trackGAEvent(CATEGORY, "airport-marker-click", null, Long.valueOf(exploreResult.getAirport().getPopularity()));
    }

    /**
     * All "fd-explore-card-*" actions share one prefix. Methods for the different cards differ
     * only in the suffix.
     */
    public static void onAnywhereCardClicked() {
        trackingManager.trackGAEvent(CATEGORY, "fd-explore-card-anywhere");
    }

    public static void onBottomSheetVisualized() {
        trackingManager.trackGAEvent(CATEGORY, "bottom-sheet-visualized");
    }

    public static void onEditOriginClicked() {
        trackingManager.trackGAEvent(CATEGORY, "edit-origin-click");
    }

    /**
     * There are separate actions for "set" and "selected" of exact dates, and likewise for month
     * ranges below. Keep the string that matches the call site when moving calls.
     */
    public static void onExactDatesFilterSet() {
        trackingManager.trackGAEvent(CATEGORY, "dates-exact-dates-set");
    }

    public static void onExactDatesSelected() {
        trackingManager.trackGAEvent(CATEGORY, "dates-exact-dates-selected");
    }

    public static void onExplorePromoClicked() {
        trackingManager.trackGAEvent(CATEGORY, "fd-explore-promo");
    }

    public static void onExploreStaticButtonClicked() {
        trackingManager.trackGAEvent(CATEGORY, "fd-explore-static-button");
    }

    public static void onFlightLengthFilterSet() {
        trackingManager.trackGAEvent(CATEGORY, "filter-flight-duration-set");
    }

    public static void onMonthRangeFilterSelected() {
        trackingManager.trackGAEvent(CATEGORY, "dates-month-range-selected");
    }

    public static void onMonthRangeFilterSet() {
        trackingManager.trackGAEvent(CATEGORY, "dates-month-range-set");
    }

    /**
     * The action strings are sent as written. Renaming one changes the event the analytics side
     * receives.
     */
    public static void onNewExploreSearchLaunchedManually() {
        trackingManager.trackGAEvent(CATEGORY, "new-explore-search-launched-manually");
    }

    public static void onNewOriginSelected() {
        trackingManager.trackGAEvent(CATEGORY, "new-origin-selected");
    }

    public static void onNextMonthCardClicked() {
        trackingManager.trackGAEvent(CATEGORY, "fd-explore-card-next-month");
    }

    public static void onNextWeekendCardClicked() {
        trackingManager.trackGAEvent(CATEGORY, "fd-explore-card-next-weekend");
    }

    public static void onOriginAirportRowClicked() {
        trackingManager.trackGAEvent(CATEGORY, "origin-airport-row-click");
    }

    public static void onOriginMarkerClicked() {
        trackingManager.trackGAEvent(CATEGORY, "origin-marker-click");
    }

    public static void onPriceFilterSet() {
        trackingManager.trackGAEvent(CATEGORY, "filter-price-set");
    }

    public static void onQuickGetawaysCardClicked() {
        trackingManager.trackGAEvent(CATEGORY, "fd-explore-card-quick-getaways");
    }

    /**
     * Called from SimpleDialogFragment before it asks the activity for new results.
     */
    public static void onRetryButtonClicked() {
        trackingManager.trackGAEvent(CATEGORY, "retry-button-clicked");
    }

    public static void onStopsFilterSet() {
        trackingManager.trackGAEvent(CATEGORY, "filter-stops-set");
    }

    public static void onThemesFilterSet() {
        trackingManager.trackGAEvent(CATEGORY, "filter-themes-set");
    }

    public static void onThirdMonthCardClicked() {
        trackingManager.trackGAEvent(CATEGORY, "fd-explore-card-third-month");
    }

    public static void onThisMonthCardClicked() {
        trackingManager.trackGAEvent(CATEGORY, "fd-explore-card-this-month");
    }

    /**
     * The last of the card events. It follows the same single-action pattern with no label or
     * value.
     */
    public static void onThisWeekendCardClicked() {
        trackingManager.trackGAEvent(CATEGORY, "fd-explore-card-this-weekend");
    }

}
