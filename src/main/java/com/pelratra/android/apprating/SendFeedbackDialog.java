/*
 * Shown after a user says they are not enjoying the app, and asks whether they will send feedback.
 * Yes logs an event and opens FeedbackActivity, No only logs a refusal event, and the dialog
 * cannot be dismissed without choosing one of them.
 */
package com.pelratra.android.apprating;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.setting.feedback.FeedbackActivity;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.AnalyticsTracker;

/**
 * For users indicating that they do not enjoy the app, this dialog
 * prompts the user for feedback about the app
 */
public class SendFeedbackDialog extends DialogFragment {

    public static final String TAG = "SendFeedbackDialog.TAG";

    /**
     * Show the dialog to the user.
     *
     * @param fragmentManager FragmentManager to show the dialog in
     */
    public static void show(FragmentManager fragmentManager) {
        DialogFragment dialog = new SendFeedbackDialog();
        // With cancel turned off, back presses and outside taps cannot close it, so every
        // dismissal goes through one of the two tracked buttons.
        dialog.setCancelable(false);
        dialog.show(fragmentManager, TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.APP_RATING_PROMPT_SORRY_TO_HEAR_THAT_DIALOG_TITLE);
        builder.setMessage(R.string.APP_RATING_PROMPT_NEGATIVE_RESPONSE_REQUEST_FEEDBACK_DIALOG_MESSAGE);

        builder.setPositiveButton(R.string.APP_RATING_YES_DIALOG_BUTTON_LABEL, (dialog, which) -> {
            AnalyticsTracker.trackEvent("send-feedback-button-tapped", "send-feedback-dialog");

            // Started from the fragment's activity, so the fragment must still be attached when
            // the button is pressed.
            Intent intent = new Intent(getActivity(), FeedbackActivity.class);
            startActivity(intent);
        });

        builder.setNegativeButton(R.string.APP_RATING_PROMPT_NO_THANKS_DIALOG_BUTTON_LABEL, (dialog, which) -> AnalyticsTracker.trackEvent("refuse-feedback-button-tapped", "send-feedback-dialog"));

        return builder.create();
    }

}
