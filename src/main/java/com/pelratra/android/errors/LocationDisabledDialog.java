/*
 * Tells the user that location is disabled and, when the device has a location settings screen,
 * offers a button that opens it. `settingsIntent` builds the same intent for both the availability
 * check in `hasSettings` and the launch in the click listener. When no activity resolves that
 * intent, the dialog falls back to a plain OK button. `showWith` avoids duplicates by looking up
 * `TAG` first.
 */
package com.pelratra.android.errors;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.swoodoo.R;

/**
 * Notifies the user that their location settings are currently disabled.  Provides a link to open
 * the settings area that allows them to enable location again.
 */
public class LocationDisabledDialog extends DialogFragment {

    public static final String TAG = "LocationDisabledDialog.TAG";

    public static LocationDisabledDialog findWith(FragmentManager fm) {
        return (LocationDisabledDialog) fm.findFragmentByTag(TAG);
    }

    public static void showWith(FragmentManager fm) {
        if (findWith(fm) == null) {
            LocationDisabledDialog instance = new LocationDisabledDialog();
            instance.show(fm, TAG);
        }
    }

    /**
     * A fresh intent is built on each call, so the check and the launch use identical intents.
     */
    private static Intent settingsIntent() {
        return new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setTitle(R.string.CURRENT_LOCATION_DISABLED_TITLE);
        dialogBuilder.setMessage(R.string.CURRENT_LOCATION_DISABLED_BODY);
        // The button choice is made once, when the dialog is created; a device without a location
        // settings screen gets only a dismissing OK.
        if (hasSettings()) {
            dialogBuilder.setPositiveButton(R.string.GO_TO_SETTINGS, new LocationDisabledSettingsListener());
        } else {
            dialogBuilder.setPositiveButton(R.string.OK, null);
        }
        return dialogBuilder.create();
    }

    private boolean hasSettings() {
        PackageManager pm = getActivity().getPackageManager();
        // `resolveActivity` returns null when no activity handles the intent, which is what makes
        // `hasSettings` false.
        return settingsIntent().resolveActivity(pm) != null;
    }

    private class LocationDisabledSettingsListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            startActivity(settingsIntent());
        }
    }
}
