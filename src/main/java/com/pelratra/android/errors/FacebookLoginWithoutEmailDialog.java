/*
 * Tells the user that a Facebook login without an email address cannot complete, with the brand
 * name inserted into the message. The dialog itself is the click listener for the "Go to Facebook"
 * button. That handler tries the Facebook app settings URI, falls back to the web settings page
 * when no app handles it, and shows an `ExpectedErrorDialog` when neither can be opened.
 * `showWith` adds the dialog under `TAG` only if one is not already present.
 */
package com.pelratra.android.errors;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.swoodoo.R;

/**
 * Dialog for when a user selects the Facebook login flow but refuses to share their email address
 * with us. To complete the login the user will need to modify their settings.
 */
public class FacebookLoginWithoutEmailDialog extends DialogFragment implements DialogInterface.OnClickListener {

    public static final String TAG = "FacebookLoginWithoutEmailDialog.TAG";
    /**
     * A separate tag keeps the follow-up error dialog from being mistaken for this dialog by
     * `findWith`.
     */
    private static final String TAG_FACEBOOK_ERROR = "TAG_FACEBOOK_ERROR";

    private static final Uri FACEBOOK_APP_URI = Uri.parse("facebook://settings");
    private static final Uri FACEBOOK_BROWSER_URI = Uri.parse("https://www.facebook.com/settings");

    public static FacebookLoginWithoutEmailDialog findWith(FragmentManager fm) {
        return (FacebookLoginWithoutEmailDialog) fm.findFragmentByTag(TAG);
    }

    public static void showWith(FragmentManager fm) {
        if (findWith(fm) == null) {
            FacebookLoginWithoutEmailDialog instance = new FacebookLoginWithoutEmailDialog();
            instance.show(fm, TAG);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.INVALID_FACEBOOK_LOGIN_WITHOUT_EMAIL_TITLE);
        String brandName = getString(R.string.BRAND_NAME);
        // `BRAND_NAME` fills the placeholder in the message string resource.
        builder.setMessage(getResources().getString(R.string.INVALID_FACEBOOK_LOGIN_WITHOUT_EMAIL, brandName));
        // CLOSE has no listener and just dismisses; only the negative button routes to `onClick`.
        builder.setPositiveButton(R.string.CLOSE, null);
        builder.setNegativeButton(R.string.GO_TO_FACEBOOK, this);
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW, FACEBOOK_APP_URI);
        // An empty query result means no installed activity accepts the app URI, so the web URI is
        // tried instead.
        if (getContext().getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, FACEBOOK_BROWSER_URI);
        }

        // Checking resolution first avoids calling `startActivity` with an intent nothing can
        // handle, which would throw `ActivityNotFoundException`.
        if (intent.resolveActivity(getContext().getPackageManager()) == null) {
            ExpectedErrorDialog.withMessage(R.string.ERROR_CAN_NOT_OPEN_FACEBOOK_SETTINGS)
                    .show(getFragmentManager(), TAG_FACEBOOK_ERROR);
        } else {
            startActivity(intent);
        }
    }
}
