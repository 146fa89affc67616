/*
 * Shows one end of a car rental. setDetails picks the pick-up or the drop-off fields, fills the
 * texts and sets up the DirectionsTaxiLayout. The location methods only forward to that layout,
 * and onLocationFetched passes it the place that setDetails stored. So setDetails has to run
 * before a location arrives; until then the stored place is null.
 */
package com.pelratra.android.trips.views;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.common.LocationRequester;
import com.pelratra.android.trips.models.details.events.CarRentalDetails;
import com.pelratra.android.trips.models.details.events.EventType;
import com.pelratra.android.trips.models.details.events.Place;
import com.pelratra.android.trips.util.TripDateComparisons;

/**
 * One place of a car rental, the pick-up or the drop-off: when, where, the agency's phone there,
 * and the directions and taxi actions.
 */
class CarRentalLocationView extends FrameLayout {

    private final TextView label;
    private final TextView time;
    private final TextView name;
    private final TextView address;
    private final TextView phone;
    private final DirectionsTaxiLayout directionsTaxiLayout;
    /**
     * Set by setDetails and reused by onLocationFetched so the distance is computed for the same
     * end that is shown.
     */
    private Place place;

    CarRentalLocationView(Context context) {
        super(context);
        inflate(context, R.layout.trips_car_rental_location_view, this);
        label = findViewById(R.id.carLocationLabel);
        time = findViewById(R.id.carLocationTime);
        name = findViewById(R.id.carLocationName);
        address = findViewById(R.id.carLocationAddress);
        phone = findViewById(R.id.carLocationPhone);
        directionsTaxiLayout = findViewById(R.id.directionsTaxiLayout);
    }

    void setDetails(CarRentalDetails carRentalDetails, boolean isPickUp) {
        place = isPickUp ? carRentalDetails.getPickupPlace() : carRentalDetails.getDropoffPlace();
        // The time shown is this end's own timestamp.
        long timestamp = isPickUp ? carRentalDetails.getPickupTimestamp() : carRentalDetails.getDropoffTimestamp();
        // The opposite end's timestamp is passed to the formatter alongside this one.
        long otherTimestamp = isPickUp ? carRentalDetails.getDropoffTimestamp() : carRentalDetails.getPickupTimestamp();

        label.setText(isPickUp ? R.string.TRIPS_CAR_EVENT_PICKUP_LABEL_UPPERCASE : R.string.TRIPS_CAR_EVENT_DROPOFF_LABEL_UPPERCASE);
        // A timestamp of 0 means no time is known, so the time row is hidden instead of formatted.
        ViewUtils.setTextOrMakeGone(time, timestamp == 0 ? null : TripDateComparisons.getFormattedTime(timestamp, otherTimestamp, getContext()));
        // The agency name is preferred; when it is empty the place's own name is shown.
        ViewUtils.setTextOrMakeGone(name, TextUtils.isEmpty(carRentalDetails.getAgencyName()) ? place.getName() : carRentalDetails.getAgencyName());
        ViewUtils.setTextOrMakeGone(address, place.getRawAddress());
        ViewUtils.setTextOrMakeGone(phone, place.getPhoneNumber());
        // The taxi view gets the agency name as well as the place, whichever end is shown.
        directionsTaxiLayout.initTaxiView(place, EventType.CAR_RENTAL, carRentalDetails.getAgencyName());
        // The distance views start with a null location; onLocationFetched supplies the device
        // location later.
        directionsTaxiLayout.setupDistanceViews(null, place, EventType.CAR_RENTAL);
    }

    void setLocationFinder(LocationRequester locationRequester) {
        directionsTaxiLayout.setLocationFinder(locationRequester);
    }

    void showLoadingLocation() {
        directionsTaxiLayout.showLoadingLocation();
    }

    void hideLoadingLocation() {
        directionsTaxiLayout.hideLoadingLocation();
    }

    /**
     * Uses the place of the last setDetails call, so it must follow that call.
     */
    void onLocationFetched(Location location) {
        directionsTaxiLayout.onLocationFetched(location, place, EventType.CAR_RENTAL);
    }
}
