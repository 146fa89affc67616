package com.pelratra.android.explore.net;

import android.content.Intent;

/**
 * Why an explore state broadcast went out: a new fetch has started, or its results (or error)
 * are in the state.
 */
public enum ExploreBroadcastAction {
    LOADING,
    RESULTS;

    private static final String EXTRA_ACTION = "ExploreService.EXTRA_ACTION";

    public void addToIntent(Intent intent) {
        intent.putExtra(EXTRA_ACTION, name());
    }

    /**
     * True when the broadcast intent carries this action.
     */
    public boolean matches(Intent intent) {
        return intent != null && name().equals(intent.getStringExtra(EXTRA_ACTION));
    }
}
