/*
 * Shows a fixed title, message and OK button telling the user their current location could not be
 * found. `showWith` first checks that location is turned on, reporting a warning and a crash
 * report if it is off but still going on to show the dialog. It adds the dialog under `TAG` only
 * when no fragment with that tag is already present.
 */
package com.pelratra.android.errors;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.common.util.LocationUtils;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.swoodoo.R;

import java.util.Objects;

/**
 * A dialog that shows when location is enabled but we are unable to find the user's current location.
 */
public class CurrentLocationNotFoundDialog extends DialogFragment {

    public static final String TAG = "CurrentLocationNotFoundDialog.TAG";

    public static CurrentLocationNotFoundDialog findWith(FragmentManager fm) {
        return (CurrentLocationNotFoundDialog) fm.findFragmentByTag(TAG);
    }

    public static void showWith(FragmentManager fm) {
        // Reporting does not stop the flow: the dialog is still shown after the warning and crash
        // report.
        if (!LocationUtils.hasLocationTurnedOn()) {
            // This dialog should NEVER be shown if location is not on.
            CrashReporter.warn(TAG, "Location should not be disabled when showing this dialog!");
            CrashReporter.crashlytics(new IllegalStateException("Location should not be disabled here"));
        }

        // The tag lookup prevents stacking a second copy when `showWith` is called repeatedly.
        if (findWith(fm) == null) {
            CurrentLocationNotFoundDialog instance = new CurrentLocationNotFoundDialog();
            instance.show(fm, TAG);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        dialogBuilder.setTitle(R.string.CURRENT_LOCATION_NOT_FOUND_TITLE);
        dialogBuilder.setMessage(R.string.CURRENT_LOCATION_NOT_FOUND_MESSAGE);
        // A null listener means OK simply dismisses the dialog.
        dialogBuilder.setPositiveButton(R.string.OK, null);
        return dialogBuilder.create();
    }
}
