/*
 * Dialog fragment that shows an inflated progress layout, registered under a fixed TAG. show and
 * showInTarget create and display a new instance, and dismiss finds it by TAG, so callers need not
 * keep a reference. When opened with showInTarget, cancelling reports back to the target fragment
 * through onActivityResult.
 */
package com.pelratra.android.booking;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.swoodoo.R;

public class LocationProgressDialog extends DialogFragment {

    /**
     * Shared by the show methods and by the lookup in dismiss, so a dialog shown under another tag
     * would not be found.
     */
    public static final String TAG = "LocationProgressDialog";

    public static final int LOCATION_DIALOG_REQUEST_CODE = 1221;

    /**
     * Returns true only when the manager returns a fragment for TAG and it was dismissed; returns
     * false when none is showing.
     */
    public static boolean dismiss(FragmentManager fm) {
        LocationProgressDialog locationProgressDialog = (LocationProgressDialog) fm.findFragmentByTag(TAG);
        if (locationProgressDialog != null) {
            locationProgressDialog.dismiss();
            return true;
        }
        return false;
    }

    public static LocationProgressDialog show(FragmentManager fm) {
        LocationProgressDialog locationProgressDialog = new LocationProgressDialog();
        locationProgressDialog.show(fm, TAG);
        return locationProgressDialog;
    }

    public static LocationProgressDialog showInTarget(Fragment target) {
        LocationProgressDialog locationProgressDialog = new LocationProgressDialog();
        // The target and request code are what onCancel later uses to report back; the dialog is
        // shown in the target's own fragment manager.
        locationProgressDialog.setTargetFragment(target, LOCATION_DIALOG_REQUEST_CODE);
        locationProgressDialog.show(target.getFragmentManager(), TAG);
        return locationProgressDialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Dialogs opened with show have no target, so cancelling them reports nothing.
        Fragment target = getTargetFragment();
        if (target != null) {
            // The target receives the cancelled result code with null data.
            target.onActivityResult(LOCATION_DIALOG_REQUEST_CODE, Activity.RESULT_CANCELED, null);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null root, because setView supplies the container for the dialog's
        // content.
        View content = LayoutInflater.from(getActivity()).inflate(R.layout.location_progress_dialog, null);
        return new AlertDialog.Builder(getActivity())
                .setView(content)
                .create();
    }
    
}
