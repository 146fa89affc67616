package com.pelratra.android.errors;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.common.view.PendingActionActivity;
import com.pelratra.android.core.functions.ErrorDialogFactory;

/**
 * To be implemented to display an error dialog.
 */
public abstract class UnexpectedErrorDialog extends DialogFragment {

    /**
     * Argument key; absent means false, so the host activity is kept open unless the Builder set
     * it.
     */
    private static final String ARG_FORCE_CLOSE_ACTIVITY = "UnexpectedErrorDialog.ARG_FORCE_CLOSE_ACTIVITY";
    private static final String TAG = "UnexpectedErrorDialog.TAG";
    protected static final String ARG_TITLE_ID = "UnexpectedErrorDialog.ARG_TITLE_ID";

    /**
     * A factory used to create an instance of an UnexpectedErrorDialog subclass to be displayed.
     */
    public static ErrorDialogFactory<UnexpectedErrorDialog> dialogFactory = () -> null;

    protected UnexpectedErrorDialog() {
    }

    /**
     * Finds the instance of this dialog with the provided FragmentManager.
     *
     * @param fragmentManager the <b>SUPPORT</b> FragmentManager to search
     * @return the found dialog, or null if it wasn't found
     */
    private static UnexpectedErrorDialog findWith(FragmentManager fragmentManager) {
        return (UnexpectedErrorDialog) fragmentManager.findFragmentByTag(TAG);
    }

    /**
     * Finishes the host activity only when the Builder asked for it; subclasses call this on their
     * close path.
     */
    protected final void handleClose() {
        Bundle args = getArguments();
        boolean closeActivity = args.getBoolean(ARG_FORCE_CLOSE_ACTIVITY);
        if (closeActivity) {
            getActivity().finish();
        }
    }

    public static class Builder {

        private boolean forceClose = false;
        private final PendingActionActivity activity;
        private int titleId = 0;
        private final UnexpectedErrorDialog dialog;

        /**
         * Responsible for creating and displaying the {@link UnexpectedErrorDialog} from the provided activity.
         */
        public Builder(PendingActionActivity activity) {
            this.activity = activity;
            // Each Builder asks the factory once; the same instance gets the arguments and is
            // shown.
            dialog = UnexpectedErrorDialog.dialogFactory.call();
        }

        public Builder setFinishActivityOnClose(boolean forceClose) {
            this.forceClose = forceClose;
            return this;
        }

        public Builder setTitleId(int id) {
            this.titleId = id;
            return this;
        }

        public void showWithPendingAction() {
            // The factory may yield null, in which case nothing is shown.
            if (dialog == null) {
                return;
            }

            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // Only one dialog under TAG at a time; a second request is dropped while one is
            // already added.
            if (UnexpectedErrorDialog.findWith(fragmentManager) != null) {
                return;
            }

            Bundle args = new Bundle();
            if (forceClose) {
                args.putBoolean(ARG_FORCE_CLOSE_ACTIVITY, true);
                // With force close the dialog cannot be dismissed by back press or an outside
                // touch.
                dialog.setCancelable(false);
            }
            // The default 0, or any negative id, leaves ARG_TITLE_ID unset.
            if (titleId > 0) {
                args.putInt(ARG_TITLE_ID, titleId);
            }
            dialog.setArguments(args);

            // Showing is deferred to the activity's pending-action queue; dialog and arguments are
            // fixed now.
            activity.addPendingAction(() -> {
                if (UnexpectedErrorDialog.findWith(fragmentManager) == null) {
                    dialog.showNow(fragmentManager, TAG);
                }
            });
        }

    } // end CLASS Builder

} // end CLASS UnexpectedErrorDialog
