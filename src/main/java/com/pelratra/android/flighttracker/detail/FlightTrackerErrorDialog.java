/*
 * Shows an error message in an alert whose only button closes the hosting activity. Callers use
 * showDialog, which stores the text in the fragment's arguments so that onCreateDialog can read it
 * back whenever the dialog is built, including after recreation.
 */
package com.pelratra.android.flighttracker.detail;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.swoodoo.R;

/**
 * Simple non-cancelable dialog which shows a given error message and finishes the host Activity when the user taps
 * the OK button.
 */
public class FlightTrackerErrorDialog extends DialogFragment {

    public static final String KEY_MESSAGE_BODY = "FlightTrackerFlightDetailErrorDialog.KEY_MESSAGE_BODY";
    public static final String TAG = "FlightTrackerFlightDetailErrorDialog.TAG";

    /**
     * The dialog and button index passed by the click callback are ignored; any OK tap ends the
     * activity.
     */
    private void finishHostActivity(DialogInterface dialog, int which) {
        getActivity().finish();
    }

    @Override
    public Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        String messageBody = getArguments().getString(KEY_MESSAGE_BODY);

        AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
        b.setMessage(messageBody);
        b.setPositiveButton(R.string.OK, (dialog, which) -> finishHostActivity(dialog, which));
        return b.create();
    }

    public static void showDialog(FragmentManager fragmentManager, String messageBodyText) {
        Bundle args = new Bundle();
        args.putString(KEY_MESSAGE_BODY, messageBodyText);
        FlightTrackerErrorDialog fragment = new FlightTrackerErrorDialog();
        fragment.setArguments(args);
        // With cancel turned off, back presses and outside taps do not dismiss the dialog, leaving
        // OK as the only way out.
        fragment.setCancelable(false);
        fragment.show(fragmentManager, TAG);
    }
}
