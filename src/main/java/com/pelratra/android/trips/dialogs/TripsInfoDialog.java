/*
 * Non-cancelable one-button info dialog whose texts come from the arguments that newInstance sets;
 * its button reports OK with TAG to the base class callback.
 */
package com.pelratra.android.trips.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.pelratra.android.swoodoo.R;

public class TripsInfoDialog extends BaseConfirmationDialog {

    public static final String TAG = "TripsInfoDialog";

    public TripsInfoDialog() {
        super();
    }

    public static TripsInfoDialog newInstance(String title, String message) {
        TripsInfoDialog fragment = new TripsInfoDialog();

        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);

        fragment.setArguments(args);
        fragment.setShowsDialog(true);
        fragment.setCancelable(false);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        title = getArguments().getString(ARG_TITLE);
        message = getArguments().getString(ARG_MESSAGE);

        // The OK label sits in the negative button slot but uses OkButtonListener, so a press
        // still reports OK.
        Dialog newDialog = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.OK, new OkButtonListener(TAG))
                .create();

        // Keep the dialog from being dismissed by a touch outside of it
        newDialog.setCanceledOnTouchOutside(false);

        return newDialog;
    }
}
