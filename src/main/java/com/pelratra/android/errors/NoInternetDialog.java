/*
 * Abstract base for a "No internet" dialog whose concrete instance comes from the static
 * `dialogFactory`. `showWith` asks the factory for an instance only when none is already shown
 * under `TAG`, and shows it only if the factory returns one. It stores a finish-on-dismiss flag in
 * the arguments, which `onDismiss` reads to finish the host activity. Subclasses get `hasSettings`
 * and `settingsIntent` for linking to the device's general settings screen.
 */
package com.pelratra.android.errors;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.core.functions.ErrorDialogFactory;

/**
 * Base "No internet" dialog; the shown implementation is provided through {@link #dialogFactory}.
 * Offers helpers for linking to settings so the user can fix the problem.
 */
public abstract class NoInternetDialog extends DialogFragment {

    public static final String TAG = "NoInternetDialog.TAG";

    private static final String FINISH_ACTIVITY_ON_DISMISS = "NoInternetDialog.FINISH_ACTIVITY_ON_DISMISS";

    public static NoInternetDialog findWith(FragmentManager fm) {
        return (NoInternetDialog) fm.findFragmentByTag(TAG);
    }

    public static void showWith(FragmentManager fm) {
        // Defaults to keeping the activity open after dismissal.
        showWith(fm, false);
    }

    public static void showWith(FragmentManager fm, boolean finishActivityOnDismiss) {
        if (findWith(fm) == null) {
            NoInternetDialog instance = dialogFactory.call();
            // The default factory returns null, so nothing is shown until `dialogFactory` is
            // replaced.
            if (instance != null) {
                Bundle args = new Bundle();
                args.putBoolean(FINISH_ACTIVITY_ON_DISMISS, finishActivityOnDismiss);
                instance.setArguments(args);
                instance.show(fm, TAG);
            }
        }
    }

    /**
     * A public, mutable static field: whatever is assigned here decides the dialog every later
     * `showWith` call creates.
     */
    public static ErrorDialogFactory<NoInternetDialog> dialogFactory = () -> null;

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    NoInternetDialog() {
    }

    protected final boolean hasSettings() {
        PackageManager pm = getActivity().getPackageManager();
        return settingsIntent().resolveActivity(pm) != null;
    }

    protected static Intent settingsIntent() {
        return new Intent(Settings.ACTION_SETTINGS);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Both the arguments and the flag are optional; without them dismissal leaves the activity
        // open. The activity null check covers a fragment already detached.
        if (getArguments() != null && getArguments().getBoolean(FINISH_ACTIVITY_ON_DISMISS, false)) {
            if(getActivity() != null) {
                getActivity().finish();
            }
        }
    }
}
