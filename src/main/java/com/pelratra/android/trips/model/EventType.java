/*
 * Maps every kind of trip event to four string resources (its name, and the edit, delete and move
 * actions) and to the Activity class that edits it. Screens read the labels through the getters
 * and open an editor through getNewEventIntent, which targets the stored class with the caller's
 * extras. Several kinds share one editor: TRAIN, BUS and FERRY go to the transit screen,
 * CAR_RENTAL, DIRECTIONS and TAXI_LIMO go to the transportation screen, and CRUISE, PARKING,
 * RESTAURANT, ACTIVITY and MEETING go to the custom one. The constants hold no state that changes.
 */
package com.pelratra.android.trips.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.StringRes;

import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.events.editing.TripsCustomEventEditActivity;
import com.pelratra.android.trips.events.editing.TripsFlightEventEditActivity;
import com.pelratra.android.trips.events.editing.TripsHotelEventEditActivity;
import com.pelratra.android.trips.events.editing.TripsTransitEventEditActivity;
import com.pelratra.android.trips.events.editing.TripsTransportationEditActivity;

/**
 * The texts and the editing screen of each kind of trip event. The constants carry the names of
 * {@link com.pelratra.android.trips.models.details.events.EventType}, so screens map one to the
 * other with valueOf(type.name()).
 */
public enum EventType {
    /**
     * Arguments run label, edit label, delete label, move label, then editor class; swapping two
     * string ids still compiles but shows the wrong text. Renaming or dropping a constant makes
     * valueOf(type.name()) throw IllegalArgumentException for the matching type.
     */
    FLIGHT(R.string.TRIPS_EVENT_TYPE_FLIGHT, R.string.TRIPS_EDIT_EVENT_FLIGHT, R.string.TRIPS_DELETE_EVENT_FLIGHT, R.string.TRIPS_MOVE_EVENT_FLIGHT, TripsFlightEventEditActivity.class),
    TRAIN(R.string.TRIPS_EVENT_TYPE_TRAIN, R.string.TRIPS_EDIT_EVENT_TRAIN, R.string.TRIPS_DELETE_EVENT_TRAIN, R.string.TRIPS_MOVE_EVENT_TRAIN, TripsTransitEventEditActivity.class),
    BUS(R.string.TRIPS_EVENT_TYPE_BUS, R.string.TRIPS_EDIT_EVENT_BUS, R.string.TRIPS_DELETE_EVENT_BUS, R.string.TRIPS_MOVE_EVENT_BUS, TripsTransitEventEditActivity.class),
    FERRY(R.string.TRIPS_EVENT_TYPE_FERRY, R.string.TRIPS_EDIT_EVENT_FERRY, R.string.TRIPS_DELETE_EVENT_FERRY, R.string.TRIPS_MOVE_EVENT_FERRY, TripsTransitEventEditActivity.class),
    /**
     * CRUISE takes the custom editor, not the transit one that FERRY uses.
     */
    CRUISE(R.string.TRIPS_EVENT_TYPE_CRUISE, R.string.TRIPS_EDIT_EVENT_CRUISE, R.string.TRIPS_DELETE_EVENT_CRUISE, R.string.TRIPS_MOVE_EVENT_CRUISE, TripsCustomEventEditActivity.class),
    HOTEL(R.string.TRIPS_EVENT_TYPE_HOTEL, R.string.TRIPS_EDIT_EVENT_HOTEL, R.string.TRIPS_DELETE_EVENT_HOTEL, R.string.TRIPS_MOVE_EVENT_HOTEL, TripsHotelEventEditActivity.class),
    CAR_RENTAL(R.string.TRIPS_EVENT_TYPE_CAR_RENTAL, R.string.TRIPS_EDIT_EVENT_CAR_RENTAL, R.string.TRIPS_DELETE_EVENT_CAR_RENTAL, R.string.TRIPS_MOVE_EVENT_CAR_RENTAL, TripsTransportationEditActivity.class),
    DIRECTIONS(R.string.TRIPS_EVENT_TYPE_DIRECTIONS, R.string.TRIPS_EDIT_EVENT_DIRECTIONS, R.string.TRIPS_DELETE_EVENT_DIRECTIONS, R.string.TRIPS_MOVE_EVENT_DIRECTIONS, TripsTransportationEditActivity.class),
    TAXI_LIMO(R.string.TRIPS_EVENT_TYPE_TAXI_LIMO, R.string.TRIPS_EDIT_EVENT_TAXI_LIMO, R.string.TRIPS_DELETE_EVENT_TAXI_LIMO, R.string.TRIPS_MOVE_EVENT_TAXI_LIMO, TripsTransportationEditActivity.class),
    PARKING(R.string.TRIPS_EVENT_TYPE_PARKING, R.string.TRIPS_EDIT_EVENT_PARKING, R.string.TRIPS_DELETE_EVENT_PARKING, R.string.TRIPS_MOVE_EVENT_PARKING, TripsCustomEventEditActivity.class),
    RESTAURANT(R.string.TRIPS_EVENT_TYPE_RESTAURANT, R.string.TRIPS_EDIT_EVENT_RESTAURANT, R.string.TRIPS_DELETE_EVENT_RESTAURANT, R.string.TRIPS_MOVE_EVENT_RESTAURANT, TripsCustomEventEditActivity.class),
    ACTIVITY(R.string.TRIPS_EVENT_TYPE_ACTIVITY, R.string.TRIPS_EDIT_EVENT_ACTIVITY, R.string.TRIPS_DELETE_EVENT_ACTIVITY, R.string.TRIPS_MOVE_EVENT_ACTIVITY, TripsCustomEventEditActivity.class),
    MEETING(R.string.TRIPS_EVENT_TYPE_MEETING, R.string.TRIPS_EDIT_EVENT_MEETING, R.string.TRIPS_DELETE_EVENT_MEETING, R.string.TRIPS_MOVE_EVENT_MEETING, TripsCustomEventEditActivity.class),
    /**
     * SAVED_GROUP is the only constant without an editor, so getNewEventIntent returns null for it
     * and callers must check the result before starting an activity.
     */
    SAVED_GROUP(R.string.TRIPS_EVENT_TYPE_SAVED_GROUP, R.string.TRIPS_EDIT_EVENT_SAVED_GROUP, R.string.TRIPS_DELETE_EVENT_SAVED_GROUP, R.string.TRIPS_MOVE_EVENT_SAVED_GROUP, null);

    @StringRes
    private final int label;
    @StringRes
    private final int editLabel;
    @StringRes
    private final int deleteLabel;
    @StringRes
    private final int moveEventLabel;
    /**
     * Null only for SAVED_GROUP; any other value becomes the target of an explicit intent.
     */
    private final Class<? extends Activity> editActivity;

    /**
     * Enum constructors are implicitly private; the annotations only let lint check that string
     * resource ids are what gets passed.
     */
    EventType(@StringRes int label, @StringRes int editLabel, @StringRes int deleteLabel, @StringRes int moveEventLabel,
              Class<? extends Activity> editActivity) {
        this.label = label;
        this.editLabel = editLabel;
        this.deleteLabel = deleteLabel;
        this.moveEventLabel = moveEventLabel;
        this.editActivity = editActivity;
    }

    @StringRes
    public int getLabel() {
        return label;
    }

    @StringRes
    public int getEditLabel() {
        return editLabel;
    }

    @StringRes
    public int getDeleteLabel() {
        return deleteLabel;
    }

    @StringRes
    public int getMoveEventLabel() {
        return moveEventLabel;
    }

    /**
     * @return the intent that opens the editing screen of this kind of event with the given
     * extras, or null for a kind that is never created by the user.
     */
    public Intent getNewEventIntent(Context context, Bundle extras) {
        // Returning here keeps the Intent constructor from ever being handed a null class.
        if (editActivity == null) {
            return null;
        }
        Intent intent = new Intent(context, editActivity);
        // Adds the caller's bundle entries to the intent as extras, so the editor reads what the
        // opening screen passed in.
        intent.putExtras(extras);
        return intent;
    }
}
