/*
 * Shows an alert that a Facebook login came without an email address, with buttons to close or to
 * open Facebook settings. showWith adds the fragment under TAG only when findWith finds none
 * already there. The Facebook button runs onClick, which prefers the Facebook app's settings URI
 * and falls back to the web settings page when no installed activity handles the app URI. If even
 * that launch fails, an ExpectedErrorDialog reports it instead.
 */
package com.pelratra.android.dialogs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.swoodoo.R;

public class FacebookLoginWithoutEmailDialog extends DialogFragment implements DialogInterface.OnClickListener {

    public static final String TAG = "FacebookLoginWithoutEmailDialog.TAG";

    private static final Uri FACEBOOK_APP_URI = Uri.parse("facebook://settings");
    private static final Uri FACEBOOK_BROWSER_URI = Uri.parse("https://www.facebook.com/settings");
    private static final String TAG_FACEBOOK_ERROR = "TAG_FACEBOOK_ERROR";

    public static FacebookLoginWithoutEmailDialog findWith(FragmentManager fragmentManager) {
        return (FacebookLoginWithoutEmailDialog) fragmentManager.findFragmentByTag(TAG);
    }

    public static void showWith(FragmentManager fragmentManager) {
        if (findWith(fragmentManager) == null) {
            new FacebookLoginWithoutEmailDialog().show(fragmentManager, TAG);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Flags 0 on queryIntentActivities; an empty result means nothing installed handles the
        // facebook scheme, so the https page is used instead.
        Intent intent = new Intent(Intent.ACTION_VIEW, FACEBOOK_APP_URI);
        PackageManager packageManager = getContext().getPackageManager();
        if (packageManager.queryIntentActivities(intent, 0).isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, FACEBOOK_BROWSER_URI);
        }

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                ExpectedErrorDialog.withMessage(R.string.ERROR_CAN_NOT_OPEN_FACEBOOK_SETTINGS)
                        .show(activity.getSupportFragmentManager(), TAG_FACEBOOK_ERROR);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.INVALID_FACEBOOK_LOGIN_WITHOUT_EMAIL_TITLE);
        String brand = getString(R.string.BRAND_NAME);
        builder.setMessage(getResources().getString(R.string.INVALID_FACEBOOK_LOGIN_WITHOUT_EMAIL, brand));
        // A null listener means Close only dismisses; only the negative button routes to onClick.
        builder.setPositiveButton(R.string.CLOSE, null);
        builder.setNegativeButton(R.string.GO_TO_FACEBOOK, this);
        return builder.create();
    }
}
