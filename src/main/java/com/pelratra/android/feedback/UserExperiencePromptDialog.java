package com.pelratra.android.feedback;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.prompts.PromptEligibility;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.AnalyticsTracker;

/**
 * Asks whether the user is enjoying the app and routes a yes to RateAppDialog and a no to
 * SendFeedbackDialog. The follow-up is not shown from inside the click; it is queued with the
 * host's addPendingAction, so the host must be a NavigationDrawerActivity. The three show variants
 * differ only in how this first dialog is added: a normal show, a commit allowing state loss, or a
 * queued pending action. Creating the dialog marks the rating prompt as shown.
 */
public class UserExperiencePromptDialog extends DialogFragment {

    public static final String TAG = "UserExperiencePromptDialog.TAG";

    private void showRateAppDialog() {
        //noinspection ConstantConditions
        FragmentActivity activity = (AppCompatActivity) getActivity();
        // Skips showing when the fragment is no longer attached to an activity.
        if (activity != null) {
            RateAppDialog.show(activity.getSupportFragmentManager());
        }
    }

    private void showSendFeedbackDialog() {
        //noinspection ConstantConditions
        FragmentActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            SendFeedbackDialog.show(activity.getSupportFragmentManager());
        }
    }

    /**
     * The cast assumes the host is a NavigationDrawerActivity; the rate dialog is queued there
     * rather than shown during this click.
     */
    private void onEnjoyingAppClicked(DialogInterface dialog, int which) {
        AnalyticsTracker.trackEvent("enjoying-app-button-tapped", "initial-dialog");
        //noinspection ConstantConditions
        ((NavigationDrawerActivity) getActivity()).addPendingAction(this::showRateAppDialog);
    }

    private void onNotEnjoyingAppClicked(DialogInterface dialog, int which) {
        AnalyticsTracker.trackEvent("not-enjoying-app-button-tapped", "initial-dialog");
        //noinspection ConstantConditions
        ((NavigationDrawerActivity) getActivity()).addPendingAction(this::showSendFeedbackDialog);
    }

    public static void show(FragmentManager fragmentManager) {
        AnalyticsTracker.trackEvent("initial-dialog-shown");
        UserExperiencePromptDialog dialog = new UserExperiencePromptDialog();
        dialog.setCancelable(false);
        dialog.show(fragmentManager, TAG);
    }

    /**
     * commitAllowingStateLoss lets the dialog be added even after the host has saved its state,
     * where show() would throw; the dialog can then be missing if that state is restored.
     */
    public static void showAllowingStateLoss(FragmentManager fragmentManager) {
        AnalyticsTracker.trackEvent("initial-dialog-shown");
        UserExperiencePromptDialog dialog = new UserExperiencePromptDialog();
        dialog.setCancelable(false);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(dialog, TAG);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Builds the dialog now but defers show() to the activity's pending-action queue; the
     * analytics event is logged at queue time, before the dialog appears.
     */
    public static void showWithPendingAction(NavigationDrawerActivity activity) {
        final FragmentManager fragmentManager = activity.getSupportFragmentManager();
        AnalyticsTracker.trackEvent("initial-dialog-shown");
        final UserExperiencePromptDialog dialog = new UserExperiencePromptDialog();
        dialog.setCancelable(false);
        activity.addPendingAction(() -> dialog.show(fragmentManager, TAG));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Runs on each dialog creation, including when the fragment rebuilds its dialog after a
        // configuration change.
        PromptEligibility.setRatingPromptShown();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage(getString(R.string.APP_RATING_PROMPT_ARE_YOU_ENJOYING_DIALOG, getString(R.string.BRAND_NAME)));

        builder.setPositiveButton(R.string.APP_RATING_YES_DIALOG_BUTTON_LABEL, (dialog, which) -> onEnjoyingAppClicked(dialog, which));
        builder.setNegativeButton(R.string.APP_RATING_NO_DIALOG_BUTTON_LABEL, (dialog, which) -> onNotEnjoyingAppClicked(dialog, which));

        return builder.create();
    }
}
