/*
 * Callbacks a host implements to learn the outcome of flight-tracker refreshes.
 */
package com.pelratra.android.trips;

public interface FlightTrackerUpdateListener {
    void onFlightsTrackersUpdated();
    void onFlightsTrackersUpdateFailed();
    void onNetworkError();
}
