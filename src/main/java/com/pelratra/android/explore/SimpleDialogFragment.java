/*
 * Shows an alert with an optional title, a message, a Retry button and a Cancel button. Title and
 * message travel in the fragment's argument Bundle, so the dialog can be rebuilt after recreation.
 * Retry logs a tracker event and asks the hosting ExploreMapActivity to download new results.
 */
package com.pelratra.android.explore;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.swoodoo.R;

public class SimpleDialogFragment extends DialogFragment {

    public static final String TAG = "SimpleDialog.TAG";

    public static final String KEY_MESSAGE_TITLE = "SimpleDialog.KEY_MESSAGE_TITLE";
    public static final String KEY_MESSAGE_BODY = "SimpleDialog.KEY_MESSAGE_BODY";

    /**
     * The dialog and button index are ignored, since the dialog has only one action.
     */
    private void onRetryClicked(final DialogInterface dialog, final int which) {
        this.downloadResults();
    }

    private void downloadResults() {
        ExploreTracker.onRetryButtonClicked();
        // The host must be an ExploreMapActivity or the cast throws. A null activity, meaning the
        // fragment is detached, skips the download, but the retry event is still tracked.
        final ExploreMapActivity activity = (ExploreMapActivity) getActivity();
        if (activity != null) {
            activity.downloadNewResults();
        }
    }

    /**
     * Both strings go into the arguments, not fields, because the platform recreates the fragment
     * with its arguments but not with constructor state.
     */
    public static void showDialog(FragmentManager fm, String title, String text) {
        final Bundle args = new Bundle();
        args.putString(KEY_MESSAGE_TITLE, title);
        args.putString(KEY_MESSAGE_BODY, text);

        final SimpleDialogFragment fragment = new SimpleDialogFragment();
        fragment.setArguments(args);
        fragment.show(fm, TAG);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This assumes the fragment was built by showDialog. Without arguments, getArguments() is
        // null and this line throws.
        final String title = getArguments().getString(KEY_MESSAGE_TITLE);
        final String message = getArguments().getString(KEY_MESSAGE_BODY);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // A null title, as from the one-argument overload, gives a message-only dialog.
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton(R.string.DIALOG_RETRY_BUTTON, (dialog, which) -> onRetryClicked(dialog, which));
        // A null listener means Cancel only dismisses the dialog.
        builder.setNegativeButton(R.string.CANCEL, null);

        return builder.create();
    }

    public static void showDialog(FragmentManager fm, String text) {
        showDialog(fm, null, text);
    }

}
