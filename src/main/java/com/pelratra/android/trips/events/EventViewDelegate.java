package com.pelratra.android.trips.events;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.models.details.events.TripEventDetails;

/**
 * Binds an event details screen's content view, the one with the id event_details_layout: the
 * booking it came from, the event's own details and its notes.
 *
 * @param <T> the details type the content view shows
 */
public class EventViewDelegate<T> {

    private BaseEventDetailsView<T> eventDetailsView;

    public EventViewDelegate(Context context) {
    }

    /**
     * Looks the content view up in the fragment's inflated layout.
     */
    @SuppressWarnings("unchecked")
    public void bindViews(View rootView) {
        eventDetailsView = (BaseEventDetailsView<T>) rootView.findViewById(R.id.event_details_layout);
    }

    /**
     * Hands the saved state to the content view, which may hold a map.
     */
    public void restoreSavedInstance(Bundle savedInstanceState) {
        eventDetailsView.onCreate(savedInstanceState);
    }

    /**
     * @param bookingReceiptClickListener scrolls the screen to the booking receipts when the
     *                                    booking's receipt is tapped
     */
    public void bindEvent(TripEventDetails tripEventDetails, T details, View.OnClickListener bookingReceiptClickListener) {
        eventDetailsView.setTripEventDetails(tripEventDetails, bookingReceiptClickListener);
        eventDetailsView.setEventDetails(details);
        eventDetailsView.setNotes(tripEventDetails.getEventDetails().getNotes());
    }

    public BaseEventDetailsView<T> getEventDetailsView() {
        return eventDetailsView;
    }
}
