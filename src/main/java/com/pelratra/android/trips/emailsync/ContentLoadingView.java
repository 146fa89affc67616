package com.pelratra.android.trips.emailsync;

/**
 * A screen that shows the card inviting the user to connect an inbox, and handles its buttons.
 */
public interface ContentLoadingView {

    void onConnectInboxPressed();

    void onNoThanksPressed();

    /**
     * Tracks, once per screen, that the user saw the invitation.
     */
    void trackUserSawConnectYourInboxEvent();
}
