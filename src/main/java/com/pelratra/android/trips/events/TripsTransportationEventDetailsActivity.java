package com.pelratra.android.trips.events;

import android.os.Bundle;

public class TripsTransportationEventDetailsActivity extends BaseTripEventDetailsActivity {

    @Override
    protected BaseEventDetailsFragment getNewEventDetailsFragment(Bundle bundle) {
        return TransportationEventDetailsFragment.newInstance(bundle);
    }

    @Override
    public TransportationEventDetailsFragment getEventDetailsFragment() {
        // Returns null if no fragment has the shared tag. A fragment of another type fails the
        // cast.
        return (TransportationEventDetailsFragment) getSupportFragmentManager().findFragmentByTag("BaseEventDetailsFragment.TAG");
    }
}
