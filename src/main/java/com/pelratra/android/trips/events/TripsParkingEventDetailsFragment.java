/*
 * Shows a parking event. The view stub is filled with the parking detail layout, and an
 * EventViewDelegate binds the shared event views and restores their saved state. setEvent keeps
 * the parking details in a field and binds them, and onPrepareOptionsMenu reads that field to
 * adjust the edit and delete items.
 */
package com.pelratra.android.trips.events;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewStub;

import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.events.editing.TripsCustomEventEditActivity;
import com.pelratra.android.trips.model.EventType;
import com.pelratra.android.trips.models.details.Permissions;
import com.pelratra.android.trips.models.details.events.ParkingEventDetails;
import com.pelratra.android.trips.models.details.events.TripEventDetails;

public class TripsParkingEventDetailsFragment extends BaseEventDetailsFragment {

    private EventViewDelegate<ParkingEventDetails> eventViewDelegate;
    /**
     * Set in setEvent; it stays null before then, which onPrepareOptionsMenu checks.
     */
    private ParkingEventDetails parkingEventDetails;

    public static TripsParkingEventDetailsFragment newInstance(Bundle arguments) {
        TripsParkingEventDetailsFragment fragment = new TripsParkingEventDetailsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void editEvent() {
        // Parking events are edited in the custom event edit screen, with request code 0.
        TripsCustomEventEditActivity.startActivityForResult(getActivity(), tripEventDetails, 0);
    }

    public Permissions getPermissions() {
        return tripEventDetails.getPermissions();
    }

    @Override
    public void inflateViewStub(ViewStub stub) {
        stub.setLayoutResource(R.layout.trips_parking_event_detail_layout);
        stub.inflate();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Runs after the stub is inflated, since bindViews needs the views under mRootView.
        eventViewDelegate = new EventViewDelegate<>(getContext());
        eventViewDelegate.bindViews(mRootView);
        eventViewDelegate.restoreSavedInstance(savedInstanceState);
    }

    /**
     * Like the base menu, nothing is changed until setEvent has assigned parkingEventDetails. Edit
     * is always hidden. Delete is shown unless the event is both from a receipt and isWhisky.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (parkingEventDetails == null) {
            return;
        }

        MenuItem editItem = menu.findItem(R.id.editEvent);
        if (editItem != null) {
            editItem.setVisible(false);
        }

        MenuItem deleteItem = menu.findItem(R.id.deleteEvent);
        boolean shouldDeleteBeHidden = parkingEventDetails.isFromReceipt() && parkingEventDetails.isWhisky();
        if (deleteItem != null && !shouldDeleteBeHidden) {
            deleteItem.setVisible(true);
            // The details' type is mapped by enum name. Every type name must also exist in
            // EventType, or valueOf throws IllegalArgumentException.
            deleteItem.setTitle(EventType.valueOf(parkingEventDetails.getType().name()).getDeleteLabel());
        }
    }

    @Override
    public void setEvent(TripEventDetails details) {
        super.setEvent(details);
        // Stored before the menu is next prepared, so the delete label and visibility reflect this
        // event.
        parkingEventDetails = (ParkingEventDetails) details.getEventDetails();

        ParkingEventDetails parkingEventDetail = (ParkingEventDetails) details.getEventDetails();
        eventViewDelegate.bindEvent(details, parkingEventDetail, onTopBookingReceiptViewClickListener);

        // Called after binding, once the event details are available.
        setupLocationFinder();
    }

    @Override
    public ParkingEventDetails getEventDetails() {
        return (ParkingEventDetails) tripEventDetails.getEventDetails();
    }
}
