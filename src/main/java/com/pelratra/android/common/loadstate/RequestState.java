package com.pelratra.android.common.loadstate;

/**
 * Lifecycle of one request. REFRESHING is meant to follow RECEIVED.
 */
public enum RequestState {
    NOT_YET_REQUESTED, // Not yet requested anything.
    REQUESTED, // Requested something != received or failed.
    RECEIVED, // Received a result after requesting something.
    FAILED, // Requested something but failed getting it
    REFRESHING, // A previously received response needs to be refreshed
}
