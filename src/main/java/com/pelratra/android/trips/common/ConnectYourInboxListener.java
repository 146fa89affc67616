package com.pelratra.android.trips.common;

/**
 * A screen that shows a loading state while an inbox connection is being set up.
 */
public interface ConnectYourInboxListener {

    void showLoading();

    void showContent();
}
