/*
 * Asks for an account password to link a Google or Facebook login to an existing account. The
 * static showWith overloads pack the login method, token, e-mail, optional Facebook uid and error
 * message into arguments and track the shown event after show(). onCreateDialog unpacks these into
 * fields, sets the info text for the method and puts any error on the password field. The sign-in
 * button passes the typed password to the activity's social login delegate, and forgot-password
 * passes the e-mail to the e-mail login delegate. Cancelling reports an aborted login and, for
 * Google, clears the token on an IO scheduler.
 */
package com.pelratra.android.login.accountdialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.core.login.LoginMethod;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.login.LoginSignupActivity;
import com.pelratra.android.login.SocialLoginController;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.TrackingEvents;

import io.reactivex.rxjava3.core.Completable;

import org.koin.java.KoinJavaComponent;

public class ConfirmPasswordDialog extends DialogFragment {
    /**
     * show and onCreateDialog use string literals equal to these constants' values, so a key
     * change must be made in all three places.
     */
    public static final String KEY_ERROR_MESSAGE = "ConfirmPasswordDialog.KEY_ERROR_MESSAGE";
    public static final String KEY_FACEBOOK_UID = "ConfirmPasswordDialog.KEY_FACEBOOK_UID";
    public static final String KEY_LOGIN_METHOD = "ConfirmPasswordDialog.KEY_LOGIN_METHOD";
    public static final String KEY_SOCIAL_ACCESS_TOKEN = "ConfirmPasswordDialog.KEY_SOCIAL_ACCESS_TOKEN";
    public static final String KEY_SOCIAL_EMAIL = "ConfirmPasswordDialog.KEY_KAYAK_EMAIL";
    private static final String TAG = "ConfirmPasswordDialog.TAG";
    /**
     * Set from the arguments in onCreateDialog; it stays null unless the six-argument showWith
     * passed a uid.
     */
    private String facebookUid;
    private LoginMethod loginMethod;
    private EditText passwordField;
    /**
     * Used only to clear the Google token off the main thread in onCancel.
     */
    private final app.rx.SchedulersProvider schedulersProvider = KoinJavaComponent.<app.rx.SchedulersProvider>get(app.rx.SchedulersProvider.class);
    private String socialAccessToken;
    private String socialEmail;

    /**
     * Does nothing once the dialog is detached and getActivity() is null. GOOGLE passes
     * socialEmail twice to linkGoogleAccount; FACEBOOK wraps the e-mail and token in
     * SocialLoginParams and adds the uid. Any other method throws.
     */
    private void confirmLinkKayakAccount(String password) {
        LoginSignupActivity loginSignupActivity = (LoginSignupActivity) getActivity();
        if (loginSignupActivity != null) {
            switch (this.loginMethod) {
                case GOOGLE:
                    loginSignupActivity.getSocialLoginDelegate().linkGoogleAccount(this.socialAccessToken, this.socialEmail, this.socialEmail, password);
                    break;
                case FACEBOOK:
                    loginSignupActivity.getSocialLoginDelegate().linkFacebookAccountWithR9(new SocialLoginController.SocialLoginParams(this.socialEmail, this.socialAccessToken), this.socialEmail, this.facebookUid, password);
                    break;
                default:
                    throw new UnsupportedOperationException("You must handle confirming linking accounts for this login method: " + this.loginMethod);
            }
        }
    }

    /**
     * GOOGLE and FACEBOOK messages put the e-mail after the brand name, NAVER and BOOKING take
     * only the brand name, and any other method throws out of onCreateDialog.
     */
    private String getConfirmPasswordString(String email) {
        switch (this.loginMethod) {
            case GOOGLE:
                return getString(R.string.GOOGLE_CONFIRM_PASSWORD_SCREEN_LABEL_INFO, getString(R.string.BRAND_NAME), email);
            case FACEBOOK:
                return getString(R.string.FACEBOOK_CONFIRM_PASSWORD_SCREEN_LABEL_INFO, getString(R.string.BRAND_NAME), email);
            case NAVER:
                return getString(R.string.NAVER_CONFIRM_PASSWORD_SCREEN_LABEL_INFO, getString(R.string.BRAND_NAME));
            case BOOKING:
                return getString(R.string.BOOKING_CONFIRM_PASSWORD_SCREEN_LABEL_INFO, getString(R.string.BRAND_NAME));
            default:
                throw new UnsupportedOperationException("You must handle showing confirm password message for this login method: " + this.loginMethod);
        }
    }

    private void onConfirmPasswordClicked(DialogInterface dialogInterface, int which) {
        TrackingEvents trackingEvents = TrackingEvents.SIGN_IN;
        // The shown event fires from show(), when the dialog appears.
        trackingEvents.trackEvent("tap-confirmPasswordToLinkAccounts-button", this.loginMethod.getTrackingLabel());
        // The password is read when the button is tapped, not when the dialog is built.
        confirmLinkKayakAccount(this.passwordField.getText().toString());
    }

    private void onForgotPasswordClicked(DialogInterface dialogInterface, int which) {
        TrackingEvents.SIGN_IN.trackEvent("tap-forgotConfirmPassword-button", this.loginMethod.getTrackingLabel());
        startForgotPassword(this.socialEmail);
    }

    /**
     * GoogleAuthUtil.clearToken blocks, so it must run off the main thread. A failure is rethrown
     * unchecked and becomes the Completable's error, which onCancel's subscriber logs.
     */
    private void revokeGoogleToken(LoginSignupActivity loginSignupActivity) {
        try {
            com.google.android.gms.auth.GoogleAuthUtil.clearToken(loginSignupActivity, this.socialAccessToken);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The uid is stored only when non-null, and a null errorMessage leaves the password field
     * without an error.
     */
    private static void show(FragmentManager fragmentManager, LoginMethod loginMethod, String socialAccessToken, String email, String facebookUid, String errorMessage) {
        Bundle bundle = new Bundle();
        bundle.putString("ConfirmPasswordDialog.KEY_LOGIN_METHOD", loginMethod.name());
        bundle.putString(KEY_ERROR_MESSAGE, errorMessage);
        bundle.putString("ConfirmPasswordDialog.KEY_KAYAK_EMAIL", email);
        bundle.putString("ConfirmPasswordDialog.KEY_SOCIAL_ACCESS_TOKEN", socialAccessToken);
        if (facebookUid != null) {
            bundle.putString("ConfirmPasswordDialog.KEY_FACEBOOK_UID", facebookUid);
        }
        ConfirmPasswordDialog confirmPasswordDialog = new ConfirmPasswordDialog();
        confirmPasswordDialog.setArguments(bundle);
        confirmPasswordDialog.show(fragmentManager, TAG);
        TrackingEvents.SIGN_IN.trackEvent("linkExistingAccount-dialog-shown", loginMethod.getTrackingLabel());
    }

    /**
     * Leaves the e-mail and the Facebook uid unset.
     */
    public static void showWith(LoginMethod loginMethod, FragmentManager fragmentManager, String socialAccessToken, String errorMessage) {
        show(fragmentManager, loginMethod, socialAccessToken, null, null, errorMessage);
    }

    /**
     * The parameter order (email, token, uid) differs from show's (token, email, uid), so the
     * arguments are reordered here.
     */
    public static void showWith(LoginMethod loginMethod, FragmentManager fragmentManager, String email, String socialAccessToken, String facebookUid, String errorMessage) {
        show(fragmentManager, loginMethod, socialAccessToken, email, facebookUid, errorMessage);
    }

    private void startForgotPassword(String email) {
        LoginSignupActivity loginSignupActivity = (LoginSignupActivity) getActivity();
        if (loginSignupActivity != null) {
            loginSignupActivity.getEmailLoginDelegate().startForgotPassword(email);
        }
    }

    /**
     * Runs when the dialog is cancelled, for example by back or an outside touch, and not when a
     * button dismisses it.
     */
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        LoginSignupActivity loginSignupActivity = (LoginSignupActivity) getActivity();
        if (loginSignupActivity != null) {
            loginSignupActivity.onLoginAborted();
            if (this.loginMethod == LoginMethod.GOOGLE) {
                // Revokes the Google token off the main thread
                Completable.fromAction(() -> revokeGoogleToken(loginSignupActivity)).subscribeOn(this.schedulersProvider.io()).observeOn(this.schedulersProvider.main()).subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions());
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // valueOf throws if the stored name is not a LoginMethod constant; show always stores
        // loginMethod.name().
        this.loginMethod = LoginMethod.valueOf(getArguments().getString("ConfirmPasswordDialog.KEY_LOGIN_METHOD"));
        this.socialEmail = getArguments().getString("ConfirmPasswordDialog.KEY_KAYAK_EMAIL");
        this.socialAccessToken = getArguments().getString("ConfirmPasswordDialog.KEY_SOCIAL_ACCESS_TOKEN");
        this.facebookUid = getArguments().getString("ConfirmPasswordDialog.KEY_FACEBOOK_UID");
        String string = getArguments().getString(KEY_ERROR_MESSAGE);
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.phoenix_login_confirm_password_dialog, null);
        TextView textView = (TextView) inflate.findViewById(R.id.info);
        this.passwordField = (EditText) inflate.findViewById(R.id.confirm_password);
        // Needs loginMethod, which was set above, because getConfirmPasswordString switches on it.
        textView.setText(getConfirmPasswordString(this.socialEmail));
        if (string != null) {
            this.passwordField.setError(string);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(inflate);
        builder.setPositiveButton(R.string.LOGIN_SCREEN_BUTTON_SIGNIN, (dialogInterface, which) -> onConfirmPasswordClicked(dialogInterface, which));
        builder.setNeutralButton(R.string.FORGOT_PASSWORD_DIALOG_TITLE, (dialogInterface, which) -> onForgotPasswordClicked(dialogInterface, which));
        return builder.create();
    }

    /**
     * Variant with an e-mail but no Facebook uid.
     */
    public static void showWith(LoginMethod loginMethod, FragmentManager fragmentManager, String email, String socialAccessToken, String errorMessage) {
        show(fragmentManager, loginMethod, socialAccessToken, email, null, errorMessage);
    }
}
