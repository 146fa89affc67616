/*
 * Tells the user that location permission is missing and, when possible, offers a button to the
 * settings screen that fixes it. `settingsIntent` picks the target each time it is called. It
 * opens this app's details page when location is on, and the location source settings when
 * location is off. `hasSettings` uses that intent to decide between Open/Close buttons and a lone
 * OK. The optional negative-button listener is set on the instance in `showWith` before `show`, so
 * `onCreateDialog` can attach it.
 */
package com.pelratra.android.errors;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.common.util.LocationUtils;
import com.pelratra.android.swoodoo.R;

/**
 * Notifies the user that they do not have permission to use location-based search. Provides a link
 * to settings so that they can enable permission.
 */
public class NoLocationPermissionDialog extends DialogFragment {

    public static final String TAG = "NoLocationPermissionDialog.TAG";
    /**
     * Stays null for the one-argument `showWith`; a null listener makes Close simply dismiss.
     */
    private DialogInterface.OnClickListener negativeButtonListener;

    public static NoLocationPermissionDialog findWith(FragmentManager fm) {
        return (NoLocationPermissionDialog) fm.findFragmentByTag(TAG);
    }

    public static void showWith(FragmentManager fm) {
        if (findWith(fm) == null) {
            NoLocationPermissionDialog instance = new NoLocationPermissionDialog();
            instance.show(fm, TAG);
        }
    }

    public static void showWith(FragmentManager fm, DialogInterface.OnClickListener negativeButtonListener) {
        if (findWith(fm) == null) {
            NoLocationPermissionDialog instance = new NoLocationPermissionDialog();
            // Set before `show` so the field is populated by the time `onCreateDialog` builds the
            // buttons.
            instance.setNegativeButtonListener(negativeButtonListener);
            instance.show(fm, TAG);
        }
    }

    /**
     * Calls `settingsIntent`, so the answer depends on whether location is on at the moment of the
     * check.
     */
    private boolean hasSettings() {
        PackageManager pm = getActivity().getPackageManager();
        return settingsIntent().resolveActivity(pm) != null;
    }

    private void setNegativeButtonListener(DialogInterface.OnClickListener negativeButtonListener) {
        this.negativeButtonListener = negativeButtonListener;
    }

    private Intent settingsIntent() {
        if (LocationUtils.hasLocationTurnedOn()) {
            // The "package" URI scheme with this app's package name points the details screen at
            // this app; for example, with location on, this opens the app's own permission page.
            return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.fromParts("package", getContext().getPackageName(), null));
        } else {
            return new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setTitle(R.string.PERMISSION_DENIED_DIALOG_TITLE);
        dialogBuilder.setMessage(getString(R.string.LOCATION_DISABLED_SETTINGS_MESSAGE, getString(R.string.BRAND_NAME)));
        // Without a resolvable settings screen there is no Close button at all, so the negative
        // listener is not used in that case.
        if (hasSettings()) {
            dialogBuilder.setPositiveButton(R.string.PERMISSION_SETTINGS_OPEN, new NoLocationPermissionSettingsListener());
            dialogBuilder.setNegativeButton(R.string.PERMISSION_SETTINGS_CLOSE, negativeButtonListener);
        } else {
            dialogBuilder.setPositiveButton(R.string.OK, null);
        }
        return dialogBuilder.create();
    }

    private class NoLocationPermissionSettingsListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // `settingsIntent` runs again at click time, so if location was toggled after
            // creation, the screen opened can differ from the one checked in `hasSettings`.
            startActivity(settingsIntent());
        }
    }
}
