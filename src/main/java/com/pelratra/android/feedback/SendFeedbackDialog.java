/*
 * Shows a follow-up dialog for users who said they are not enjoying the app; the positive button
 * logs an event and opens the feedback screen, the negative button only logs a refusal. It cannot
 * be cancelled, so one of the two buttons must be pressed.
 */
package com.pelratra.android.feedback;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.setting.feedback.FeedbackActivity;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.AnalyticsTracker;

public class SendFeedbackDialog extends DialogFragment {

    public static final String TAG = "SendFeedbackDialog.TAG";

    private void onSendFeedbackClicked(DialogInterface dialog, int which) {
        AnalyticsTracker.trackEvent("send-feedback-button-tapped", "send-feedback-dialog");
        startActivity(new Intent(getActivity(), FeedbackActivity.class));
    }

    public static void show(FragmentManager fragmentManager) {
        SendFeedbackDialog dialog = new SendFeedbackDialog();
        dialog.setCancelable(false);
        dialog.show(fragmentManager, TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(R.string.APP_RATING_PROMPT_SORRY_TO_HEAR_THAT_DIALOG_TITLE);
        // The message string takes the brand name as its format argument.
        builder.setMessage(getString(R.string.APP_RATING_PROMPT_NEGATIVE_RESPONSE_REQUEST_FEEDBACK_DIALOG_MESSAGE, getString(R.string.BRAND_NAME)));

        builder.setPositiveButton(R.string.APP_RATING_YES_DIALOG_BUTTON_LABEL, (dialog, which) -> SendFeedbackDialog.this.onSendFeedbackClicked(dialog, which));
        builder.setNegativeButton(R.string.APP_RATING_PROMPT_NO_THANKS_DIALOG_BUTTON_LABEL,
                (dialog, which) -> AnalyticsTracker.trackEvent("refuse-feedback-button-tapped", "send-feedback-dialog"));

        return builder.create();
    }
}
