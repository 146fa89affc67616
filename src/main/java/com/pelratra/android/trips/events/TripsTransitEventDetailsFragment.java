/*
 * Shows the details of one transit segment inside a trip event. The fragment inflates the transit
 * layout into the base class's view stub, creates an EventViewDelegate over the root view in
 * initView, and binds the chosen segment in setEvent. setEvent uses the delegate, so initView must
 * have run first; otherwise the field is still null and binding throws NullPointerException. The
 * event itself comes from the base class's tripEventDetails field, which editEvent and both
 * getters read.
 */
package com.pelratra.android.trips.events;

import android.os.Bundle;
import android.view.ViewStub;

import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.events.editing.TripsTransitEventEditActivity;
import com.pelratra.android.trips.models.details.events.EventDetails;
import com.pelratra.android.trips.models.details.events.TransitDetails;
import com.pelratra.android.trips.models.details.events.TransitLeg;
import com.pelratra.android.trips.models.details.events.TransitTravelSegment;
import com.pelratra.android.trips.models.details.events.TripEventDetails;

public class TripsTransitEventDetailsFragment extends BaseEventDetailsFragment {

    /**
     * Created fresh in each initView call, so it is null before the views exist.
     */
    private EventViewDelegate<TransitTravelSegment> eventViewDelegate;

    public static TripsTransitEventDetailsFragment newInstance(Bundle arguments) {
        TripsTransitEventDetailsFragment fragment = new TripsTransitEventDetailsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void editEvent() {
        // Opens the edit screen for this same event, with request code 0.
        TripsTransitEventEditActivity.startActivityForResult(getActivity(), tripEventDetails, 0);
    }

    @Override
    public EventDetails getEventDetails() {
        return tripEventDetails.getEventDetails();
    }

    @Override
    public TripEventDetails getTripEventDetails() {
        return tripEventDetails;
    }

    @Override
    public void inflateViewStub(ViewStub viewStub) {
        viewStub.setLayoutResource(R.layout.trips_transit_event_detail_layout);
        viewStub.inflate();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        eventViewDelegate = new EventViewDelegate<>(getContext());
        eventViewDelegate.bindViews(mRootView);
        // Passing the saved state lets the delegate bring back its view state after the fragment
        // is recreated.
        eventViewDelegate.restoreSavedInstance(savedInstanceState);
    }

    @Override
    public void setEvent(TripEventDetails tripEventDetails) {
        // The base class receives the event before this fragment binds it.
        super.setEvent(tripEventDetails);
        // Throws ClassCastException if the event's details are not TransitDetails.
        final TransitDetails transitDetails = (TransitDetails) tripEventDetails.getEventDetails();
        // The leg number indexes the leg list from zero. A leg number of 1 selects the second leg,
        // and an index outside the list throws IndexOutOfBoundsException.
        final TransitLeg transitLeg = transitDetails.getLegs().get(tripEventDetails.getLegNumber());
        // The segment number indexes that leg's segments in the same way. The cast fails if that
        // segment is not a TransitTravelSegment.
        final TransitTravelSegment transitTravelSegment = (TransitTravelSegment) transitLeg.getSegments().get(tripEventDetails.getSegmentNumber());
        eventViewDelegate.bindEvent(tripEventDetails, transitTravelSegment, onTopBookingReceiptViewClickListener);
        setupLocationFinder();
    }

}
