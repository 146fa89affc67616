/*
 * Names the searches a trip's timeline shortcuts can start and reports a click on one as an
 * analytics event, using each constant's own label.
 */
package com.pelratra.android.trips.tracking;

import com.pelratra.android.tracking.analytics2.TrackingManager;

import org.koin.java.KoinJavaComponent;

/**
 * The searches a trip's timeline offers to start from its shortcuts.
 */
public enum SearchShortcut {
    FLIGHTS("flights"),
    HOTELS("hotels"),
    CARS("cars"),
    CUSTOM("custom");

    private final String trackingLabel;

    SearchShortcut(String trackingLabel) {
        this.trackingLabel = trackingLabel;
    }

    public String getTrackingLabel() {
        return trackingLabel;
    }

    /**
     * Resolves TrackingManager through Koin at call time and sends category trips, action
     * search-shortcut and this constant's label, e.g. HOTELS sends hotels.
     */
    public void onSearchShortcutClicked() {
        KoinJavaComponent.<TrackingManager>get(TrackingManager.class).trackGAEvent("trips", "search-shortcut", trackingLabel);
    }
}
