package com.pelratra.android.trips.views;

import android.location.Location;

import com.pelratra.android.trips.common.LocationRequester;

/**
 * Binds an event's details into views it does not own, including the distance to the event's
 * places once the device location is known.
 *
 * @param <T> the details type bound
 */
interface EventDetailsBinder<T> {

    void setEventDetails(T eventDetails);

    void setLocationFinder(LocationRequester locationRequester);

    void showLoadingLocation();

    void hideLoadingLocation();

    void onLocationFetched(Location location);

    /**
     * @return whether the pick-up place, rather than the drop-off place, is the one shown
     */
    boolean isPickUpLocationSelected();
}
