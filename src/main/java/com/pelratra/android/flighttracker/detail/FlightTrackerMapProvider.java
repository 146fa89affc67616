/*
 * Lets a component request a GoogleMap; the listener receives it once available.
 */
package com.pelratra.android.flighttracker.detail;

import com.google.android.gms.maps.GoogleMap;

public interface FlightTrackerMapProvider {
    interface MapReadyListener {
        void onMapAvailable(GoogleMap map);
    }

    void getMap(MapReadyListener listener);
}
