/*
 * Shows a blocking dialog that says an update is required and offers only a button that opens the
 * Play Store.
 */
package com.pelratra.android.appupdate;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelratra.android.common.uicomponents.AlertDialogBuilder;
import com.pelratra.android.swoodoo.R;

public class UpdateRequiredDialog extends DialogFragment {

    public static final String TAG = "UpdateRequiredDialog.TAG";

    /**
     * Adds the dialog at most once per fragment manager, checked by its tag.
     */
    public static void show(FragmentManager fm) {
        // Don't show more than one at a time.
        if (fm.findFragmentByTag(TAG) == null) {
            UpdateRequiredDialog dialog = new UpdateRequiredDialog();
            // Making it non-cancelable means back presses and taps outside the dialog don't close
            // it.
            dialog.setCancelable(false);

            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(dialog, TAG);
            // Committing with state loss allowed lets this run even after the host has saved its
            // state, where a normal commit would throw. In that case the dialog can be missing
            // after a restore.
            transaction.commitAllowingStateLoss();
        }
    }

    /** Not dismissable; the only action is opening the Play Store. */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String message = getString(R.string.UPDATE_REQUIRED_EXPLANATION,
                getString(R.string.BRAND_NAME));

        PlayStoreListener playStoreAction = new PlayStoreListener(getActivity());

        Dialog dialog = new AlertDialogBuilder.Builder(getActivity())
                .setTitle(R.string.UPDATE_REQUIRED)
                .setMessage(message)
                .setPositiveButton(R.string.OPEN_PLAY_STORE, playStoreAction)
                .create();
        return dialog;
    }
}
