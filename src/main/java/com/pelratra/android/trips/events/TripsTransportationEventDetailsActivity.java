/*
 * Transportation-event detail screen that plugs TripsTransportationDetailsFragment into the base
 * activity.
 */
package com.pelratra.android.trips.events;

import android.os.Bundle;

public class TripsTransportationEventDetailsActivity extends BaseTripEventDetailsActivity {

    @Override
    protected BaseEventDetailsFragment getNewEventDetailsFragment(Bundle bundle) {
        return TripsTransportationDetailsFragment.newInstance(bundle);
    }

    @Override
    public TripsTransportationDetailsFragment getEventDetailsFragment() {
        // The cast holds because getNewEventDetailsFragment creates this type, stored under the
        // shared fragment tag.
        return (TripsTransportationDetailsFragment) getSupportFragmentManager().findFragmentByTag("BaseEventDetailsFragment.TAG");
    }
}
