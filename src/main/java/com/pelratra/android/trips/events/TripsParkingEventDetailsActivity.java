/*
 * Parking-event detail screen that plugs TripsParkingEventDetailsFragment into the base activity.
 */
package com.pelratra.android.trips.events;

import android.os.Bundle;

public class TripsParkingEventDetailsActivity extends BaseTripEventDetailsActivity {

    @Override
    protected BaseEventDetailsFragment getNewEventDetailsFragment(Bundle bundle) {
        return TripsParkingEventDetailsFragment.newInstance(bundle);
    }

    @Override
    public TripsParkingEventDetailsFragment getEventDetailsFragment() {
        // The cast holds because getNewEventDetailsFragment creates this type, stored under the
        // shared fragment tag.
        return (TripsParkingEventDetailsFragment) getSupportFragmentManager().findFragmentByTag("BaseEventDetailsFragment.TAG");
    }
}
