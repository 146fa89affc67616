/*
 * Collects an email address and asks the host activity's email login delegate to send a
 * password-reset email; an invalid address keeps the dialog open with an error.
 */
package com.pelratra.android.login.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View layout = inflater.inflate(R.layout.phoenix_login_forgot_password_dialog, null);
        email = layout.findViewById(R.id.email);
        // prefill the email on first creation, or whenever an email argument was passed
        if (savedInstanceState == null || getArguments().getString(ARG_EMAIL_ADDRESS) != null) {
            email.setText(getArguments().getString(ARG_EMAIL_ADDRESS));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(layout);
        builder.setNegativeButton(R.string.CANCEL, null);
        // No listener is set here because AlertDialog would dismiss on any tap; the real handler
        // is attached once the dialog is shown.
        builder.setPositiveButton(R.string.PREFERENCES_SCREEN_BUTTON_LABEL_EMAIL_ME, null);

        final AlertDialog dialog = builder.create();

        // The button exists only after show, so the listener is swapped in from the show listener.
        // This replaces the auto-dismiss, so only a valid address closes the dialog, through
        // dismiss().
        dialog.setOnShowListener(dialogInterface -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view -> {
            // Assumes the host is a LoginSignupActivity that is still attached when the button is
            // tapped.
            LoginSignupActivity activity = (LoginSignupActivity) getActivity();
            TrackingEvents.SIGN_IN.trackEvent("tap-sendForgotPasswordEmail-button", activity.getTrackingLabel());
            String emailAddress = email.getText().toString();
            if (StringUtils.isValidEmailAddress(emailAddress)) {
                activity.getEmailLoginDelegate().sendForgotPasswordEmail(emailAddress);
                dismiss();
            } else {
                email.setError(getString(R.string.LOGIN_SCREEN_MESSAGE_VALIED_EMAIL));
            }
        }));

        return dialog;
    }

}
