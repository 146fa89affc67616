/*
 * Opens the hotel editor. startActivityForResult carries the event details under
 * KEY_TRIPS_EVENT_DETAILS, and the result returns to the calling activity with the request code.
 * The form made in createEventEditView is stored, so getEventEditView hands back that instance, or
 * null if no form has been created yet.
 */
package com.pelratra.android.trips.events.editing;

import android.app.Activity;
import android.content.Intent;

import com.pelratra.android.trips.events.editing.views.BaseTripsEventEditView;
import com.pelratra.android.trips.events.editing.views.TripsHotelEventEditView;
import com.pelratra.android.trips.models.details.events.TripEventDetails;

/**
 * Hotel event editor.
 */
public class TripsHotelEventEditActivity extends TripEventEditingActivity {

    private TripsHotelEventEditView eventEditView;

    public static void startActivityForResult(Activity activity, TripEventDetails eventDetails, int requestCode) {
        Intent intent = new Intent(activity, TripsHotelEventEditActivity.class);
        intent.putExtra(KEY_TRIPS_EVENT_DETAILS, eventDetails);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected BaseTripsEventEditView createEventEditView() {
        eventEditView = new TripsHotelEventEditView(this);
        return eventEditView;
    }

    @Override
    protected BaseTripsEventEditView getEventEditView() {
        return eventEditView;
    }
}
