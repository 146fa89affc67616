/*
 * Shows a dialog asking the user to rate the app; it cannot be cancelled, so it only closes
 * through a button. The positive button builds a market: URI from the package name and opens it,
 * falling back to the in-app feedback screen when no installed app can handle that URI. Each
 * button logs an analytics event, and the event label tells the two positive outcomes apart.
 */
package com.pelratra.android.feedback;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.setting.feedback.FeedbackActivity;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.AnalyticsTracker;

public class RateAppDialog extends DialogFragment {

    public static final String TAG = "SendFeedbackDialog.TAG";

    private void onPositiveButtonClicked(DialogInterface dialog, int which) {
        handleOnRateButtonClicked();
    }

    public static final String MARKET_URL = "market://details?id=";

    private String getStoreLink() {
        return MARKET_URL + getActivity().getPackageName();
    }

    private void handleOnRateButtonClicked() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getStoreLink()));

        // resolveActivity returns null when no app handles the market URI, so starting that intent
        // could not succeed; the feedback screen is opened instead.
        if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
            AnalyticsTracker.trackEvent("rate-button-tapped", "no-play-store");
            startActivity(new Intent(getActivity(), FeedbackActivity.class));
        } else {
            AnalyticsTracker.trackEvent("rate-button-tapped", "rate-app-dialog");
            startActivity(intent);
        }
    }

    public static void show(FragmentManager fragmentManager) {
        RateAppDialog dialog = new RateAppDialog();
        // Back presses and outside taps do not dismiss it, so the user must pick a button.
        dialog.setCancelable(false);
        dialog.show(fragmentManager, TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        String brandName = getString(R.string.BRAND_NAME);

        builder.setTitle(getString(R.string.APP_RATING_PROMPT_RATE_APP_DIALOG_TITLE, brandName));
        builder.setMessage(getString(R.string.APP_RATING_PROMPT_RATE_APP_DIALOG_MESSAGE, brandName));

        builder.setPositiveButton(R.string.APP_RATING_PROMPT_RATE_DIALOG_BUTTON_LABEL, (dialog, which) -> RateAppDialog.this.onPositiveButtonClicked(dialog, which));
        builder.setNegativeButton(R.string.CANCEL, (dialog, which) -> AnalyticsTracker.trackEvent("cancel-button-tapped", "rate-app-dialog"));

        return builder.create();
    }
}
