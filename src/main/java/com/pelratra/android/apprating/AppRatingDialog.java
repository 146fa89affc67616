/*
 * Asks the user to rate the app and, on Rate, opens the app's page in the store chosen by the
 * flavor check. The store link is the URL prefix followed by the package name. If no installed app
 * can open that link, the user is sent to FeedbackActivity instead. Cancel only records an
 * analytics event.
 */
package com.pelratra.android.apprating;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.FlavorChecker;
import com.pelratra.android.setting.feedback.FeedbackActivity;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.AnalyticsTracker;

import org.koin.java.KoinJavaComponent;

/**
 * This dialog is used to prompt the user for a rating about the app
 */
public class AppRatingDialog extends DialogFragment {

    public static final String TAG = "SendFeedbackDialog.TAG";
    public static final String MARKET_URL = "market://details?id=";
    public static final String SAMSUNG_MARKET_URL = "http://apps.samsung.com/appquery/appDetail.as?appId=";

    /**
     * Show the dialog to the user.
     *
     * @param fragmentManager FragmentManager to show the dialog in
     */
    public static void show(FragmentManager fragmentManager) {
        DialogFragment dialog = new AppRatingDialog();
        // Not cancelable, so back presses and outside taps do not close it; the user must pick a
        // button.
        dialog.setCancelable(false);
        dialog.show(fragmentManager, TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        String brandName = getString(R.string.BRAND_NAME);
        builder.setTitle(getString(R.string.APP_RATING_PROMPT_RATE_APP_DIALOG_TITLE, brandName));
        builder.setMessage(getString(R.string.APP_RATING_PROMPT_RATE_APP_DIALOG_MESSAGE, brandName));

        builder.setPositiveButton(R.string.APP_RATING_PROMPT_RATE_DIALOG_BUTTON_LABEL, (dialog, which) -> handleOnRateButtonClicked());

        builder.setNegativeButton(R.string.CANCEL, (dialog, which) -> AnalyticsTracker.trackEvent("cancel-button-tapped", "rate-app-dialog"));

        return builder.create();
    }

    private void handleOnRateButtonClicked() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getStoreLink()));

        // resolveActivity returns null when nothing can handle the link, and startActivity would
        // then throw, so the feedback screen is opened instead.
        if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
            AnalyticsTracker.trackEvent("rate-button-tapped", "no-play-store");

            intent = new Intent(getActivity(), FeedbackActivity.class);
            startActivity(intent);
        }
        else {
            AnalyticsTracker.trackEvent("rate-button-tapped", "rate-app-dialog");
            startActivity(intent);
        }
    }

    private String getStoreLink() {
        return getMarketUrl() + getActivity().getPackageName();
    }

    private String getMarketUrl() {
        FlavorChecker brandConfig = KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class);
        return brandConfig.isSamsung() ? SAMSUNG_MARKET_URL : MARKET_URL;
    }

}
