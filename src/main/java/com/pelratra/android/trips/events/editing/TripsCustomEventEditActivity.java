/*
 * Opens the editor for events the user describes. startActivityForResult puts the event details in
 * the intent under KEY_TRIPS_EVENT_DETAILS, and the result comes back to the given activity with
 * the given request code. createEventEditView builds the form and keeps it in the field, so
 * getEventEditView returns that same instance. Before createEventEditView runs, getEventEditView
 * returns null.
 */
package com.pelratra.android.trips.events.editing;

import android.app.Activity;
import android.content.Intent;

import com.pelratra.android.trips.events.editing.views.BaseTripsEventEditView;
import com.pelratra.android.trips.events.editing.views.TripsCustomEventEditView;
import com.pelratra.android.trips.models.details.events.TripEventDetails;

/**
 * Editor of the events the user describes: restaurants, activities, meetings, cruises and parking.
 */
public class TripsCustomEventEditActivity extends TripEventEditingActivity {

    private TripsCustomEventEditView eventEditView;

    public static void startActivityForResult(Activity activity, TripEventDetails eventDetails, int requestCode) {
        Intent intent = new Intent(activity, TripsCustomEventEditActivity.class);
        intent.putExtra(KEY_TRIPS_EVENT_DETAILS, eventDetails);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected BaseTripsEventEditView createEventEditView() {
        eventEditView = new TripsCustomEventEditView(this);
        return eventEditView;
    }

    @Override
    protected BaseTripsEventEditView getEventEditView() {
        return eventEditView;
    }
}
