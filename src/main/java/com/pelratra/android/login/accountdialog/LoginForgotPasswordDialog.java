/*
 * Collects an email address and asks the host activity's email login delegate to send a
 * password-reset mail. The field is prefilled from the ARG_EMAIL_ADDRESS argument. The positive
 * button is built with no listener and gets a custom click listener once the dialog is shown, so
 * an invalid address sets a field error instead of closing the dialog.
 */
package com.pelratra.android.login.accountdialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.login.LoginSignupActivity;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.TrackingEvents;

public class LoginForgotPasswordDialog extends DialogFragment {

    public static final String ARG_EMAIL_ADDRESS = "LoginForgotPasswordDialog.ARG_EMAIL_ADDRESS";
    public static final String TAG = "LoginForgotPasswordDialog.TAG";

    private EditText email;

    /**
     * Casts the activity without a null check, so a click must arrive while the fragment is
     * attached. A valid address is sent and the dialog dismissed. Otherwise the error text keeps
     * it open for correction.
     */
    private void onSendEmailClicked(View view) {
        LoginSignupActivity activity = (LoginSignupActivity) getActivity();
        TrackingEvents.SIGN_IN.trackEvent("tap-sendForgotPasswordEmail-button", activity.getTrackingLabel());

        String emailAddress = email.getText().toString();
        if (StringUtils.isValidEmailAddress(emailAddress)) {
            activity.getEmailLoginDelegate().sendForgotPasswordEmail(emailAddress);
            dismiss();
        } else {
            email.setError(getString(R.string.LOGIN_SCREEN_MESSAGE_VALIED_EMAIL));
        }
    }

    /**
     * getButton only returns the button after the dialog is shown, which is why this runs from the
     * OnShowListener. Replacing the listener bypasses AlertDialog's automatic dismiss.
     */
    private void bindSendEmailButton(final AlertDialog alertDialog, DialogInterface dialogInterface) {
        final Button sendEmailButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        sendEmailButton.setOnClickListener(view -> onSendEmailClicked(view));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        @SuppressLint("InflateParams") View content = inflater.inflate(R.layout.phoenix_login_forgot_password_dialog, null);
        email = (EditText) content.findViewById(R.id.email);

        // On first creation the argument is always copied in. On recreation it is copied only when
        // non-null, so a missing argument leaves the restored field text as it was.
        if (savedInstanceState == null || getArguments().getString(ARG_EMAIL_ADDRESS) != null) {
            String emailAddress = getArguments().getString(ARG_EMAIL_ADDRESS);
            email.setText(emailAddress);
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setView(content);
        // A null listener means Cancel just dismisses the dialog.
        dialogBuilder.setNegativeButton(R.string.CANCEL, null);
        dialogBuilder.setPositiveButton(R.string.PREFERENCES_SCREEN_BUTTON_LABEL_EMAIL_ME, null);

        final AlertDialog alertDialog = dialogBuilder.create();
        // The positive button gets its own listener once shown, so an invalid address keeps the dialog open
        alertDialog.setOnShowListener(dialogInterface -> bindSendEmailButton(alertDialog, dialogInterface));

        return alertDialog;
    }

}
