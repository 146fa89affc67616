/*
 * Edits any car rental, drive or taxi ride through car rental details in one subview. bindEvent
 * uses car rental details as they are, or copies the start and end places, confirmation number and
 * notes of transportation details into empty car rental details. bindNewEvent starts from empty
 * ones. fillEventParameters lets the subview write into the details and sends them under keys
 * whose start and end prefixes depend on whether the event type is a car rental.
 */
package com.pelratra.android.trips.events.editing.views;

import android.content.Context;

import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.common.TripValidationException;
import com.pelratra.android.trips.models.details.events.CarRentalDetails;
import com.pelratra.android.trips.models.details.events.EventDetails;
import com.pelratra.android.trips.models.details.events.TransportationDetails;
import com.pelratra.android.trips.models.details.events.TripEventDetails;
import com.pelratra.android.trips.util.TripsParamMap;

import java.time.LocalDate;

/**
 * Editing form of a car rental, a drive or a taxi ride: who provides it, where it starts and ends,
 * and when. A drive or ride fills the pickup and drop-off fields with its start and end.
 */
public class TripsTransportationEventEditView extends BaseTripsEventEditView {

    private final TripsCarRentalEventEditDetails carRentalDetailsView;
    /**
     * Set by bindEvent or bindNewEvent and read by fillEventParameters.
     */
    private CarRentalDetails carRentalDetails;

    public TripsTransportationEventEditView(Context context) {
        super(context, R.layout.trips_transportation_event_edit_view);
        carRentalDetailsView = findViewById(R.id.trips_car_event_edit_details);
        carRentalDetailsView.setTimeChangeListener(this);
    }

    @Override
    protected void bindEvent(TripEventDetails tripEventDetails) {
        EventDetails eventDetails = tripEventDetails.getEventDetails();
        if (eventDetails instanceof CarRentalDetails) {
            carRentalDetails = (CarRentalDetails) eventDetails;
            carRentalDetailsView.setEvent(carRentalDetails);
        } else {
            // Details that are neither car rental nor transportation details fail this cast.
            TransportationDetails transportationDetails = (TransportationDetails) eventDetails;
            // Only the pickup and drop-off address and phone, the confirmation number and the
            // notes come over. The agency, car type and car details keep what the empty details
            // hold.
            carRentalDetails = CarRentalDetails.EMPTY(tripEventDetails);
            carRentalDetails.getPickupPlace().setRawAddress(transportationDetails.getStartPlace().getRawAddress());
            carRentalDetails.getPickupPlace().setPhoneNumber(transportationDetails.getStartPlace().getPhoneNumber());
            carRentalDetails.getDropoffPlace().setRawAddress(transportationDetails.getEndPlace().getRawAddress());
            carRentalDetails.getDropoffPlace().setPhoneNumber(transportationDetails.getEndPlace().getPhoneNumber());
            carRentalDetails.setConfirmationNumber(transportationDetails.getConfirmationNumber());
            carRentalDetails.setNotes(transportationDetails.getNotes());
            carRentalDetailsView.setEvent(carRentalDetails);
            // Only this branch pushes dates into the subview, taken from the inherited start and
            // end date-times, which must be set by now.
            showStartDate(startDateTime.toLocalDate());
            showEndDate(endDateTime.toLocalDate());
        }
    }

    @Override
    protected void bindNewEvent(TripEventDetails tripEventDetails) {
        carRentalDetails = CarRentalDetails.EMPTY(tripEventDetails);
        carRentalDetailsView.createEvent(carRentalDetails);
    }

    @Override
    protected void validateEvent() throws TripValidationException {
        carRentalDetailsView.validate();
    }

    @Override
    protected void fillEventParameters(TripsParamMap parameters) {
        carRentalDetailsView.fillMutable(carRentalDetails);
        // The prefixes build the place keys: a car rental sends pickupAddress and
        // dropoffPhoneNumber, while a drive or ride sends startAddress and endPhoneNumber.
        String prefixStart = getStartParameterPrefix();
        String prefixEnd = getEndParameterPrefix();
        parameters.put("agencyName", carRentalDetails.getAgencyName());
        parameters.put(prefixStart + "Address", carRentalDetails.getPickupPlace().getRawAddress());
        parameters.put(prefixStart + "PhoneNumber", carRentalDetails.getPickupPlace().getPhoneNumber());
        parameters.put(prefixEnd + "Address", carRentalDetails.getDropoffPlace().getRawAddress());
        parameters.put(prefixEnd + "PhoneNumber", carRentalDetails.getDropoffPlace().getPhoneNumber());
        parameters.put("carType", carRentalDetails.getCarType());
        parameters.put("carDetails", carRentalDetails.getCarDetails());
        parameters.put("confirmationNumber", carRentalDetails.getConfirmationNumber());
        parameters.put("notes", carRentalDetails.getNotes());
    }

    @Override
    protected void showStartDate(LocalDate date) {
        carRentalDetailsView.setStartDate(date);
    }

    @Override
    protected void showEndDate(LocalDate date) {
        carRentalDetailsView.setEndDate(date);
    }

    private boolean isCarRental() {
        // A null event type counts as not a car rental, so such an event gets the start and end
        // prefixes.
        return tripEventDetails.getEventType() != null && tripEventDetails.getEventType().isCarRental();
    }

    @Override
    protected String getStartParameterPrefix() {
        return isCarRental() ? "pickup" : "start";
    }

    @Override
    protected String getEndParameterPrefix() {
        return isCarRental() ? "dropoff" : "end";
    }
}
