/*
 * Hotel-event detail screen that also takes OpenTable responses. It forwards those responses and
 * every activity result to HotelEventDetailFragment.
 */
package com.pelratra.android.trips.events;

import android.content.Intent;
import android.os.Bundle;

import com.pelratra.android.feedback.FeedbackScreenType;
import com.pelratra.android.opentable.OpenTableListener;
import com.pelratra.android.opentable.OpenTableResponse;

public class TripsHotelEventDetailsActivity extends BaseTripEventDetailsActivity implements OpenTableListener {

    @Override
    protected BaseEventDetailsFragment getNewEventDetailsFragment(Bundle bundle) {
        return HotelEventDetailFragment.newInstance(bundle);
    }

    @Override
    public FeedbackScreenType getFeedbackActivityCategory() {
        return FeedbackScreenType.OTHER;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is forwarded whatever its request code. It goes through addPendingAction
        // rather than immediately, so the fragment is looked up only when the queued action runs.
        addPendingAction(() -> forwardActivityResult(requestCode, resultCode, data));
    }

    @Override
    public HotelEventDetailFragment getEventDetailsFragment() {
        return (HotelEventDetailFragment) getSupportFragmentManager().findFragmentByTag("BaseEventDetailsFragment.TAG");
    }

    @Override
    public void onOpenTableResponse(OpenTableResponse openTableResponse) {
        // OpenTable responses are forwarded at once, without the pending-action queue that
        // activity results use.
        getEventDetailsFragment().onOpenTableResponse(openTableResponse);
    }

    private void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        getEventDetailsFragment().onActivityResult(requestCode, resultCode, data);
    }
}
