/*
 * Shows a car rental's details in the content view that inflateViewStub puts into the stub.
 * initView finds and restores that view through an EventViewDelegate, then setEvent fills it, so
 * initView must run first: the delegate is created there. The pick-up or drop-off choice lives in
 * pickUpLocationSelected. onLocationSelected updates it, onSaveInstanceState writes it to the
 * bundle, and initView reads it back and hands it to the layout.
 */
package com.pelratra.android.trips.events;

import android.os.Bundle;
import android.view.ViewStub;

import androidx.annotation.NonNull;

import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.events.editing.TripsTransportationEditActivity;
import com.pelratra.android.trips.models.details.events.CarRentalDetails;
import com.pelratra.android.trips.models.details.events.TripEventDetails;
import com.pelratra.android.trips.views.TripsCarEventDetailsLayout;

/**
 * Details of a car rental. The place the user swiped to, pick-up or drop-off, is kept across
 * recreation of the screen.
 */
public class CarEventDetailsFragment extends BaseEventDetailsFragment {

    private static final String KEY_PICK_UP_LOCATION_SELECTED = "CarEventDetailsFragment.KEY_PICK_UP_LOCATION_SELECTED";

    private EventViewDelegate<CarRentalDetails> eventViewDelegate;
    /**
     * Starts on pick-up, and a saved bundle that lacks the key also yields true in initView.
     */
    private boolean pickUpLocationSelected = true;

    public static CarEventDetailsFragment newInstance(Bundle args) {
        CarEventDetailsFragment fragment = new CarEventDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void inflateViewStub(ViewStub viewStub) {
        viewStub.setLayoutResource(R.layout.trips_car_event_detail_layout);
        viewStub.inflate();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        eventViewDelegate = new EventViewDelegate<>(getContext());
        // bindViews comes first because restoreSavedInstance and getCarDetailsLayout both use the
        // view it looks up.
        eventViewDelegate.bindViews(mRootView);
        eventViewDelegate.restoreSavedInstance(savedInstanceState);
        if (savedInstanceState != null) {
            pickUpLocationSelected = savedInstanceState.getBoolean(KEY_PICK_UP_LOCATION_SELECTED, true);
        }
        // The cast in getCarDetailsLayout holds only if the car layout's event_details_layout view
        // is a TripsCarEventDetailsLayout.
        getCarDetailsLayout().setPickUpLocationSelected(pickUpLocationSelected);
    }

    @Override
    public void setEvent(TripEventDetails details) {
        super.setEvent(details);
        // The event's details must be CarRentalDetails, or the cast throws a ClassCastException.
        eventViewDelegate.bindEvent(details, (CarRentalDetails) details.getEventDetails(), onTopBookingReceiptViewClickListener);
        setupLocationFinder();
    }

    /**
     * Called once the place pager settles on the pick-up or the drop-off place.
     */
    public void onLocationSelected(boolean isPickupLocation) {
        // Only the field changes here. The layout gets the value after recreation, through the
        // saved bundle and initView.
        pickUpLocationSelected = isPickupLocation;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_PICK_UP_LOCATION_SELECTED, pickUpLocationSelected);
    }

    @Override
    public CarRentalDetails getEventDetails() {
        return (CarRentalDetails) tripEventDetails.getEventDetails();
    }

    @Override
    public void editEvent() {
        // Car rentals are edited in the transportation editor, launched with request code 0.
        TripsTransportationEditActivity.startActivityForResult(getActivity(), tripEventDetails, 0);
    }

    private TripsCarEventDetailsLayout getCarDetailsLayout() {
        return (TripsCarEventDetailsLayout) eventViewDelegate.getEventDetailsView();
    }
}
