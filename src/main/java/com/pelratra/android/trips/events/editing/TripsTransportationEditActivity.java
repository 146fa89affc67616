/*
 * Opens the editor for car rentals, directions and taxis. startActivityForResult puts the details
 * under KEY_TRIPS_EVENT_DETAILS and reports the result to the given activity with the request
 * code. The form built in createEventEditView is kept in the field, so getEventEditView returns
 * that instance, or null until createEventEditView has run.
 */
package com.pelratra.android.trips.events.editing;

import android.app.Activity;
import android.content.Intent;

import com.pelratra.android.trips.events.editing.views.BaseTripsEventEditView;
import com.pelratra.android.trips.events.editing.views.TripsTransportationEventEditView;
import com.pelratra.android.trips.models.details.events.TripEventDetails;

/**
 * Car rental, directions and taxi event editor.
 */
public class TripsTransportationEditActivity extends TripEventEditingActivity {

    private TripsTransportationEventEditView eventEditView;

    public static void startActivityForResult(Activity activity, TripEventDetails eventDetails, int requestCode) {
        Intent intent = new Intent(activity, TripsTransportationEditActivity.class);
        intent.putExtra(KEY_TRIPS_EVENT_DETAILS, eventDetails);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected BaseTripsEventEditView createEventEditView() {
        eventEditView = new TripsTransportationEventEditView(this);
        return eventEditView;
    }

    @Override
    protected BaseTripsEventEditView getEventEditView() {
        return eventEditView;
    }
}
