/*
 * Base for a generic error dialog whose content comes from subclasses and whose instance comes
 * from the static dialogFactory. Callers configure it through Builder, which stores the options in
 * the fragment's arguments and queues the showing as a pending action on a
 * NavigationDrawerActivity rather than showing at once. Subclasses can read ARG_TITLE_ID and call
 * handleClose when the dialog closes, which finishes the activity if force close was set.
 */
package com.pelratra.android.dialogs;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.functions.ConstructorFunction;

public abstract class UnexpectedErrorDialog extends DialogFragment {

    /**
     * Private, so only this class looks the dialog up by this tag.
     */
    private static final String TAG = "UnexpectedErrorDialog.TAG";

    private static final String ARG_FORCE_CLOSE_ACTIVITY = "UnexpectedErrorDialog.ARG_FORCE_CLOSE_ACTIVITY";
    protected static final String ARG_TITLE_ID = "UnexpectedErrorDialog.ARG_TITLE_ID";

    public static ConstructorFunction<UnexpectedErrorDialog> dialogFactory = () -> null;

    private static UnexpectedErrorDialog findWith(FragmentManager fragmentManager) {
        return (UnexpectedErrorDialog) fragmentManager.findFragmentByTag(TAG);
    }

    protected UnexpectedErrorDialog() {
        super();
    }

    /**
     * Relies on arguments being set, which showWithPendingAction does before queuing the show.
     */
    protected final void handleClose() {
        if (getArguments().getBoolean(ARG_FORCE_CLOSE_ACTIVITY)) {
            getActivity().finish();
        }
    }

    public static class Builder {

        private final NavigationDrawerActivity activity;
        private final UnexpectedErrorDialog dialog;
        private boolean forceClose = false;
        private int titleId = 0;

        public Builder(NavigationDrawerActivity activity) {
            this.activity = activity;
            // The instance is created here, once per Builder; a null from the factory makes
            // showWithPendingAction a no-op.
            this.dialog = dialogFactory.call();
        }

        /**
         * Whether or not to finish the activity when the dialog is closed
         */
        public Builder setFinishActivityOnClose(boolean forceClose) {
            this.forceClose = forceClose;
            return this;
        }

        public Builder setTitleId(int titleId) {
            this.titleId = titleId;
            return this;
        }

        /**
         * Queues showing the dialog as a pending action on the activity.
         */
        public void showWithPendingAction() {
            if (dialog != null) {
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                if (findWith(fragmentManager) == null) {
                    Bundle args = new Bundle();
                    if (forceClose) {
                        args.putBoolean(ARG_FORCE_CLOSE_ACTIVITY, true);
                        // With force close, back presses and outside taps cannot dismiss it, so
                        // closing goes through the subclass's buttons and handleClose.
                        dialog.setCancelable(false);
                    }
                    // Zero, the default, and negative values mean no title, and the key is then
                    // left out of the arguments.
                    if (titleId > 0) {
                        args.putInt(ARG_TITLE_ID, titleId);
                    }
                    dialog.setArguments(args);
                    // Showing is deferred to the activity's pending actions. The duplicate check
                    // above runs now, at queue time, and again when the action runs.
                    activity.addPendingAction(() -> showDialog(fragmentManager));
                }
            }
        }

        private void showDialog(FragmentManager fragmentManager) {
            // isAdded covers one Builder queued twice with the same dialog instance. showNow
            // commits synchronously, so the next pending action's findWith already sees it.
            if (findWith(fragmentManager) == null && !dialog.isAdded()) {
                dialog.showNow(fragmentManager, TAG);
            }
        }

    }

}
