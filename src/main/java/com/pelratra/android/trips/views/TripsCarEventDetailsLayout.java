/*
 * A car rental details card that inflates its layout and passes the rental, the pick-up or
 * drop-off selection and every location callback to a CarRentalDetailsBinder. The booking section
 * is a separate TripsBookingReceiptView that receives only the full trip event details. This class
 * keeps no rental state of its own, so what it shows and what isPickUpLocationSelected returns
 * both come from the binder.
 */
package com.pelratra.android.trips.views;

import android.content.Context;
import android.location.Location;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.common.LocationRequester;
import com.pelratra.android.trips.events.BaseEventDetailsView;
import com.pelratra.android.trips.models.details.events.CarRentalDetails;
import com.pelratra.android.trips.models.details.events.TripEventDetails;

/**
 * Details card for one car rental: the pick-up and drop-off places in a pager, the car's type and
 * details, the notes and the booking.
 */
public class TripsCarEventDetailsLayout extends BaseEventDetailsView<CarRentalDetails> {

    /**
     * Item indexes passed to the binder's setSelectedItem: 0 selects pick-up and 1 selects
     * drop-off.
     */
    private static final int PICK_UP = 0;
    private static final int DROP_OFF = 1;

    private final CarRentalDetailsBinder binder;
    private final TripsBookingReceiptView bookingProcessingLayout;

    public TripsCarEventDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout.inflate(context, R.layout.trips_car_event_detail_layout_content, this);
        binder = new CarRentalDetailsBinder(this);
        // This lookup only finds the view because the layout is inflated first; before inflation
        // findViewById returns null.
        bookingProcessingLayout = findViewById(R.id.bookingProcessingLayout);
    }

    @Override
    public void setTripEventDetails(TripEventDetails tripEventDetails, View.OnClickListener onScrollToBookingsReceiptsClickListener) {
        // The booking section takes the inner event details and the scroll listener. The card's
        // own fields come through setEventDetails instead.
        bookingProcessingLayout.setEventDetails(tripEventDetails.getEventDetails(), true, onScrollToBookingsReceiptsClickListener);
    }

    @Override
    public void setEventDetails(CarRentalDetails carRentalDetails) {
        binder.setEventDetails(carRentalDetails);
    }

    /**
     * Shows the pick-up or the drop-off place when the pager is bound, for example after the
     * screen was recreated.
     */
    public void setPickUpLocationSelected(boolean pickUpLocationSelected) {
        // For example, true selects item 0 (pick-up) and false selects item 1 (drop-off).
        binder.setSelectedItem(pickUpLocationSelected ? PICK_UP : DROP_OFF);
    }

    public boolean isPickUpLocationSelected() {
        // The binder answers this, so the result follows its current item, including one the user
        // chose.
        return binder.isPickUpLocationSelected();
    }

    @Override
    public void setLocationFinder(LocationRequester locationRequester) {
        binder.setLocationFinder(locationRequester);
    }

    @Override
    public void showLoadingLocation() {
        binder.showLoadingLocation();
    }

    @Override
    public void hideLoadingLocation() {
        binder.hideLoadingLocation();
    }

    @Override
    public void onLocationFetched(Location location) {
        binder.onLocationFetched(location);
    }
}
