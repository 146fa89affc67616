package com.pelratra.android.streamingsearch.service;

import android.content.Intent;

/**
 * Why a search state broadcast went out: a plain state update, a new poll response, or the marker
 * that the service could not give a consistent state.
 */
public enum StreamingSearchEvent {
    STANDARD,
    POLL_RESPONSE,
    INVALID_INCONSISTENT_STATE;

    private static final String EXTRA_EVENT = "StreamingSearchEvent.EXTRA_EVENT";

    public void addToIntent(Intent intent) {
        intent.putExtra(EXTRA_EVENT, name());
    }

    /**
     * True when the broadcast intent carries this event.
     */
    public boolean matches(Intent intent) {
        return intent != null && name().equals(intent.getStringExtra(EXTRA_EVENT));
    }
}
