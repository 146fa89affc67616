package com.pelratra.android.trips.common.service;

import android.content.Intent;

import com.pelratra.android.trips.common.jobs.TripRefreshNotifier;

/**
 * Reads the trips refresh broadcasts of {@link TripRefreshNotifier}.
 */
public final class TripsRefreshUtils {

    private TripsRefreshUtils() {
    }

    /**
     * What the broadcast refresh updated.
     */
    public static TripRefreshType getRequest(Intent intent) {
        return (TripRefreshType) intent.getSerializableExtra(TripRefreshNotifier.TRIPS_REFRESH_REQUEST_TYPE);
    }

    /**
     * The outcome of the broadcast refresh: its success, else its error; null for an offline
     * failure, which carries no response.
     */
    public static TripsRefreshResponse getResponse(Intent intent) {
        TripsRefreshResponse response = intent.getParcelableExtra(TripRefreshNotifier.TRIPS_REFRESH_PARCELABLE_RESPONSE);
        return response != null ? response : intent.getParcelableExtra(TripRefreshNotifier.TRIPS_REFRESH_ERROR_RESPONSE);
    }
}
