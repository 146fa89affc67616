/*
 * Shows a non-cancelable alert whose message comes from a string resource id, and finishes the
 * hosting activity when its single Close button is pressed. The id travels to onCreateDialog in
 * the arguments bundle.
 */
package com.pelratra.android.common.view;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.swoodoo.R;

public class FinishActivityDialogFragment extends DialogFragment {

    private static final String TAG = "FinishActivityDialogFragment.TAG";

    private static final String KEY_ERROR_STRING_ID = "FinishActivityDialogFragment.KEY_ERROR_STRING_ID";

    /**
     * message is a string resource id, not text; it is passed on to setMessage(int).
     */
    public static void showDialog(final FragmentManager fragmentManager, int message) {
        Bundle args = new Bundle();
        args.putInt(KEY_ERROR_STRING_ID, message);

        FinishActivityDialogFragment finishActivityDialogFragment = new FinishActivityDialogFragment();
        finishActivityDialogFragment.setArguments(args);
        // Not cancelable, so back presses and outside taps do nothing; Close, which ends the
        // activity, is the only way out.
        finishActivityDialogFragment.setCancelable(false);
        finishActivityDialogFragment.show(fragmentManager, TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();

        return new AlertDialog.Builder(activity)
                .setMessage(getArguments().getInt(KEY_ERROR_STRING_ID))
                .setPositiveButton(R.string.CLOSE, (dialog, which) -> activity.finish())
                .create();
    }

}
