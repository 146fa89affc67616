/*
 * Binds one custom-style event into its details subview and turns the edits back into request
 * parameters. bindEvent takes custom details as they are or wraps any other kind of details in new
 * custom details, and bindNewEvent builds empty custom details from the inherited start and end.
 * fillEventParameters lets the subview write into those details and then reads every field from
 * them. The constructor registers this view as the subview's time change listener.
 */
package com.pelratra.android.trips.events.editing.views;

import android.content.Context;

import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.common.TripValidationException;
import com.pelratra.android.trips.models.details.events.CustomEventDetails;
import com.pelratra.android.trips.models.details.events.EventDetails;
import com.pelratra.android.trips.models.details.events.Place;
import com.pelratra.android.trips.models.details.events.TripEventDetails;
import com.pelratra.android.trips.util.TripsParamMap;

import java.time.LocalDate;
import java.time.ZoneOffset;

/**
 * Editing form of a restaurant, activity, meeting or other event of the user's own: its name,
 * place, start and end.
 */
public class TripsCustomEventEditView extends BaseTripsEventEditView {

    private final TripsCustomEventEditDetails customDetailsView;
    /**
     * Bound by bindEvent or bindNewEvent and read by fillEventParameters, so it stays null until
     * one of them has run.
     */
    private CustomEventDetails customEventDetails;

    public TripsCustomEventEditView(Context context) {
        super(context, R.layout.trips_custom_event_edit_view);
        customDetailsView = findViewById(R.id.trips_custom_event_edit_details);
        customDetailsView.setTimeChangeListener(this);
    }

    /**
     * Cruises and parking have details of their own kind; they are edited in this form through
     * their name, times, booking, confirmation number and notes.
     */
    @Override
    protected void bindEvent(TripEventDetails tripEventDetails) {
        EventDetails eventDetails = tripEventDetails.getEventDetails();
        if (eventDetails instanceof CustomEventDetails) {
            customEventDetails = (CustomEventDetails) eventDetails;
        } else {
            // Carries over what the custom form can show: the type, a header from the event's
            // title for its leg and segment, an empty place, the inherited times and zones, and
            // the booking. The other kind's own fields are dropped. The times are local wall times
            // read as if they were UTC, so 10:30 local becomes epoch millis whose UTC clock reads
            // 10:30. startDateTime and endDateTime must already be set at this point.
            customEventDetails = new CustomEventDetails(new CustomEventDetails.Builder()
                    .setType(eventDetails.getType())
                    .setHeader(eventDetails.getTitle(tripEventDetails.getLegNumber(), tripEventDetails.getSegmentNumber()))
                    .setPlace(new Place())
                    .setStartTimestamp(startDateTime.toInstant(ZoneOffset.UTC).toEpochMilli())
                    .setEndTimestamp(endDateTime.toInstant(ZoneOffset.UTC).toEpochMilli())
                    .setStartTimeZoneId(startTimeZoneId)
                    .setEndTimeZoneId(endTimeZoneId)
                    .setBookingDetail(eventDetails.getBookingDetail()));
            customEventDetails.setConfirmationNumber(eventDetails.getConfirmationNumber());
            customEventDetails.setNotes(eventDetails.getNotes());
        }
        customDetailsView.isRestaurant(customEventDetails);
        customDetailsView.setEventDetails(customEventDetails);
    }

    @Override
    protected void bindNewEvent(TripEventDetails tripEventDetails) {
        // A new event gets no header, booking or time zone ids, only its type, an empty place and
        // the inherited times as UTC millis, which again must already be set.
        customEventDetails = new CustomEventDetails(new CustomEventDetails.Builder()
                .setType(tripEventDetails.getEventType())
                .setPlace(new Place())
                .setStartTimestamp(startDateTime.toInstant(ZoneOffset.UTC).toEpochMilli())
                .setEndTimestamp(endDateTime.toInstant(ZoneOffset.UTC).toEpochMilli()));
        customDetailsView.isRestaurant(customEventDetails);
        customDetailsView.createEvent(customEventDetails);
    }

    @Override
    protected void validateEvent() throws TripValidationException {
        customDetailsView.validate();
    }

    @Override
    protected void fillEventParameters(TripsParamMap parameters) {
        // Must run before the reads below, which take every value from customEventDetails and none
        // from the form directly.
        customDetailsView.fillMutable(customEventDetails);
        parameters.put("header", customEventDetails.getHeader());
        parameters.put("address", customEventDetails.getPlace().getRawAddress());
        parameters.put("phoneNumber", customEventDetails.getPlace().getPhoneNumber());
        parameters.put("website", customEventDetails.getPlace().getWebsite());
        parameters.put("confirmationNumber", customEventDetails.getConfirmationNumber());
        parameters.put("notes", customEventDetails.getNotes());
    }

    @Override
    protected void showStartDate(LocalDate date) {
        customDetailsView.setStartDate(date);
    }

    @Override
    protected void showEndDate(LocalDate date) {
        customDetailsView.setEndDate(date);
    }

    @Override
    protected String getStartParameterPrefix() {
        // The time parameter prefixes for this kind are start and end, where a flight uses
        // departure and arrival and a hotel uses checkin and checkout.
        return "start";
    }

    @Override
    protected String getEndParameterPrefix() {
        return "end";
    }
}
