/*
 * Tells the user that no current location could be found, with a title, a message and an OK
 * button. showWith is the entry point. If device location is switched off, it first sends a
 * warning and a non-fatal exception to the crash reporter. It then shows the dialog under TAG,
 * unless a fragment with that tag is already in the fragment manager.
 */
package com.pelratra.android.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;

import com.pelratra.android.common.device.LocationSettings;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.swoodoo.R;

import java.util.Objects;

import org.koin.java.KoinJavaComponent;

public class CurrentLocationNotFoundDialog extends DialogFragment {

    public static final String TAG = "CurrentLocationNotFoundDialog.TAG";

    public static CurrentLocationNotFoundDialog findWith(FragmentManager fragmentManager) {
        return (CurrentLocationNotFoundDialog) fragmentManager.findFragmentByTag(TAG);
    }

    public static void showWith(FragmentManager fragmentManager) {
        boolean hasLocationTurnedOn = KoinJavaComponent.<LocationSettings>get(LocationSettings.class).hasLocationTurnedOn();
        // The dialog is still shown when location is off; this branch only reports the mismatch.
        if (!hasLocationTurnedOn) {
            CrashReporter.warn(TAG, "Location should not be disabled when showing this dialog!");
            CrashReporter.crashlytics(new IllegalStateException("Location should not be disabled here"));
        }

        // findWith looks up the same TAG that show registers, so a second call adds nothing while
        // the first dialog is attached.
        if (findWith(fragmentManager) == null) {
            CurrentLocationNotFoundDialog dialog = new CurrentLocationNotFoundDialog();
            dialog.show(fragmentManager, TAG);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        builder.setTitle(R.string.CURRENT_LOCATION_NOT_FOUND_TITLE);
        builder.setMessage(R.string.CURRENT_LOCATION_NOT_FOUND_MESSAGE);
        // A null listener makes the button simply dismiss the dialog.
        builder.setPositiveButton(R.string.OK, null);
        return builder.create();
    }
}
