/*
 * Each constant carries a fixed analytics event name, and logEvent sends that name to Firebase
 * Analytics, which it looks up from the given context, with no parameters.
 */
package com.pelratra.android.core.session;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Session problems reported to analytics as events of their own.
 */
public enum SessionAnalyticsEvent {
    INVALID_TOKEN("session_invalid_token"),
    UID_NOT_VALID("session_uid_not_valid");

    private final String eventName;

    SessionAnalyticsEvent(String eventName) {
        this.eventName = eventName;
    }

    public void logEvent(Context context) {
        FirebaseAnalytics.getInstance(context).logEvent(eventName, null);
    }
}
