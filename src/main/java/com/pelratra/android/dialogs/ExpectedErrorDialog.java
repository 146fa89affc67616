/*
 * Shows an error alert with an optional title, a body given as a string resource or as literal
 * text, and an OK button. Content reaches the dialog only through its fragment arguments, filled
 * by the static factories or by the nested Builder. Only the Builder can also make OK finish the
 * hosting activity and the dialog non-cancelable. The Builder shows the dialog through the
 * activity's pending-action queue under TAG and skips it if a dialog with that tag is already
 * present.
 */
package com.pelratra.android.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;

import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.swoodoo.R;

public class ExpectedErrorDialog extends DialogFragment {

    /**
     * Looks up by TAG, the tag the Builder shows under, which lets the Builder avoid stacking two
     * of these dialogs.
     */
    private static ExpectedErrorDialog findWith(FragmentManager fragmentManager) {
        return (ExpectedErrorDialog) fragmentManager.findFragmentByTag(TAG);
    }

    public static ExpectedErrorDialog withMessage(int bodyMessageId) {
        Bundle args = new Bundle();
        args.putInt(ARG_BODY_MESSAGE_ID, bodyMessageId);
        ExpectedErrorDialog dialog = new ExpectedErrorDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public static ExpectedErrorDialog withTitleAndBody(int titleMessageId, int bodyMessageId) {
        Bundle args = new Bundle();
        args.putInt(ARG_TITLE_MESSAGE_ID, titleMessageId);
        args.putInt(ARG_BODY_MESSAGE_ID, bodyMessageId);
        ExpectedErrorDialog dialog = new ExpectedErrorDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Same name as the one-argument factory, but here the body is literal text rather than a
     * resource id, and a title id is required.
     */
    public static ExpectedErrorDialog withMessage(int titleMessageId, String bodyMessageText) {
        Bundle args = new Bundle();
        args.putInt(ARG_TITLE_MESSAGE_ID, titleMessageId);
        args.putString(ARG_BODY_MESSAGE_TEXT, bodyMessageText);
        ExpectedErrorDialog dialog = new ExpectedErrorDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public static final String TAG = "ExpectedErrorDialog.TAG";

    private static final String ARG_TITLE_MESSAGE_ID = "ExpectedErrorDialog.ARG_TITLE_MESSAGE_ID";
    private static final String ARG_BODY_MESSAGE_ID = "ExpectedErrorDialog.ARG_BODY_MESSAGE_ID";
    private static final String ARG_BODY_MESSAGE_TEXT = "ExpectedErrorDialog.ARG_BODY_MESSAGE_TEXT";
    /**
     * Only the Builder writes this key, so dialogs from the static factories never close the
     * activity.
     */
    private static final String ARG_FORCE_CLOSE_ACTIVITY = "UnexpectedErrorDialog.ARG_FORCE_CLOSE_ACTIVITY";

    @Deprecated
    public ExpectedErrorDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());

        // Each part is added only when its key exists, so a dialog from withMessage(int) has no
        // title.
        if (getArguments().containsKey(ARG_TITLE_MESSAGE_ID)) {
            builder.setTitle(getArguments().getInt(ARG_TITLE_MESSAGE_ID));
        }

        if (getArguments().containsKey(ARG_BODY_MESSAGE_ID)) {
            builder.setMessage(getArguments().getInt(ARG_BODY_MESSAGE_ID));
        }

        // If both body keys are present, the literal text wins, because this setMessage runs last
        // and replaces the resource message.
        if (getArguments().containsKey(ARG_BODY_MESSAGE_TEXT)) {
            builder.setMessage(getArguments().getString(ARG_BODY_MESSAGE_TEXT));
        }

        builder.setPositiveButton(R.string.OK, this::onPositiveClick);

        return builder.create();
    }

    private void onPositiveClick(DialogInterface dialog, int which) {
        // getBoolean returns false for a missing key, so without the flag OK only dismisses.
        if (getArguments().getBoolean(ARG_FORCE_CLOSE_ACTIVITY)) {
            getActivity().finish();
        }
    }

    /**
     * Creates its single dialog instance in the constructor; the setters only record values, and
     * showWithPendingAction turns them into that dialog's arguments.
     */
    public static class Builder {

        private final NavigationDrawerActivity activity;
        private final ExpectedErrorDialog dialog;
        private boolean forceClose = false;
        /**
         * The value -1 means unset: only ids above zero are written to the arguments, and an empty
         * body text is skipped the same way.
         */
        private int titleMessageId = -1;
        private int bodyMessageId = -1;
        private String bodyMessageText = "";

        public Builder(NavigationDrawerActivity activity) {
            this.activity = activity;
            this.dialog = new ExpectedErrorDialog();
        }

        // shows the dialog as a pending action of the activity, like ErrorDialogUtils.showFailureDialog(...)
        public void showWithPendingAction() {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // The duplicate check runs at call time and again when the pending action runs.
            if (ExpectedErrorDialog.findWith(fragmentManager) == null) {
                Bundle args = new Bundle();
                if (forceClose) {
                    args.putBoolean(ARG_FORCE_CLOSE_ACTIVITY, true);
                    // A non-cancelable dialog ignores back presses and outside taps, so OK, which
                    // finishes the activity, is the only way out.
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
                // The fragment manager captured here is the one used later, when the activity runs
                // the action.
                activity.addPendingAction(() -> showDialog(fragmentManager));
            }
        }

        private void showDialog(FragmentManager fragmentManager) {
            if (ExpectedErrorDialog.findWith(fragmentManager) == null) {
                // showNow commits at once, so the tag can be found immediately afterwards by the
                // check in any later queued action.
                dialog.showNow(fragmentManager, ExpectedErrorDialog.TAG);
            }
        }

        public Builder setFinishActivityOnClose(boolean forceClose) {
            this.forceClose = forceClose;
            return this;
        }

        public Builder setMessage(int bodyMessageId) {
            this.bodyMessageId = bodyMessageId;
            return this;
        }

        /**
         * If both setMessage overloads are used, the literal text is what appears, as resolved in
         * onCreateDialog.
         */
        public Builder setMessage(String bodyMessageText) {
            this.bodyMessageText = bodyMessageText;
            return this;
        }

        public Builder setTitle(int titleMessageId) {
            this.titleMessageId = titleMessageId;
            return this;
        }
    }

}
