/*
 * Transit-event detail screen that plugs TripsTransitEventDetailsFragment into the base activity
 * and reports the OTHER feedback category.
 */
package com.pelratra.android.trips.events;

import android.os.Bundle;

import com.pelratra.android.feedback.FeedbackScreenType;

public class TripsTransitEventDetailsActivity extends BaseTripEventDetailsActivity {

    @Override
    protected BaseEventDetailsFragment getNewEventDetailsFragment(Bundle bundle) {
        return TripsTransitEventDetailsFragment.newInstance(bundle);
    }

    @Override
    public FeedbackScreenType getFeedbackActivityCategory() {
        return FeedbackScreenType.OTHER;
    }

    @Override
    public TripsTransitEventDetailsFragment getEventDetailsFragment() {
        // The cast holds because getNewEventDetailsFragment creates this type, stored under the
        // shared fragment tag.
        return (TripsTransitEventDetailsFragment) getSupportFragmentManager().findFragmentByTag("BaseEventDetailsFragment.TAG");
    }
}
