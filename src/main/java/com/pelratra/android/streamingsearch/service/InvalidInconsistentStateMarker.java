package com.pelratra.android.streamingsearch.service;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelratra.android.core.util.CrashReporter;

/**
 * Marks a search state broadcast as carrying no usable state, sent when a search service got a
 * command it could not act on. Receivers check for the mark before reading the state.
 */
public final class InvalidInconsistentStateMarker {

    private static final String EXTRA_INVALID_INCONSISTENT_STATE = "InvalidInconsistentStateMarker.EXTRA_INVALID_INCONSISTENT_STATE";

    private InvalidInconsistentStateMarker() {
        // no instances
    }

    public static void broadcast(Context context, String action) {
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_INVALID_INCONSISTENT_STATE, true);
        StreamingSearchEvent.INVALID_INCONSISTENT_STATE.addToIntent(intent);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * True when the broadcast carries a usable state. A marked broadcast is reported and false is
     * returned.
     */
    public static boolean check(Context context, Intent intent) {
        if (intent != null && intent.getBooleanExtra(EXTRA_INVALID_INCONSISTENT_STATE, false)) {
            CrashReporter.crashlyticsNoContext(new IllegalStateException(
                    "invalid inconsistent search state received by " + context.getClass().getSimpleName()));
            return false;
        }
        return true;
    }
}
