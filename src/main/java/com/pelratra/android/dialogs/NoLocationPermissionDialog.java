/*
 * Tells the user the app lacks location access and offers to open the matching settings screen.
 * Which screen depends on device state when the intent is built: with location switched on, the
 * app's own details page, where the permission can be granted; with it off, the location source
 * settings. hasSettings and the button listener both go through settingsIntent, so the check at
 * dialog creation and the launch at click time each read the state afresh. showWith adds one
 * instance under TAG, optionally with a listener for the close button.
 */
package com.pelratra.android.dialogs;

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

import com.pelratra.android.appbase.R;
import com.pelratra.android.common.device.LocationSettings;

import org.koin.java.KoinJavaComponent;

public class NoLocationPermissionDialog extends DialogFragment {

    public static final String TAG = "NoLocationPermissionDialog.TAG";

    private class SettingsClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            startActivity(settingsIntent());
        }
    }

    public static NoLocationPermissionDialog findWith(FragmentManager fragmentManager) {
        return (NoLocationPermissionDialog) fragmentManager.findFragmentByTag(TAG);
    }

    /**
     * Set only by the two-argument showWith before show; when null, the close button just
     * dismisses.
     */
    private DialogInterface.OnClickListener negativeButtonListener;

    private boolean hasSettings() {
        PackageManager packageManager = getActivity().getPackageManager();
        return settingsIntent().resolveActivity(packageManager) != null;
    }

    private void setNegativeButtonListener(DialogInterface.OnClickListener negativeButtonListener) {
        this.negativeButtonListener = negativeButtonListener;
    }

    private Intent settingsIntent() {
        // LocationSettings is fetched from the Koin container on every call, so a Koin definition
        // for it must exist before this runs.
        LocationSettings locationSettings = KoinJavaComponent.<LocationSettings>get(LocationSettings.class);
        if (locationSettings.hasLocationTurnedOn()) {
            return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.fromParts("package", getContext().getPackageName(), null));
        }
        return new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    }

    public static void showWith(FragmentManager fragmentManager) {
        if (findWith(fragmentManager) == null) {
            new NoLocationPermissionDialog().show(fragmentManager, TAG);
        }
    }

    public static void showWith(FragmentManager fragmentManager, DialogInterface.OnClickListener listener) {
        if (findWith(fragmentManager) == null) {
            NoLocationPermissionDialog dialog = new NoLocationPermissionDialog();
            dialog.setNegativeButtonListener(listener);
            dialog.show(fragmentManager, TAG);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.PERMISSION_DENIED_DIALOG_TITLE);
        String brand = getString(R.string.BRAND_NAME);
        builder.setMessage(getString(R.string.LOCATION_DISABLED_SETTINGS_MESSAGE, brand));
        if (hasSettings()) {
            builder.setPositiveButton(R.string.PERMISSION_SETTINGS_OPEN, new SettingsClickListener());
            if (negativeButtonListener != null) {
                builder.setNegativeButton(R.string.PERMISSION_SETTINGS_CLOSE, negativeButtonListener);
            } else {
                builder.setNegativeButton(R.string.PERMISSION_SETTINGS_CLOSE, null);
            }
        } else {
            // With no resolvable settings screen there is nothing to open, so a single OK replaces
            // both buttons and the negative listener goes unused.
            builder.setPositiveButton(R.string.OK, null);
        }

        return builder.create();
    }

}
