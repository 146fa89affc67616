/*
 * Shows one flight segment's details: a status card, terminal maps, departure and arrival cards,
 * the aircraft type, notes and a booking receipt. The status card is built from the stored trip
 * event details plus optional live flight-tracker data. setEventDetails and setFlightStatus both
 * rebuild the status card and terminal maps from the shared fields flightStatus, segment and
 * tripEventDetails. setTripEventDetails must run first, because initSegmentView reads
 * tripEventDetails without a null check. onDestroy stops the status card's timer when the card
 * exists.
 */
package com.pelratra.android.trips.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.flighttracker.detail.FlightDetailArrivalCard;
import com.pelratra.android.flighttracker.detail.FlightDetailDepartureCard;
import com.pelratra.android.flighttracker.detail.FlightDetailTerminalMapsLayout;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.details.eventbuilders.TransitEventCardBuilder;
import com.pelratra.android.trips.details.timeline.FlightEventCardModel;
import com.pelratra.android.trips.events.BaseEventDetailsView;
import com.pelratra.android.trips.models.details.events.TransitDetails;
import com.pelratra.android.trips.models.details.events.TransitTravelSegment;
import com.pelratra.android.trips.models.details.events.TripEventDetails;
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse;

public class TripsFlightDetailsLayout extends BaseEventDetailsView<TransitTravelSegment> {
    private FlightTrackerResponse flightStatus;
    private TransitTravelSegment segment;
    private TripFlightStatusCardView flightStatusCard;
    private TripsBookingReceiptView bookingProcessingLayout;
    private FlightDetailTerminalMapsLayout terminalMapsLayout;
    private TripEventDetails tripEventDetails;

    public TripsFlightDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflates the content into this view. The two views looked up here are used later without
        // null checks, so the layout must contain them.
        LinearLayout.inflate(context, R.layout.trips_flight_event_detail_layout_content, this);
        bookingProcessingLayout = (TripsBookingReceiptView) findViewById(R.id.bookingProcessingLayout);
        terminalMapsLayout = (FlightDetailTerminalMapsLayout) findViewById(R.id.flightTerminalMaps);
    }

    private void initSegmentView() {
        // Builds the card model from flightStatus, which is still null when setEventDetails runs
        // before any tracker response arrives.
        FlightEventCardModel eventCard = new TransitEventCardBuilder().build(null, null,
                flightStatus, tripEventDetails.getTripId(), tripEventDetails.getLegNumber(),
                tripEventDetails.getSegmentNumber(), true,
                (TransitDetails) tripEventDetails.getEventDetails(), tripEventDetails.getPermissions(),
                getContext());

        // The card is created and added once, then reused. Repeated calls to setEventDetails or
        // setFlightStatus only replace its model, so no duplicate cards pile up in the container.
        if (flightStatusCard == null) {
            flightStatusCard = new TripFlightStatusCardView(getContext());
            ViewGroup flightEventContainer = (ViewGroup) findViewById(R.id.flightEventContainer);
            flightEventContainer.addView(flightStatusCard, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        flightStatusCard.setEventDetails(eventCard);
    }

    private void initTerminalView() {
        // Live tracker data takes precedence; without it the maps fall back to the segment's
        // places, so segment must already be set if the status is null.
        if (flightStatus != null) {
            terminalMapsLayout.update(flightStatus);
        } else {
            terminalMapsLayout.update(segment.getDeparturePlace(), segment.getArrivalPlace());
        }
    }

    private void showAircraftTypeIfPossible() {
        // The aircraft row is only ever made visible here. With no name it keeps whatever
        // visibility it already had.
        if (flightStatus != null && !TextUtils.isEmpty(flightStatus.getAircraftTypeName())) {
            View aircraftTypeNameLayout = findViewById(R.id.aircraftTypeNameLayout);
            TextView aircraftTypeName = (TextView) findViewById(R.id.aircraftTypeName);

            aircraftTypeNameLayout.setVisibility(VISIBLE);
            aircraftTypeName.setText(flightStatus.getAircraftTypeName());
        }
    }

    public NavigationDrawerActivity getActivity() {
        // The cast throws ClassCastException if the view's context is not that activity type.
        return (NavigationDrawerActivity) getContext();
    }

    @Override
    public void onDestroy() {
        if (flightStatusCard != null) {
            flightStatusCard.stopTimerIfRunning();
        }
    }

    public void setFlightStatus(FlightTrackerResponse flightTrackerResponse) {
        this.flightStatus = flightTrackerResponse;
        initSegmentView();
        initTerminalView();

        FlightDetailDepartureCard departureDetails = (FlightDetailDepartureCard) findViewById(R.id.departureDetails);
        FlightDetailArrivalCard arrivalDetails = (FlightDetailArrivalCard) findViewById(R.id.arrivalDetails);

        // A missing response or a canceled flight hides both cards. Otherwise each card is
        // refreshed from the response before being shown.
        if (flightTrackerResponse == null || flightTrackerResponse.getStatusType().isCanceled()) {
            departureDetails.setVisibility(GONE);
            arrivalDetails.setVisibility(GONE);
        } else {
            departureDetails.update(flightTrackerResponse);
            arrivalDetails.update(flightTrackerResponse);
            departureDetails.setVisibility(VISIBLE);
            arrivalDetails.setVisibility(VISIBLE);
        }
        showAircraftTypeIfPossible();
    }

    @Override
    public void setNotes(String notes) {
        View container = findViewById(R.id.trips_flights_notes_container);
        if (TextUtils.isEmpty(notes)) {
            container.setVisibility(GONE);
        } else {
            TripCopyableRow notesRow = (TripCopyableRow) findViewById(R.id.trips_flight_notes);
            notesRow.initRow(R.string.TRIPS_NOTES_LABEL, notes);
            notesRow.hideDivider();
            container.setVisibility(VISIBLE);
        }
    }

    public void setSegNumAndLegNum(int segNum, int legNum) {
        // flightStatusCard exists only after initSegmentView has run, so calling this before
        // setEventDetails or setFlightStatus throws NullPointerException.
        flightStatusCard.setSegNumAndLegNum(segNum, legNum);
    }

    @Override
    public void setTripEventDetails(TripEventDetails tripEventDetails, View.OnClickListener bookingNameOnClickListener) {
        // Kept for initSegmentView to use later, while the booking receipt is filled in straight
        // away.
        this.tripEventDetails = tripEventDetails;
        bookingProcessingLayout.setEventDetails(
                tripEventDetails.getEventDetails(), true, bookingNameOnClickListener);
    }

    @Override
    public void setEventDetails(TransitTravelSegment segment) {
        this.segment = segment;
        initSegmentView();
        initTerminalView();
    }
}
