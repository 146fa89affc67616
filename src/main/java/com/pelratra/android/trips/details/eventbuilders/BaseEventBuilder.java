/*
 * Shared helpers that event item builders use to open an event's detail screen when an item is
 * tapped. Each show method takes the Context from the tapped View and casts it to
 * TripDetailsActivity through ContextUtils. It then packs the trip id, event title, event id, leg
 * number and a scroll-to-receipts flag into a Bundle, and hands that Bundle with the EventDetails
 * to the activity's showEventDetails. Transit variants add a segment number on top of the common
 * Bundle, so buildTransitBundle always builds on buildEventBundle.
 */
package com.pelratra.android.trips.details.eventbuilders;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.trips.details.TripDetailsActivity;
import com.pelratra.android.trips.models.details.events.EventDetails;

/**
 * Base class for event item builders
 */

abstract class BaseEventBuilder {
    /**
     * Starts from the common Bundle and adds fragOffset as the segment number, so a transit Bundle
     * holds every key of an ordinary event Bundle plus one more.
     */
    Bundle buildTransitBundle(EventDetails details, String encodedId,
            String eventTitle, int offset, int fragOffset, boolean shouldScrollToReceipts) {
        Bundle fragmentArgs = buildEventBundle(details, encodedId, eventTitle, offset, shouldScrollToReceipts);
        fragmentArgs.putInt("TripsEventDetailsActivity.KEY_TRANSIT_EVENT_SEG_NUM", fragOffset);
        return fragmentArgs;
    }

    /**
     * The detail screen reads these string keys back, so renaming any of them breaks that lookup.
     * The offset argument is stored as the leg number, and the event id comes from the details
     * rather than from a parameter.
     */
    Bundle buildEventBundle(EventDetails details, String encodedId, String eventTitle, int offset,
            boolean shouldScrollToReceipts) {

        Bundle fragmentArgs = new Bundle();
        fragmentArgs.putString("TripsEventDetailsActivity.KEY_TRIP_ID", encodedId);
        fragmentArgs.putString("TripsEventDetailsActivity.KEY_TRIP_EVENT_TITLE", eventTitle);
        fragmentArgs.putInt("TripsEventDetailsActivity.KEY_TRIP_EVENT_ID", details.getTripEventId());
        fragmentArgs.putInt("TripsEventDetailsActivity.KEY_EVENT_LEG_NUM", offset);
        fragmentArgs.putBoolean("TripsEventDetailsActivity.KEY_SCROLL_TO_BOOKINGS_RECEIPTS_VIEW", shouldScrollToReceipts);
        return fragmentArgs;
    }

    /**
     * Opens details with the receipts flag false, so the detail screen does not scroll to the
     * bookings receipts view.
     */
    void showEventDetails2(View view, EventDetails details, String encodedId,
            String eventTitle, int offset) {

        showEventDetailsWithFlag(view, details, encodedId, eventTitle, offset, false);
    }

    void showTransitEventDetails(View view, EventDetails details, String encodedId,
            String eventTitle, int offset, int fragOffset) {

        showTransitEventDetailsWithFlag(view, details, encodedId, eventTitle, offset, fragOffset, false);
    }

    void showTransitEventDetailsWithFlag(View view, EventDetails details, String encodedId,
            String eventTitle, int offset, int fragOffset, boolean shouldScrollToReceipts) {

        // The tapped View must sit inside a TripDetailsActivity, because the cast result is used
        // directly to show the details.
        Context context = view.getContext();
        TripDetailsActivity tripDetailsActivity =
                ContextUtils.castContextTo(context, TripDetailsActivity.class);
        Bundle fragmentArgs = buildTransitBundle(details, encodedId, eventTitle, offset, fragOffset, shouldScrollToReceipts);
        tripDetailsActivity.showEventDetails(fragmentArgs, details);
    }

    void showEventDetailsWithFlag(View view, EventDetails details,
            String encodedId, String eventTitle, int offset, boolean shouldScrollToReceipts) {

        Context context = view.getContext();
        TripDetailsActivity tripDetailsActivity =
                ContextUtils.castContextTo(context, TripDetailsActivity.class);
        Bundle fragmentArgs = buildEventBundle(details, encodedId, eventTitle, offset, shouldScrollToReceipts);
        tripDetailsActivity.showEventDetails(fragmentArgs, details);
    }
}
