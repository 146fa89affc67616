/*
 * Car-event detail screen: it supplies CarEventDetailsFragment to the base activity and forwards
 * location selection to that fragment.
 */
package com.pelratra.android.trips.events;

import android.os.Bundle;

import com.pelratra.android.feedback.FeedbackScreenType;

public class TripsCarEventDetailsActivity extends BaseTripEventDetailsActivity {

    @Override
    protected BaseEventDetailsFragment getNewEventDetailsFragment(Bundle bundle) {
        return CarEventDetailsFragment.newInstance(bundle);
    }

    @Override
    public FeedbackScreenType getFeedbackActivityCategory() {
        return FeedbackScreenType.OTHER;
    }

    public void onLocationSelected(boolean isPickupLocation) {
        // Forwards the choice straight to the fragment found under the shared tag.
        getEventDetailsFragment().onLocationSelected(isPickupLocation);
    }

    @Override
    public CarEventDetailsFragment getEventDetailsFragment() {
        // The cast holds because getNewEventDetailsFragment creates a CarEventDetailsFragment,
        // found here by the tag shared with the base activity.
        return (CarEventDetailsFragment) getSupportFragmentManager().findFragmentByTag("BaseEventDetailsFragment.TAG");
    }
}
