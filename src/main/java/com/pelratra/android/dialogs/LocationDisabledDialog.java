/*
 * Tells the user that location is off and, where possible, offers a button straight into the
 * system location settings. showWith adds a single instance under TAG and skips the call when
 * findWith already sees one. onCreateDialog uses hasSettings to check whether any activity
 * resolves the location-source settings action, and picks either a settings button or a plain OK
 * from that.
 */
package com.pelratra.android.dialogs;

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

public class LocationDisabledDialog extends DialogFragment {

    public static final String TAG = "LocationDisabledDialog.TAG";

    /**
     * Inner, non-static class so it can start the activity through the enclosing fragment.
     */
    private class SettingsClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            startActivity(settingsIntent());
        }
    }

    public static LocationDisabledDialog findWith(FragmentManager fragmentManager) {
        return (LocationDisabledDialog) fragmentManager.findFragmentByTag(TAG);
    }

    /**
     * Needs the fragment attached, because getActivity supplies the package manager; it is only
     * called from onCreateDialog.
     */
    private boolean hasSettings() {
        PackageManager packageManager = getActivity().getPackageManager();
        return settingsIntent().resolveActivity(packageManager) != null;
    }

    private static Intent settingsIntent() {
        return new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    }

    public static void showWith(FragmentManager fragmentManager) {
        if (findWith(fragmentManager) == null) {
            new LocationDisabledDialog().show(fragmentManager, TAG);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.CURRENT_LOCATION_DISABLED_TITLE);
        builder.setMessage(R.string.CURRENT_LOCATION_DISABLED_BODY);

        if (hasSettings()) {
            builder.setPositiveButton(R.string.GO_TO_SETTINGS, new SettingsClickListener());
        } else {
            // No activity handles the settings intent, so launching it would fail; this button
            // just dismisses.
            builder.setPositiveButton(R.string.OK, null);
        }

        return builder.create();
    }

}
