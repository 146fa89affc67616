/*
 * Shows the details of a ground transportation event and lets the user edit it. Layout inflation
 * and delegate setup follow the same steps as the transit details screen. The difference is that
 * the whole TransportationDetails object is bound, not a segment picked out by leg and segment
 * number. setEvent stores that object in a field, and getEventDetails returns it, so
 * getEventDetails returns null until an event has been set.
 */
package com.pelratra.android.trips.events;

import android.os.Bundle;
import android.view.ViewStub;

import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.events.editing.TripsTransportationEditActivity;
import com.pelratra.android.trips.models.details.Permissions;
import com.pelratra.android.trips.models.details.events.TransportationDetails;
import com.pelratra.android.trips.models.details.events.TripEventDetails;

public class TripsTransportationDetailsFragment extends BaseEventDetailsFragment {

    /**
     * Cached from the most recent setEvent call; null before the first one.
     */
    private TransportationDetails transportationDetails;
    private EventViewDelegate<TransportationDetails> eventViewDelegate;

    public static TripsTransportationDetailsFragment newInstance(final Bundle arguments) {
        final TripsTransportationDetailsFragment fragment = new TripsTransportationDetailsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Signs this fragment up for options menu callbacks from its host.
        setHasOptionsMenu(true);
    }

    @Override
    public void editEvent() {
        TripsTransportationEditActivity.startActivityForResult(getActivity(), tripEventDetails, 0);
    }

    public Permissions getPermissions() {
        // Reads the permissions from the event held by the base class, so that event must be set
        // first.
        return tripEventDetails.getPermissions();
    }

    @Override
    public TripEventDetails getTripEventDetails() {
        return tripEventDetails;
    }

    @Override
    public void initView(final Bundle savedInstanceState) {
        eventViewDelegate = new EventViewDelegate<>(getContext());
        eventViewDelegate.bindViews(mRootView);
        eventViewDelegate.restoreSavedInstance(savedInstanceState);
    }

    @Override
    public void inflateViewStub(final ViewStub viewStub) {
        viewStub.setLayoutResource(R.layout.trips_transportation_event_detail_layout);
        viewStub.inflate();
    }

    @Override
    public void setEvent(TripEventDetails tripEventDetails) {
        super.setEvent(tripEventDetails);
        // Throws ClassCastException if the event's details are some other kind of event.
        transportationDetails = (TransportationDetails) tripEventDetails.getEventDetails();
        // eventViewDelegate must already exist from initView, or this call throws
        // NullPointerException.
        eventViewDelegate.bindEvent(tripEventDetails, transportationDetails, onTopBookingReceiptViewClickListener);
        setupLocationFinder();
    }

    @Override
    public TransportationDetails getEventDetails() {
        return transportationDetails;
    }

}
