/*
 * Binds one segment of a train, bus or ferry's transit details into its details subview and turns
 * the edits back into request parameters. bindEvent picks the segment by the event's leg and
 * segment numbers and takes its times and zones into the inherited start and end. bindNewEvent
 * starts from empty details and an empty segment. fillEventParameters lets the subview write into
 * both before reading them.
 */
package com.pelratra.android.trips.events.editing.views;

import android.content.Context;

import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.common.TripValidationException;
import com.pelratra.android.trips.models.details.events.TransitDetails;
import com.pelratra.android.trips.models.details.events.TransitLeg;
import com.pelratra.android.trips.models.details.events.TransitTravelSegment;
import com.pelratra.android.trips.models.details.events.TripEventDetails;
import com.pelratra.android.trips.util.TripDateUtils;
import com.pelratra.android.trips.util.TripsParamMap;

import java.time.LocalDate;

/**
 * Editing form of one train, bus or ferry segment: the carrier, the stations and the times.
 */
public class TripsTransitEventEditView extends BaseTripsEventEditView {

    private final TripsTransitEventEditDetails transitDetailsView;
    private TransitDetails transitDetails;
    private TransitTravelSegment travelSegment;

    public TripsTransitEventEditView(Context context) {
        super(context, R.layout.trips_transit_event_edit_view);
        transitDetailsView = findViewById(R.id.trips_transit_event_edit_details);
        transitDetailsView.setTimeChangeListener(this);
    }

    @Override
    protected void bindEvent(TripEventDetails tripEventDetails) {
        transitDetails = (TransitDetails) tripEventDetails.getEventDetails();
        // The leg and segment numbers are list indexes, so one past the end throws, and a segment
        // of another class fails the cast.
        TransitLeg leg = transitDetails.getLegs().get(tripEventDetails.getLegNumber());
        travelSegment = (TransitTravelSegment) leg.getSegments().get(tripEventDetails.getSegmentNumber());
        // The segment's departure and arrival replace the inherited times and its two places give
        // the zones, so the form shows this segment's own schedule.
        startDateTime = TripDateUtils.parseLocalDateTime(travelSegment.getDepartureTimestamp());
        endDateTime = TripDateUtils.parseLocalDateTime(travelSegment.getArrivalTimestamp());
        startTimeZoneId = travelSegment.getDeparturePlace().getTimeZoneIdForArithmetic();
        endTimeZoneId = travelSegment.getArrivalPlace().getTimeZoneIdForArithmetic();
        transitDetailsView.setTransitEvent(transitDetails, travelSegment);
    }

    @Override
    protected void bindNewEvent(TripEventDetails tripEventDetails) {
        // The empty segment is not placed in any leg, and the inherited times stay as they were.
        transitDetails = new TransitDetails();
        travelSegment = TransitTravelSegment.EMPTY();
        transitDetailsView.createTransitEvent(tripEventDetails);
    }

    @Override
    protected void validateEvent() throws TripValidationException {
        transitDetailsView.validate();
    }

    @Override
    protected void fillEventParameters(TripsParamMap parameters) {
        // Runs first, so the reads below carry the subview's edits.
        transitDetailsView.fillMutable(transitDetails, travelSegment);
        parameters.put("carrierName", travelSegment.getMarketingCarrierName());
        parameters.put("carrierNumber", travelSegment.getMarketingCarrierNumber());
        // The stations go out as the raw addresses of the departure and arrival places.
        parameters.put("departureStation", travelSegment.getDeparturePlace().getRawAddress());
        parameters.put("arrivalStation", travelSegment.getArrivalPlace().getRawAddress());
        parameters.put("confirmationNumber", transitDetails.getConfirmationNumber());
        parameters.put("notes", transitDetails.getNotes());
        // Only an existing event names its leg and segment, with legnum as the index and segnum as
        // the leg's API number for it; a new event sends neither.
        if (!tripEventDetails.isEventEmpty()) {
            TransitLeg leg = transitDetails.getLegs().get(tripEventDetails.getLegNumber());
            parameters.put("legnum", tripEventDetails.getLegNumber());
            parameters.put("segnum", leg.getApiSegmentNumber(tripEventDetails.getSegmentNumber()));
        }
    }

    @Override
    protected void showStartDate(LocalDate date) {
        transitDetailsView.setStartDate(date);
    }

    @Override
    protected void showEndDate(LocalDate date) {
        transitDetailsView.setEndDate(date);
    }

    @Override
    protected String getStartParameterPrefix() {
        // Transit shares the flight's departure and arrival prefixes for its time parameters.
        return "departure";
    }

    @Override
    protected String getEndParameterPrefix() {
        return "arrival";
    }
}
