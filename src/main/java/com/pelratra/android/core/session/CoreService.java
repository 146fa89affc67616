package com.pelratra.android.core.session;

/**
 * Told about the outcome of each session request, for tracking.
 */
public interface CoreService {

    void onSessionReceived();

    void onSessionError(Throwable throwable);

    void onSessionOffline();
}
