package com.pelratra.android.core.util;

import android.util.Log;

import com.pelratra.android.core.cookies.CookieStore2;

/**
 * Logging and crash reporting facade. The static methods log to logcat and hand exceptions, extras
 * and keys to the instance that the application registers with {@link #setInstance(CrashReporter)};
 * before that, only logcat receives them.
 */
public abstract class CrashReporter {

    private static final String TAG = "CrashReporter";

    private static volatile CrashReporter instance;

    public static void setInstance(CrashReporter crashReporter) {
        instance = crashReporter;
    }

    /**
     * Records a non-fatal exception with the crash reporting backend.
     */
    protected abstract void recordException(Throwable throwable);

    /**
     * Adds a line to the log that is sent with the next recorded exception or crash.
     */
    protected abstract void log(String message);

    protected abstract void setCustomKey(String key, String value);

    /**
     * Sets the user identifier sent with reports; null clears it.
     */
    protected abstract void setUserId(String userId);

    public static void crashlytics(Throwable throwable) {
        Log.e(TAG, "Non-fatal exception", throwable);
        CrashReporter reporter = instance;
        if (reporter != null) {
            reporter.recordException(throwable);
        }
    }

    /**
     * Same as {@link #crashlytics(Throwable)}, for callers that have no screen or context to add.
     */
    public static void crashlyticsNoContext(Throwable throwable) {
        crashlytics(throwable);
    }

    public static void crashlyticsLogExtra(String tag, String message) {
        Log.i(tag, String.valueOf(message));
        CrashReporter reporter = instance;
        if (reporter != null) {
            reporter.log(tag + ": " + message);
        }
    }

    public static void crashlyticsLogSessionId() {
        CrashReporter reporter = instance;
        if (reporter != null) {
            String sessionId = CookieStore2.getInstance().getSessionId();
            reporter.setCustomKey("sessionId", sessionId == null ? "" : sessionId);
        }
    }

    public static void crashlyticsLogUserId(String userId) {
        CrashReporter reporter = instance;
        if (reporter != null) {
            reporter.setUserId(userId);
        }
    }

    public static void crashlyticsClearUserId() {
        crashlyticsLogUserId(null);
    }

    public static void crashlyticsLogFeatures(String features) {
        CrashReporter reporter = instance;
        if (reporter != null) {
            reporter.setCustomKey("features", features);
        }
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message, Throwable throwable) {
        Log.d(tag, String.valueOf(message), throwable);
    }

    public static void debug(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message, Throwable throwable) {
        Log.w(tag, String.valueOf(message), throwable);
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }
}
