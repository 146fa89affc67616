/*
 * Shows the details of an event the user describes, along the same path as the other event
 * screens. The custom layout goes into the stub, initView finds and restores its content view
 * through an EventViewDelegate, and setEvent binds the event. setEvent depends on the delegate
 * that initView creates.
 */
package com.pelratra.android.trips.events;

import android.os.Bundle;
import android.view.ViewStub;

import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.events.editing.TripsCustomEventEditActivity;
import com.pelratra.android.trips.models.details.events.CustomEventDetails;
import com.pelratra.android.trips.models.details.events.TripEventDetails;

/**
 * Details of a restaurant, activity, meeting or other event of the user's own.
 */
public class CustomEventDetailsFragment extends BaseEventDetailsFragment {

    private EventViewDelegate<CustomEventDetails> eventViewDelegate;

    public static CustomEventDetailsFragment newInstance(Bundle args) {
        CustomEventDetailsFragment fragment = new CustomEventDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void inflateViewStub(ViewStub viewStub) {
        viewStub.setLayoutResource(R.layout.trips_custom_event_detail_layout);
        viewStub.inflate();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        eventViewDelegate = new EventViewDelegate<>(getContext());
        // restoreSavedInstance works on the view this lookup found, so these two calls can't be
        // swapped.
        eventViewDelegate.bindViews(mRootView);
        eventViewDelegate.restoreSavedInstance(savedInstanceState);
    }

    @Override
    public void setEvent(TripEventDetails details) {
        super.setEvent(details);
        // Throws a ClassCastException unless the details are CustomEventDetails.
        eventViewDelegate.bindEvent(details, (CustomEventDetails) details.getEventDetails(), onTopBookingReceiptViewClickListener);
        setupLocationFinder();
    }

    @Override
    public CustomEventDetails getEventDetails() {
        return (CustomEventDetails) tripEventDetails.getEventDetails();
    }

    @Override
    public void editEvent() {
        // Opens the custom event editor with request code 0, so the result reaches the activity's
        // onActivityResult with that code.
        TripsCustomEventEditActivity.startActivityForResult(getActivity(), tripEventDetails, 0);
    }
}
