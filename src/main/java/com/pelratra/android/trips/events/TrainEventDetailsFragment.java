/*
 * Shows one train segment. initView sets up the content view through an EventViewDelegate.
 * setEvent picks the segment from the event's leg and segment indices and binds it. updateSegment
 * moves those indices after an edit, so the next lookup uses the edited segment.
 */
package com.pelratra.android.trips.events;

import android.os.Bundle;
import android.view.ViewStub;

import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.events.editing.TripsTransitEventEditActivity;
import com.pelratra.android.trips.models.details.events.TransitDetails;
import com.pelratra.android.trips.models.details.events.TransitTravelSegment;
import com.pelratra.android.trips.models.details.events.TripEventDetails;

/**
 * Details of one train segment. The leg and segment shown are picked by the indices carried in
 * the trip event details.
 */
public class TrainEventDetailsFragment extends BaseEventDetailsFragment {

    private EventViewDelegate<TransitTravelSegment> eventViewDelegate;

    public static TrainEventDetailsFragment newInstance(Bundle args) {
        TrainEventDetailsFragment fragment = new TrainEventDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void inflateViewStub(ViewStub viewStub) {
        viewStub.setLayoutResource(R.layout.trips_train_event_detail_layout);
        viewStub.inflate();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        eventViewDelegate = new EventViewDelegate<>(getContext());
        // bindViews has to come first, since restoreSavedInstance passes the state to the view
        // found here.
        eventViewDelegate.bindViews(mRootView);
        eventViewDelegate.restoreSavedInstance(savedInstanceState);
    }

    @Override
    public void setEvent(TripEventDetails details) {
        super.setEvent(details);
        TransitDetails transitDetails = (TransitDetails) details.getEventDetails();
        // With leg 0 and segment 2 this binds the third segment of the first leg. An index outside
        // the lists makes List.get throw.
        TransitTravelSegment segment = (TransitTravelSegment) transitDetails.getLegs().get(details.getLegNumber())
                .getSegments().get(details.getSegmentNumber());
        eventViewDelegate.bindEvent(details, segment, onTopBookingReceiptViewClickListener);
        setupLocationFinder();
    }

    /**
     * After an edit the screen shows the segment the edit focused.
     */
    @Override
    public void updateSegment(int segNum, int eventLegNum) {
        this.segNum = segNum;
        this.eventLegNum = eventLegNum;
        if (tripEventDetails != null) {
            // Only the indices change. The constructor takes eventLegNum before segNum, the
            // reverse of this method's parameter order. With no details loaded yet, only the two
            // fields are set.
            tripEventDetails = new TripEventDetails(tripEventDetails.getEventDetails(), tripEventDetails.getPermissions(),
                    tripEventDetails.getTripId(), eventLegNum, segNum);
        }
    }

    @Override
    public TransitDetails getEventDetails() {
        return (TransitDetails) tripEventDetails.getEventDetails();
    }

    @Override
    public void editEvent() {
        // Trains open the transit editor with request code 0.
        TripsTransitEventEditActivity.startActivityForResult(getActivity(), tripEventDetails, 0);
    }
}
