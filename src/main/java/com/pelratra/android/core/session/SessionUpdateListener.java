package com.pelratra.android.core.session;

import android.content.Context;

/**
 * Told about new sessions and about session failures that are retried or given up.
 */
public interface SessionUpdateListener {

    void onSessionUpdated(Context context, Session session);

    void onSessionInvalidException(Context context, int retryCount, InvalidLoginException invalidLoginException);

    void onSessionRetryInvalidException(Context context, int retryCount, SessionErrorChecker.SessionException sessionException);
}
