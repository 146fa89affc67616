package com.pelratra.android.trips.common;

/**
 * A screen that can ask for the user's location on behalf of its views, asking for the permission
 * first when needed.
 */
public interface LocationRequester {

    void onRequestLocation();
}
