/*
 * Lets the user move a watched event either into another existing trip or into a new trip named in
 * the text field, so the create-new row is enabled. The event details travel in the arguments
 * alongside the trip summaries, and the dialog is queued through the host activity's pending
 * actions. On confirm it tracks the move and then calls TripDetailsActivity with either the
 * selected trip's encoded id or the typed name, so the host must be that activity.
 */
package com.pelratra.android.trips.details;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.TrackingEvents;
import com.pelratra.android.trips.model.EventType;
import com.pelratra.android.trips.models.details.events.EventDetails;
import com.pelratra.android.trips.models.summaries.TripSummary;

import java.util.ArrayList;
import java.util.List;

public class MoveWatchedEventDialog extends BaseTripListDialog {

    public static final String TAG = "MoveWatchedEventDialog.TAG";
    private static final String ARG_EVENT_DETAILS = "MoveWatchedEventDialog.ARG_EVENT_DETAILS";

    /**
     * Same double check as the merge dialog: skip building when one is already shown, and check
     * again when the queued action runs; showNow adds it synchronously.
     */
    public static void showWithPendingAction(NavigationDrawerActivity activity, List<TripSummary> summaries, EventDetails eventDetails) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        BaseTripListDialog fragment = BaseTripListDialog.findWith(fragmentManager, TAG);
        if (fragment == null) {
            Bundle arguments = new Bundle();
            arguments.putParcelableArrayList(ARG_TRIP_SUMMARIES, new ArrayList<Parcelable>(summaries));
            arguments.putParcelable(ARG_EVENT_DETAILS, eventDetails);
            MoveWatchedEventDialog dialog = new MoveWatchedEventDialog();
            dialog.setArguments(arguments);

            activity.addPendingAction(() -> {
                if (BaseTripListDialog.findWith(fragmentManager, TAG) == null) {
                    dialog.showNow(fragmentManager, TAG);
                }
            });
        }
    }

    @Override
    protected void onCreateAlertDialog(AlertDialog.Builder builder, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        EventDetails eventDetails = arguments.getParcelable(ARG_EVENT_DETAILS);

        // Stays null when the event or its type is missing; the tracking label then falls back to
        // the bare prefix.
        Integer eventName = null;

        if (eventDetails != null && eventDetails.getType() != null) {
            // Looks up EventType by the event type's enum name. valueOf throws
            // IllegalArgumentException if no constant has that name. The label is a string
            // resource id.
            eventName = EventType.valueOf(eventDetails.getType().name()).getLabel();
        }

        dialogTitle.setText(R.string.TRIPS_MOVE_WATCHED_EVENT_DIALOG_TITLE);
        dropdownTitle.setText(getString(R.string.TRIPS_MOVE_EVENT_DIALOG_MESSAGE_MOVE_TO));

        // Final copy so the button lambda can capture it.
        final Integer eventLabel = eventName;
        // The tracking label is "event-watched-" followed by the event type's label text, or just
        // "event-watched-" when no label was found.
        builder.setPositiveButton(R.string.TRIPS_MOVE_WATCHED_EVENT_DIALOG_POSITIVE_BUTTON_TXT,
                        (dialogInterface, selection) -> {

                            // track move watched event into/to new trip
                            TrackingEvents.MOVE_SAVED_ITEM.trackEvent("event-watched-" + (eventLabel == null ? "" : getString(eventLabel)));

                            // The selected position tells the two cases apart: with two trips,
                            // position 2 is create-new and sends the typed name, which may be
                            // empty, while positions 0 and 1 send that trip's encoded id.
                            if (!adapter.isCreateTripChosen(tripsSpinner.getSelectedItemPosition())) {
                                int position = tripsSpinner.getSelectedItemPosition();
                                TripSummary selectedSummary = adapter.getItem(position);
                                ((TripDetailsActivity) getActivity()).onMoveWatchedEventToAnotherTripPressed(selectedSummary.getEncodedTripId(), eventDetails);
                            } else {
                                ((TripDetailsActivity) getActivity()).onMoveWatchedEventToNewTripPressed(newTripNameEdit.getText().toString(), eventDetails);
                            }
                        })
                .setNegativeButton(R.string.CANCEL, null);
    }

    @Override
    protected boolean shouldShowCreateTripOption() {
        // Enables the trailing create-new row, which in turn shows the trip name field when
        // selected.
        return true;
    }
}
