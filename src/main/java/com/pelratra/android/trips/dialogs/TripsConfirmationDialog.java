/*
 * Two-button confirmation dialog whose texts come from the arguments that newInstance sets; OK
 * reports to the base class OkCallback and cancel to its CancelCallback.
 */
package com.pelratra.android.trips.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.pelratra.android.swoodoo.R;

public class TripsConfirmationDialog extends BaseConfirmationDialog {

    public static final String TAG = "TripsConfirmationDialog";

    public TripsConfirmationDialog() {
        super();
    }

    /**
     * Cancelability stays at the default, unlike the error and info dialogs, which turn it off.
     */
    public static TripsConfirmationDialog newInstance(String title, String message, String action) {
        TripsConfirmationDialog fragment = new TripsConfirmationDialog();

        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_ACTION, action);

        fragment.setArguments(args);
        fragment.setShowsDialog(true);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        title = getArguments().getString(ARG_TITLE);
        message = getArguments().getString(ARG_MESSAGE);
        action = getArguments().getString(ARG_ACTION);

        // Both listeners pass getTag(), the tag given when the fragment was shown, so one receiver
        // can tell several confirmations apart.
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(action, new OkButtonListener(getTag()))
                .setNegativeButton(R.string.CANCEL, new CancelButtonListener(getTag()))
                .create();
    }
}
