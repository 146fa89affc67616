package com.pelratra.android.trips;

import android.os.Bundle;

import com.pelratra.android.core.functions.PendingAction;

import java.util.HashSet;

/**
 * Tracks each view key only once, also after the screen is recreated
 * from its saved instance state (eg. on screen rotation).
 */
public class ScreenTrackingDelegate {

    private static final String KEY_VIEW_KEYS = "ScreenTrackingDelegate.KEY_VIEW_KEYS";

    private final HashSet<String> viewKeys;

    /**
     * A non-null bundle must hold the set written by saveInstanceState; otherwise viewKeys is null
     * and tracking throws.
     */
    public ScreenTrackingDelegate(Bundle savedInstance) {
        if (savedInstance == null) {
            viewKeys = new HashSet<>();
        } else {
            viewKeys = (HashSet<String>) savedInstance.getSerializable(KEY_VIEW_KEYS);
        }
    }

    public void saveInstanceState(Bundle outState) {
        outState.putSerializable(KEY_VIEW_KEYS, viewKeys);
    }

    public void trackEventIfHasNotBeenTrackedYet(String className, PendingAction analyticsCall) {
        // The key is marked before the call, so a throwing call still counts as tracked and is
        // never retried.
        if (!viewKeys.contains(className)) {
            viewKeys.add(className);
            analyticsCall.call();
        }
    }
}
