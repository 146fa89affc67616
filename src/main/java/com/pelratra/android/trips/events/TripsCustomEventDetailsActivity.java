/*
 * Custom-event detail screen that plugs CustomEventDetailsFragment into the base activity.
 */
package com.pelratra.android.trips.events;

import android.os.Bundle;

public class TripsCustomEventDetailsActivity extends BaseTripEventDetailsActivity {

    @Override
    protected BaseEventDetailsFragment getNewEventDetailsFragment(Bundle bundle) {
        return CustomEventDetailsFragment.newInstance(bundle);
    }

    @Override
    public CustomEventDetailsFragment getEventDetailsFragment() {
        // The cast holds because getNewEventDetailsFragment creates this type, stored under the
        // shared fragment tag.
        return (CustomEventDetailsFragment) getSupportFragmentManager().findFragmentByTag("BaseEventDetailsFragment.TAG");
    }
}
