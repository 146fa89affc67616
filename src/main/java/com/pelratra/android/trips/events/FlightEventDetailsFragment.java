/*
 * Shows one flight segment and its live status. onCreateView builds the screen itself: first the
 * pull-to-refresh layout, then the flight content in its stub, then initView. setEvent picks the
 * segment by the leg and segment numbers carried in the event, and updateSegment swaps those
 * numbers after an edit. A pull asks the hosting activity to refresh the tracker, while
 * setFlightStatus takes a status into the layout and hideRefreshing stops the spinner.
 */
package com.pelratra.android.trips.events;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelratra.android.flighttracker.tracking.FlightTrackerTracking.StatusRequestSource;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.events.editing.TripsFlightEventEditActivity;
import com.pelratra.android.trips.models.details.events.TransitDetails;
import com.pelratra.android.trips.models.details.events.TransitTravelSegment;
import com.pelratra.android.trips.models.details.events.TripEventDetails;
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse;
import com.pelratra.android.trips.views.TripsFlightDetailsLayout;

/**
 * Details of one flight segment with its live status. Pulling down refreshes the status.
 */
public class FlightEventDetailsFragment extends BaseEventDetailsFragment {

    private EventViewDelegate<TransitTravelSegment> eventViewDelegate;
    private SwipeRefreshLayout swipeRefreshLayout;

    public static FlightEventDetailsFragment newInstance(Bundle args) {
        FlightEventDetailsFragment fragment = new FlightEventDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The flight screen wraps the shared details content in a pull-to-refresh layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.trips_flight_event_details_fragment, container, false);
        // The stub must be inflated before initView; otherwise its lookup of event_details_layout
        // would find no view.
        inflateViewStub(findViewById(R.id.eventViewStub));
        findViews();
        scrollToTheBookingEmailsViewIfNeeded();
        initView(savedInstanceState);
        return mRootView;
    }

    @Override
    public void inflateViewStub(ViewStub viewStub) {
        viewStub.setLayoutResource(R.layout.trips_flight_event_detail_layout);
        viewStub.inflate();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        eventViewDelegate = new EventViewDelegate<>(getContext());
        eventViewDelegate.bindViews(mRootView);
        eventViewDelegate.restoreSavedInstance(savedInstanceState);
        swipeRefreshLayout = findViewById(R.id.flightStatusRefreshLayout);
        // A pull runs onRefreshFlightStatus, and the spinner stays until hideRefreshing is called.
        swipeRefreshLayout.setOnRefreshListener(this::onRefreshFlightStatus);
    }

    /**
     * The cast needs the fragment to be hosted by a BaseTripEventDetailsActivity. The request is
     * tagged TRIP_EVENT_REFRESH as its source.
     */
    private void onRefreshFlightStatus() {
        ((BaseTripEventDetailsActivity) getActivity()).updateFlightTracker(StatusRequestSource.TRIP_EVENT_REFRESH);
    }

    /**
     * Shows the segment at the event's leg and segment numbers.
     */
    @Override
    public void setEvent(TripEventDetails details) {
        super.setEvent(details);
        TransitDetails transitDetails = (TransitDetails) details.getEventDetails();
        // For leg 1 and segment 0 this binds the first segment of the second leg. An index outside
        // either list makes List.get throw.
        TransitTravelSegment segment = (TransitTravelSegment) transitDetails.getLegs().get(details.getLegNumber())
                .getSegments().get(details.getSegmentNumber());
        eventViewDelegate.bindEvent(details, segment, onTopBookingReceiptViewClickListener);
        // The layout receives the same indices as the bound segment, with the segment number
        // first.
        getFlightDetailsLayout().setSegNumAndLegNum(details.getSegmentNumber(), details.getLegNumber());
        setupLocationFinder();
    }

    /**
     * After an edit the screen shows the segment the edit focused.
     */
    @Override
    public void updateSegment(int segNum, int eventLegNum) {
        this.segNum = segNum;
        this.eventLegNum = eventLegNum;
        if (tripEventDetails != null) {
            // Keeps the event, permissions and trip id and changes only the indices. The
            // constructor takes the leg before the segment, the reverse of this method's
            // parameters. Without loaded details, only the two fields change.
            tripEventDetails = new TripEventDetails(tripEventDetails.getEventDetails(), tripEventDetails.getPermissions(),
                    tripEventDetails.getTripId(), eventLegNum, segNum);
        }
    }

    public void setFlightStatus(FlightTrackerResponse flightStatus) {
        getFlightDetailsLayout().setFlightStatus(flightStatus);
    }

    public void hideRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public TransitDetails getEventDetails() {
        return (TransitDetails) tripEventDetails.getEventDetails();
    }

    @Override
    public void editEvent() {
        // Flights have their own editor, launched with request code 0.
        TripsFlightEventEditActivity.startActivityForResult(getActivity(), tripEventDetails, 0);
    }

    @Override
    public void onDestroy() {
        // The layout is told of destruction before the fragment's own teardown in super.
        getFlightDetailsLayout().onDestroy();
        super.onDestroy();
    }

    private TripsFlightDetailsLayout getFlightDetailsLayout() {
        // The cast holds only if the flight layout's event_details_layout view is a
        // TripsFlightDetailsLayout.
        return (TripsFlightDetailsLayout) eventViewDelegate.getEventDetailsView();
    }
}
