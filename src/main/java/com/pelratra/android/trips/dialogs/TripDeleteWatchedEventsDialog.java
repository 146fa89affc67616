/*
 * Confirmation dialog for deleting watched events. newInstance packs the texts and event ids into
 * arguments, onCreateDialog reads them back, and the positive button passes the ids straight to
 * the host activity, which must implement WatchedEventsDeletionListener. Cancel reports through
 * the base class listener with this class's TAG.
 */
package com.pelratra.android.trips.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.pelratra.android.common.uicomponents.AlertDialogBuilder;
import com.pelratra.android.swoodoo.R;

import java.util.ArrayList;

public class TripDeleteWatchedEventsDialog extends BaseConfirmationDialog {

    public static final String TAG = "TripDeleteWatchedEventsDialog.TAG";

    private static final String ARG_EVENT_IDS = "TripDeleteWatchedEventsDialog" + ".ARG_EVENT_IDS";

    /**
     * Filled from the arguments in onCreateDialog, so it is set before the positive button can be
     * pressed.
     */
    private ArrayList<Integer> eventIds;

    public interface WatchedEventsDeletionListener {
        void onWatchedEventsDeletionConfirmed(ArrayList<Integer> eventIds);
    }

    /**
     * Goes around OkButtonListener, so confirming calls no OkCallback and queues no pending
     * dismissal.
     */
    private void confirmDeletion(DialogInterface dialog, int id) {
        ((WatchedEventsDeletionListener) getActivity()).onWatchedEventsDeletionConfirmed(eventIds);
    }

    public static TripDeleteWatchedEventsDialog newInstance(String title, String message, String action, ArrayList<Integer> eventIds) {
        TripDeleteWatchedEventsDialog fragment = new TripDeleteWatchedEventsDialog();

        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_ACTION, action);
        args.putIntegerArrayList(ARG_EVENT_IDS, eventIds);

        fragment.setArguments(args);
        fragment.setShowsDialog(true);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        eventIds = getArguments().getIntegerArrayList(ARG_EVENT_IDS);
        action = getArguments().getString(ARG_ACTION);
        title = getArguments().getString(ARG_TITLE);
        message = getArguments().getString(ARG_MESSAGE);

        // Cancel reports the fixed TAG, not the tag the fragment was shown with.
        return new AlertDialogBuilder.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(action, (dialog, id) -> confirmDeletion(dialog, id))
                .setNegativeButton(R.string.CANCEL, new CancelButtonListener(TAG))
                .create();
    }
}
