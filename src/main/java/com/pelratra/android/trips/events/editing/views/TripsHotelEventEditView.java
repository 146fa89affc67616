/*
 * Binds hotel details into the hotel details subview and turns the edits back into request
 * parameters. An existing event's details are used as they are, and a new one starts from empty
 * hotel details built from the event. setEvent then fills the booking view from whichever details
 * were bound, adding the room count and the isWhisky flag.
 */
package com.pelratra.android.trips.events.editing.views;

import android.content.Context;

import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.common.TripValidationException;
import com.pelratra.android.trips.models.details.events.HotelDetails;
import com.pelratra.android.trips.models.details.events.TripEventDetails;
import com.pelratra.android.trips.util.TripsParamMap;

import java.time.LocalDate;

/**
 * Editing form of a hotel stay: the hotel and its address, the check-in and check-out times and
 * the booking.
 */
public class TripsHotelEventEditView extends BaseTripsEventEditView {

    private final TripsHotelEventEditDetails hotelDetailsView;
    /**
     * Set by bindEvent or bindNewEvent and read by setEvent and fillEventParameters.
     */
    private HotelDetails hotelDetails;

    public TripsHotelEventEditView(Context context) {
        super(context, R.layout.trips_hotel_event_edit_view);
        hotelDetailsView = findViewById(R.id.trips_hotel_event_edit_details);
        hotelDetailsView.setTimeChangeListener(this);
    }

    @Override
    protected void bindEvent(TripEventDetails tripEventDetails) {
        // The cast fails if the event's details are not HotelDetails.
        hotelDetails = (HotelDetails) tripEventDetails.getEventDetails();
        hotelDetailsView.setEventDetails(hotelDetails);
    }

    @Override
    protected void bindNewEvent(TripEventDetails tripEventDetails) {
        hotelDetails = HotelDetails.EMPTY(tripEventDetails);
        hotelDetailsView.createEvent(hotelDetails);
    }

    @Override
    public void setEvent(TripEventDetails tripEventDetails) {
        // hotelDetails is read right after this call, so it must be bound by the time the call
        // returns.
        super.setEvent(tripEventDetails);
        // The hotel form also shows the number of rooms of the booking.
        bookingDetailEditView.setBookingDetails(hotelDetails.getBookingDetail(), hotelDetails.getNumberOfRooms(), hotelDetails.isWhisky());
    }

    @Override
    protected void validateEvent() throws TripValidationException {
        hotelDetailsView.validate();
    }

    @Override
    protected void fillEventParameters(TripsParamMap parameters) {
        // Runs before the reads so that they see the subview's edits. hid goes out together with
        // the name and place fields.
        hotelDetailsView.fillMutable(hotelDetails);
        parameters.put("hid", hotelDetails.getHid());
        parameters.put("hotelName", hotelDetails.getPlace().getName());
        parameters.put("address", hotelDetails.getPlace().getRawAddress());
        parameters.put("phoneNumber", hotelDetails.getPlace().getPhoneNumber());
        parameters.put("website", hotelDetails.getPlace().getWebsite());
        parameters.put("roomDescription", hotelDetails.getRoomDescription());
        parameters.put("confirmationNumber", hotelDetails.getConfirmationNumber());
        parameters.put("notes", hotelDetails.getNotes());
    }

    @Override
    protected void showStartDate(LocalDate date) {
        hotelDetailsView.setStartDate(date);
    }

    @Override
    protected void showEndDate(LocalDate date) {
        hotelDetailsView.setEndDate(date);
    }

    @Override
    protected String getStartParameterPrefix() {
        // For a hotel, checkin and checkout name the start and end time parameters.
        return "checkin";
    }

    @Override
    protected String getEndParameterPrefix() {
        return "checkout";
    }
}
