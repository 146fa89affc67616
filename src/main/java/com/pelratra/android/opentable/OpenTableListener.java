package com.pelratra.android.opentable;

/**
 * Receives the restaurants OpenTableNetworkFragment loaded; implemented by its host activity.
 */
public interface OpenTableListener {

    void onOpenTableResponse(OpenTableResponse response);
}
