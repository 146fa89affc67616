/*
 * Cruise-event detail screen that plugs CruiseEventDetailsFragment into the base activity.
 */
package com.pelratra.android.trips.events;

import android.os.Bundle;

public class TripsCruiseEventDetailsActivity extends BaseTripEventDetailsActivity {

    @Override
    protected BaseEventDetailsFragment getNewEventDetailsFragment(Bundle bundle) {
        return CruiseEventDetailsFragment.newInstance(bundle);
    }

    @Override
    public CruiseEventDetailsFragment getEventDetailsFragment() {
        // The cast holds because getNewEventDetailsFragment creates this type, stored under the
        // shared fragment tag.
        return (CruiseEventDetailsFragment) getSupportFragmentManager().findFragmentByTag("BaseEventDetailsFragment.TAG");
    }
}
