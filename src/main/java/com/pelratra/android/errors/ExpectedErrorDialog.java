/*
 * Shows an alert for an expected error, with an optional title and a body given either as a string
 * resource id or as plain text. Static factories and the nested `Builder` both put these values
 * into the fragment arguments, and `onCreateDialog` reads them back. Only the `Builder` can set
 * the force-close flag, which makes the OK button finish the host activity and makes the dialog
 * non-cancelable. It also defers showing through the activity's pending-action queue. Before
 * building the arguments, and again when the queued action runs, it checks that no dialog with
 * `TAG` is already in the fragment manager.
 */
package com.pelratra.android.errors;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.StringRes;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.common.view.PendingActionActivity;
import com.pelratra.android.swoodoo.R;

/**
 * Simple dialog that shows when handling an expected error.
 */
public class ExpectedErrorDialog extends DialogFragment {

    public static final String TAG = "ExpectedErrorDialog.TAG";

    private static final String ARG_BODY_MESSAGE_ID = "ExpectedErrorDialog.ARG_BODY_MESSAGE_ID";
    private static final String ARG_TITLE_MESSAGE_ID = "ExpectedErrorDialog.ARG_TITLE_MESSAGE_ID";
    private static final String ARG_BODY_MESSAGE_TEXT = "ExpectedErrorDialog.ARG_BODY_MESSAGE_TEXT";

    private static final String ARG_FORCE_CLOSE_ACTIVITY = "UnexpectedErrorDialog.ARG_FORCE_CLOSE_ACTIVITY";

    /**
     * Private lookup used only by `Builder` to avoid adding a second dialog under `TAG`.
     */
    private static ExpectedErrorDialog findWith(FragmentManager fm) {
        return (ExpectedErrorDialog) fm.findFragmentByTag(TAG);
    }

    /**
     * None of the static factories set the force-close flag, so OK on these dialogs only
     * dismisses.
     */
    public static ExpectedErrorDialog withMessage(@StringRes int message) {
        Bundle args = new Bundle();
        args.putInt(ARG_BODY_MESSAGE_ID, message);
        ExpectedErrorDialog dialog = new ExpectedErrorDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public static ExpectedErrorDialog withTitleAndBody(@StringRes int title, @StringRes int message) {
        Bundle args = new Bundle();
        args.putInt(ARG_TITLE_MESSAGE_ID, title);
        args.putInt(ARG_BODY_MESSAGE_ID, message);
        ExpectedErrorDialog dialog = new ExpectedErrorDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public static ExpectedErrorDialog withMessage(@StringRes int title, String message) {
        Bundle args = new Bundle();
        args.putInt(ARG_TITLE_MESSAGE_ID, title);
        args.putString(ARG_BODY_MESSAGE_TEXT, message);
        ExpectedErrorDialog dialog = new ExpectedErrorDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Deprecated
    @VisibleForTesting
    public ExpectedErrorDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Each argument is optional; a missing key leaves that part of the alert unset.
        if (getArguments().containsKey(ARG_TITLE_MESSAGE_ID)) {
            builder.setTitle(getArguments().getInt(ARG_TITLE_MESSAGE_ID));
        }
        if (getArguments().containsKey(ARG_BODY_MESSAGE_ID)) {
            builder.setMessage(getArguments().getInt(ARG_BODY_MESSAGE_ID));
        }
        // Checked after the resource body, so when both are present the plain text replaces the
        // resource message.
        if (getArguments().containsKey(ARG_BODY_MESSAGE_TEXT)) {
            builder.setMessage(getArguments().getString(ARG_BODY_MESSAGE_TEXT));
        }
        return builder
                .setPositiveButton(R.string.OK, (dialog, which) -> {
                    // `getBoolean` returns false when the key is absent, so only dialogs built
                    // with force-close finish the activity.
                    if (getArguments().getBoolean(ARG_FORCE_CLOSE_ACTIVITY)) {
                        getActivity().finish();
                    }
                })
                .create();
    }

    /**
     * Collects title, body and force-close settings, then fills the arguments of a single dialog
     * instance created in the constructor and queues showing it on the `PendingActionActivity`.
     */
    public static class Builder {

        private final ExpectedErrorDialog dialog;
        private final PendingActionActivity activity;

        private boolean forceClose = false;

        /**
         * -1 marks "unset"; `showWithPendingAction` only copies ids greater than 0.
         */
        private int titleMessageId = -1;
        private int bodyMessageId = -1;
        /**
         * An empty string marks "unset"; `TextUtils.isEmpty` filters it out, and a null would be
         * filtered the same way.
         */
        private String bodyMessageText = "";

        public Builder(PendingActionActivity activity) {
            this.activity = activity;
            dialog = new ExpectedErrorDialog();
        }

        public Builder setFinishActivityOnClose(boolean forceClose) {
            this.forceClose = forceClose;
            return this;
        }

        public Builder setMessage(@StringRes int message) {
            bodyMessageId = message;
            return this;
        }

        public Builder setMessage(String bodyMessageText) {
            this.bodyMessageText = bodyMessageText;
            return this;
        }

        public Builder setTitle(@StringRes int title) {
            titleMessageId = title;
            return this;
        }

        public void showWithPendingAction() {
            final FragmentManager fm = activity.getSupportFragmentManager();
            // The TAG check runs when this method is called and again when the queued action
            // later runs.
            if (findWith(fm) == null) {
                Bundle args = new Bundle();

                // Making the dialog non-cancelable blocks back press and outside taps, so OK is
                // the only way out and the activity is always finished.
                if (forceClose) {
                    args.putBoolean(ARG_FORCE_CLOSE_ACTIVITY, true);
                    dialog.setCancelable(false);
                }
                if (titleMessageId > 0) {
                    args.putInt(ARG_TITLE_MESSAGE_ID, titleMessageId);
                }
                if (bodyMessageId > 0) {
                    args.putInt(ARG_BODY_MESSAGE_ID, bodyMessageId);
                }
                if (!TextUtils.isEmpty(bodyMessageText)) {
                    args.putString(ARG_BODY_MESSAGE_TEXT, bodyMessageText);
                }
                dialog.setArguments(args);
                // Showing is deferred to the activity's pending-action queue, so the dialog
                // appears only when that queue runs the action.
                activity.addPendingAction(() -> {
                    if (findWith(fm) == null) {
                        // `showNow` commits the transaction immediately, so a later `findWith`
                        // call already sees this dialog.
                        dialog.showNow(fm, TAG);
                    }
                });
            }
        }
    }
}
