/*
 * Starts the rating flow by asking whether the user enjoys the app. It then queues either
 * AppRatingDialog (yes) or SendFeedbackDialog (no) as a pending action on the host
 * NavigationDrawerActivity. The three entry points differ only in how the dialog is attached: a
 * normal show, a commit that tolerates saved state, and a deferred show through the activity's
 * pending actions. Each one logs the shown event at call time, and onCreateDialog records the
 * prompt as shown in PromptPreferences.
 */
package com.pelratra.android.apprating;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.prompts.PromptPreferences;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.AnalyticsTracker;

/**
 * This dialog is used to prompt the user as to whether they are enjoying the app.
 * Creating the dialog marks the rating prompt as shown.
 */
public class UserExperiencePromptDialog extends DialogFragment {

    public static final String TAG = "UserExperiencePromptDialog.TAG";

    public static void show(FragmentManager fragmentManager) {
        AnalyticsTracker.trackEvent("initial-dialog-shown");

        DialogFragment dialog = new UserExperiencePromptDialog();
        dialog.setCancelable(false);
        dialog.show(fragmentManager, TAG);
    }

    /**
     * Uses commitAllowingStateLoss so it can be called after the activity has saved its state,
     * where show would throw; the dialog can then be missing if that saved state is later
     * restored.
     */
    public static void showAllowingStateLoss(FragmentManager fm) {
        AnalyticsTracker.trackEvent("initial-dialog-shown");

        DialogFragment dialog = new UserExperiencePromptDialog();
        dialog.setCancelable(false);
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(dialog, TAG);
        transaction.commitAllowingStateLoss();
    }

    /**
     * The dialog is built now but shown only when the activity runs its pending actions, while the
     * analytics event is logged at queue time.
     */
    public static void showWithPendingAction(NavigationDrawerActivity activity) {
        final FragmentManager fragmentManager = activity.getSupportFragmentManager();

        AnalyticsTracker.trackEvent("initial-dialog-shown");

        final DialogFragment dialog = new UserExperiencePromptDialog();
        dialog.setCancelable(false);

        activity.addPendingAction(() -> dialog.show(fragmentManager, TAG));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Runs every time the dialog is built, including when the fragment is recreated, not only
        // on the first show.
        PromptPreferences.setRatingPromptShown();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.APP_RATING_PROMPT_ARE_YOU_ENJOYING_DIALOG, getString(R.string.BRAND_NAME)));

        builder.setPositiveButton(R.string.APP_RATING_YES_DIALOG_BUTTON_LABEL,
                (dialog, id) -> {
                    // The follow-up dialog is queued on the activity rather than shown from this
                    // click, so the host must be a NavigationDrawerActivity.
                    AnalyticsTracker.trackEvent("enjoying-app-button-tapped", "initial-dialog");

                    ((NavigationDrawerActivity) getActivity()).addPendingAction(() -> {
                        // Reads the activity again when the queued action runs and skips the
                        // follow-up if the fragment has been detached by then.
                        FragmentActivity activity = (AppCompatActivity) getActivity();
                        FragmentManager fragmentManager;
                        if (activity != null) {
                            fragmentManager = activity.getSupportFragmentManager();
                            AppRatingDialog.show(fragmentManager);
                        }
                    });
                });

        builder.setNegativeButton(R.string.APP_RATING_NO_DIALOG_BUTTON_LABEL, (dialog, which) -> {
            AnalyticsTracker.trackEvent("not-enjoying-app-button-tapped", "initial-dialog");

            ((NavigationDrawerActivity) getActivity()).addPendingAction(() -> {
                // Deferred through the activity's pending actions as in the Yes branch, with the
                // same skip when the fragment is no longer attached.
                FragmentActivity activity = (AppCompatActivity) getActivity();
                FragmentManager fragmentManager;
                if (activity != null) {
                    fragmentManager = activity.getSupportFragmentManager();
                    SendFeedbackDialog.show(fragmentManager);
                }
            });
        });

        return builder.create();
    }

}
