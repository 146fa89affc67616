package com.pelratra.android.core.util;

import android.content.Intent;
import android.os.Bundle;

/**
 * Writes diagnostic data to the crash log.
 */
public final class FabricLogger {

    private FabricLogger() {
        throw new UnsupportedOperationException("This class should have no instances");
    }

    /**
     * Logs the action, data and every extra of the intent, one extra a line.
     */
    public static void dumpIntentExtrasToFabric(Intent intent, String tag) {
        if (intent == null) {
            CrashReporter.crashlyticsLogExtra(tag, "intent: null");
            return;
        }
        CrashReporter.crashlyticsLogExtra(tag, "action: " + intent.getAction() + ", data: " + intent.getData());
        Bundle extras = intent.getExtras();
        if (extras == null) {
            CrashReporter.crashlyticsLogExtra(tag, "no extras");
            return;
        }
        for (String key : extras.keySet()) {
            CrashReporter.crashlyticsLogExtra(tag, key + ": " + extras.get(key));
        }
    }
}
