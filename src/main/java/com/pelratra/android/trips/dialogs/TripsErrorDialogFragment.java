/*
 * One-button error dialog whose OK reports TAG through the base OkCallback. ErrorDialogBuilder
 * collects a title and message, stores them as arguments, and queues the show as a pending action
 * of the host activity. The builder checks for a fragment under TAG both when queuing and when the
 * action runs, so it doesn't add a second error dialog while one is present.
 */
package com.pelratra.android.trips.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.swoodoo.R;

public class TripsErrorDialogFragment extends BaseConfirmationDialog {

    public static final String TAG = "TripsErrorDialogFragment";

    /**
     * Looks up the fixed TAG, which is also the tag that showDialog shows under.
     */
    private static TripsErrorDialogFragment findWith(FragmentManager fragmentManager) {
        return (TripsErrorDialogFragment) fragmentManager.findFragmentByTag(TAG);
    }

    public static class ErrorDialogBuilder {

        private final NavigationDrawerActivity activity;
        private final TripsErrorDialogFragment dialog;
        /**
         * Empty by default, so both arguments are set even when a setter is never called.
         */
        private String title = "";
        private String message = "";

        public ErrorDialogBuilder(NavigationDrawerActivity activity) {
            this.activity = activity;
            // The fragment is made up front and shown at most once by this builder.
            this.dialog = new TripsErrorDialogFragment();
        }

        public ErrorDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ErrorDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        private void showDialog(FragmentManager fragmentManager) {
            if (TripsErrorDialogFragment.findWith(fragmentManager) == null) {
                // Checked again because another error dialog may have been added between queuing
                // and running; showNow commits at once, so later checks find this one.
                dialog.showNow(fragmentManager, TAG);
            }
        }

        public void showWithPendingAction() {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // If an error dialog already exists the call does nothing, so a second error is
            // dropped while one is shown.
            if (TripsErrorDialogFragment.findWith(fragmentManager) == null) {

                Bundle arguments = new Bundle();
                arguments.putString(ARG_TITLE, title);
                arguments.putString(ARG_MESSAGE, message);
                dialog.setArguments(arguments);

                activity.addPendingAction(() -> showDialog(fragmentManager));
            }
        }
    }

    public TripsErrorDialogFragment() {
        super();
    }

    public static TripsErrorDialogFragment newInstance(String title, String message) {
        TripsErrorDialogFragment fragment = new TripsErrorDialogFragment();

        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);

        fragment.setArguments(args);
        fragment.setShowsDialog(true);
        // Back can't dismiss it, so the OK button is the way out.
        fragment.setCancelable(false);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        title = getArguments().getString(ARG_TITLE);
        message = getArguments().getString(ARG_MESSAGE);

        // OK is the only button and reports TAG to the OkCallback; in BoardingPassActivity that
        // finishes the screen.
        return builder
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.OK, new OkButtonListener(TAG))
                .create();
    }
}
