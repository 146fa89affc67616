/*
 * Binds one segment of a flight's transit details into the flight details subview and turns the
 * edits back into request parameters. bindEvent picks the segment by the event's leg and segment
 * numbers and takes its times and zones into the inherited start and end. fillEventParameters lets
 * the subview write into the details and the segment, then reads them. As the subview's time host,
 * this view reports the departure time and can replace both inherited date-times, and the three
 * public setters forward lookup picks of airports and the airline to the subview.
 */
package com.pelratra.android.trips.events.editing.views;

import android.content.Context;

import com.pelratra.android.smarty.model.SmartyResultAirline;
import com.pelratra.android.smarty.model.SmartyResultAirport;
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
 * Editing form of one flight segment. It gives the flight lookup the departure time and takes both
 * times of a suggested flight the user picks.
 */
public class TripsFlightEventEditView extends BaseTripsEventEditView implements TripsFlightEventEditDetails.TimeHost {

    private final TripsFlightEventEditDetails flightDetails;
    /**
     * Both are bound by bindEvent or bindNewEvent. For an existing event the segment is taken from
     * inside transitDetails; for a new one it is an empty segment held apart from it.
     */
    private TransitDetails transitDetails;
    private TransitTravelSegment travelSegment;

    public TripsFlightEventEditView(Context context) {
        super(context, R.layout.trips_flight_event_edit_view);
        flightDetails = findViewById(R.id.trips_flight_event_edit_details);
        flightDetails.setTimeHost(this);
        flightDetails.setTimeChangeListener(this);
    }

    @Override
    protected void bindEvent(TripEventDetails tripEventDetails) {
        transitDetails = (TransitDetails) tripEventDetails.getEventDetails();
        // The leg and segment numbers are used as list indexes here, so a number past the end
        // throws, and a segment that is not a TransitTravelSegment fails the cast.
        TransitLeg leg = transitDetails.getLegs().get(tripEventDetails.getLegNumber());
        travelSegment = (TransitTravelSegment) leg.getSegments().get(tripEventDetails.getSegmentNumber());
        // Overwrites the inherited start and end with the segment's own departure and arrival, and
        // the zones with those of its two places, so the form starts from this segment rather than
        // from the event.
        startDateTime = TripDateUtils.parseLocalDateTime(travelSegment.getDepartureTimestamp());
        endDateTime = TripDateUtils.parseLocalDateTime(travelSegment.getArrivalTimestamp());
        startTimeZoneId = travelSegment.getDeparturePlace().getTimeZoneIdForArithmetic();
        endTimeZoneId = travelSegment.getArrivalPlace().getTimeZoneIdForArithmetic();
        flightDetails.setEvent(transitDetails, travelSegment);
    }

    @Override
    protected void bindNewEvent(TripEventDetails tripEventDetails) {
        // A new flight gets an empty segment that is not placed in any leg, and the inherited
        // times are left as they were.
        transitDetails = new TransitDetails();
        travelSegment = TransitTravelSegment.EMPTY();
        flightDetails.createEvent(tripEventDetails);
    }

    @Override
    protected void validateEvent() throws TripValidationException {
        flightDetails.validate();
    }

    /**
     * The same fields as any flight segment edit: the carrier, the airports, the leg and the
     * segment's number in the trips API.
     */
    @Override
    protected void fillEventParameters(TripsParamMap parameters) {
        // Runs first, so the reads below see the subview's edits in the segment and the details.
        flightDetails.fillMutable(transitDetails, travelSegment);
        parameters.put("airlineName", travelSegment.getMarketingCarrierName());
        parameters.put("airlineCode", travelSegment.getMarketingAirlineCode());
        parameters.put("flightNumber", travelSegment.getMarketingCarrierNumber());
        parameters.put("departureAirportCode", travelSegment.getDepartureAirportCode());
        parameters.put("arrivalAirportCode", travelSegment.getArrivalAirportCode());
        parameters.put("confirmationNumber", transitDetails.getConfirmationNumber());
        parameters.put("notes", transitDetails.getNotes());
        // Only an existing event names its leg and segment; a new one sends neither. legnum is the
        // list index as it is, while segnum is the number that getApiSegmentNumber gives for that
        // index.
        if (!tripEventDetails.isEventEmpty()) {
            TransitLeg leg = transitDetails.getLegs().get(tripEventDetails.getLegNumber());
            parameters.put("legnum", tripEventDetails.getLegNumber());
            parameters.put("segnum", leg.getApiSegmentNumber(tripEventDetails.getSegmentNumber()));
        }
    }

    @Override
    protected void showStartDate(LocalDate date) {
        flightDetails.setStartDate(date);
    }

    @Override
    protected void showEndDate(LocalDate date) {
        flightDetails.setEndDate(date);
    }

    @Override
    protected String getStartParameterPrefix() {
        return "departure";
    }

    @Override
    protected String getEndParameterPrefix() {
        return "arrival";
    }

    @Override
    public long getDepartureTimestamp() {
        // Reads the inherited start, so the subview gets whichever departure was bound by
        // bindEvent or set last through the setter below.
        return getStartTimestamp();
    }

    @Override
    public void setDepartureTimestamp(long timestamp) {
        // Replaces only the inherited start date-time; the date shown in the subview is not
        // changed here.
        startDateTime = TripDateUtils.parseLocalDateTime(timestamp);
    }

    @Override
    public void setArrivalTimestamp(long timestamp) {
        // Replaces only the inherited end date-time; the date shown in the subview is not changed
        // here.
        endDateTime = TripDateUtils.parseLocalDateTime(timestamp);
    }

    /**
     * Forwards the picked airport to the subview; this view keeps no copy of it.
     */
    public void setDepartureAirport(SmartyResultAirport airport) {
        flightDetails.setDepartureAirport(airport);
    }

    public void setArrivalAirport(SmartyResultAirport airport) {
        flightDetails.setArrivalAirport(airport);
    }

    public void setAirline(SmartyResultAirline airline) {
        flightDetails.setAirline(airline);
    }
}
