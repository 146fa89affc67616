/*
 * Shows a cruise's details. inflateViewStub puts the cruise layout into the stub, initView finds
 * and restores the content view through an EventViewDelegate, and setEvent binds the event to it.
 * initView has to run before setEvent, which uses the delegate that initView creates.
 */
package com.pelratra.android.trips.events;

import android.os.Bundle;
import android.view.ViewStub;

import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.events.editing.TripsCustomEventEditActivity;
import com.pelratra.android.trips.models.details.events.CruiseEventDetails;
import com.pelratra.android.trips.models.details.events.TripEventDetails;

/**
 * Details of a cruise.
 */
public class CruiseEventDetailsFragment extends BaseEventDetailsFragment {

    private EventViewDelegate<CruiseEventDetails> eventViewDelegate;

    public static CruiseEventDetailsFragment newInstance(Bundle args) {
        CruiseEventDetailsFragment fragment = new CruiseEventDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void inflateViewStub(ViewStub viewStub) {
        viewStub.setLayoutResource(R.layout.trips_cruise_event_detail_layout);
        viewStub.inflate();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        eventViewDelegate = new EventViewDelegate<>(getContext());
        // Binding comes before restoring, since restoreSavedInstance hands the saved state to the
        // view that bindViews found.
        eventViewDelegate.bindViews(mRootView);
        eventViewDelegate.restoreSavedInstance(savedInstanceState);
    }

    @Override
    public void setEvent(TripEventDetails details) {
        super.setEvent(details);
        // The cast needs the event's details to be CruiseEventDetails, or it throws.
        eventViewDelegate.bindEvent(details, (CruiseEventDetails) details.getEventDetails(), onTopBookingReceiptViewClickListener);
        setupLocationFinder();
    }

    @Override
    public CruiseEventDetails getEventDetails() {
        return (CruiseEventDetails) tripEventDetails.getEventDetails();
    }

    @Override
    public void editEvent() {
        // Cruises have no editor of their own and open the custom event editor, with request code
        // 0.
        TripsCustomEventEditActivity.startActivityForResult(getActivity(), tripEventDetails, 0);
    }
}
