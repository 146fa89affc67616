/*
 * Opens the editor used for trains, buses and ferries. The event details travel in the intent
 * under KEY_TRIPS_EVENT_DETAILS, and the calling activity gets the result with its request code.
 * createEventEditView stores the form it builds, so getEventEditView returns it afterwards and
 * returns null before.
 */
package com.pelratra.android.trips.events.editing;

import android.app.Activity;
import android.content.Intent;

import com.pelratra.android.trips.events.editing.views.BaseTripsEventEditView;
import com.pelratra.android.trips.events.editing.views.TripsTransitEventEditView;
import com.pelratra.android.trips.models.details.events.TripEventDetails;

/**
 * Train, bus and ferry event editor.
 */
public class TripsTransitEventEditActivity extends TripEventEditingActivity {

    private TripsTransitEventEditView eventEditView;

    public static void startActivityForResult(Activity activity, TripEventDetails eventDetails, int requestCode) {
        Intent intent = new Intent(activity, TripsTransitEventEditActivity.class);
        intent.putExtra(KEY_TRIPS_EVENT_DETAILS, eventDetails);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected BaseTripsEventEditView createEventEditView() {
        eventEditView = new TripsTransitEventEditView(this);
        return eventEditView;
    }

    @Override
    protected BaseTripsEventEditView getEventEditView() {
        return eventEditView;
    }
}
