/*
 * Shows an alert with an optional title, a message, a retry button and a cancel button. The title
 * and message go into the fragment's argument bundle, so they are still there if the fragment is
 * re-created. showDialog packs the strings into that bundle, and onCreateDialog reads them back to
 * build the AlertDialog. The retry button runs downloadResults, which records the click and asks
 * the host ExploreMapActivity for new results.
 */
package com.pelratra.android.explore;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.swoodoo.R;

public class ExploreErrorDialog extends DialogFragment {
    public static final String TAG = "SimpleDialog.TAG";

    public static final String KEY_MESSAGE_TITLE = "SimpleDialog.KEY_MESSAGE_TITLE";
    public static final String KEY_MESSAGE_BODY = "SimpleDialog.KEY_MESSAGE_BODY";

    /**
     * Only the retry button calls this. The click is tracked even when the dialog is no longer
     * attached to an activity; in that case no download starts.
     */
    private void downloadResults() {
        ExploreTracker.onRetryButtonClicked();
        ExploreMapActivity activity = (ExploreMapActivity) getActivity();
        if (activity != null) {
            activity.downloadNewResults();
        }
    }

    public static void showDialog(FragmentManager manager, String messageTitle, String messageBody) {
        Bundle data = new Bundle();
        data.putString(KEY_MESSAGE_TITLE, messageTitle);
        data.putString(KEY_MESSAGE_BODY, messageBody);

        ExploreErrorDialog dialog = new ExploreErrorDialog();
        dialog.setArguments(data);
        dialog.show(manager, TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String messageTitle = getArguments().getString(KEY_MESSAGE_TITLE);
        String messageBody = getArguments().getString(KEY_MESSAGE_BODY);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // A null title leaves the dialog with no title area, which is what the two-argument
        // showDialog passes.
        if(messageTitle != null) {
            builder.setTitle(messageTitle);
        }
        builder.setMessage(messageBody);
        builder.setPositiveButton(R.string.DIALOG_RETRY_BUTTON, (dialog, which) -> downloadResults());
        // A null listener means Cancel only dismisses the dialog.
        builder.setNegativeButton(R.string.CANCEL, null);

        return builder.create();
    }

    /**
     * Shows the dialog with no title.
     */
    public static void showDialog(FragmentManager childFragmentManager, String message) {
            showDialog(childFragmentManager,null,message);
    }
}
