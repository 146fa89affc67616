/*
 * Asks the user for the password of an existing account so that a Google or Facebook sign-in can
 * be linked to it. A static showWith overload packs the login method, token, email, optional
 * Facebook uid and any earlier error into fragment arguments. onCreateDialog reads them back into
 * fields each time the dialog is built, so they survive recreation of the fragment. The sign-in
 * button hands the typed password to the host activity's social login delegate, and the neutral
 * button starts the forgot-password flow. Cancelling reports an aborted login and, for Google,
 * clears the token off the main thread.
 */
package com.pelratra.android.login.dialogs;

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

import app.rx.SchedulersProvider;

import io.reactivex.rxjava3.core.Completable;

import org.koin.java.KoinJavaComponent;

public class ConfirmPasswordDialog extends DialogFragment {

    private static final String TAG = "ConfirmPasswordDialog.TAG";

    public static final String KEY_SOCIAL_EMAIL = "ConfirmPasswordDialog.KEY_KAYAK_EMAIL";
    public static final String KEY_ERROR_MESSAGE = "ConfirmPasswordDialog.KEY_ERROR_MESSAGE";
    public static final String KEY_SOCIAL_ACCESS_TOKEN = "ConfirmPasswordDialog.KEY_SOCIAL_ACCESS_TOKEN";
    public static final String KEY_LOGIN_METHOD = "ConfirmPasswordDialog.KEY_LOGIN_METHOD";
    public static final String KEY_FACEBOOK_UID = "ConfirmPasswordDialog.KEY_FACEBOOK_UID";

    private String socialEmail;
    private String socialAccessToken;
    private LoginMethod loginMethod;
    private String facebookUid;

    private EditText passwordField;
    /**
     * Resolved from Koin in the constructor and supplies the io and main schedulers used when the
     * Google token is cleared in onCancel.
     */
    private final SchedulersProvider schedulersProvider;

    /**
     * Takes no arguments because the framework recreates fragments through the no-argument
     * constructor, so all per-dialog data has to travel in the arguments bundle.
     */
    public ConfirmPasswordDialog() {
        super();
        schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
    }

    /**
     * Returns silently when the fragment is detached. GOOGLE passes the stored email both as the
     * social email and as the account email. FACEBOOK wraps email and token into SocialLoginParams
     * and adds the uid. Any other method throws UnsupportedOperationException.
     */
    private void confirmLinkKayakAccount(String password) {
        LoginSignupActivity activity = (LoginSignupActivity) getActivity();
        if (activity == null) {
            return;
        }

        switch (loginMethod) {
            case GOOGLE:
                activity.getSocialLoginDelegate().linkGoogleAccount(socialAccessToken, socialEmail, socialEmail, password);
                break;
            case FACEBOOK:
                SocialLoginController.SocialLoginParams facebookCredentials = new SocialLoginController.SocialLoginParams(socialEmail, socialAccessToken);
                activity.getSocialLoginDelegate().linkFacebookAccountWithR9(facebookCredentials, socialEmail, facebookUid, password);
                break;
            default:
                throw new UnsupportedOperationException("You must handle confirming linking accounts for this login method: " + loginMethod);
        }
    }

    /**
     * Formats the info text with the brand name inserted. The GOOGLE and FACEBOOK texts also take
     * usedEmail and the other two cases don't. Any other method throws while the dialog is being
     * created.
     */
    private String getConfirmPasswordString(String usedEmail) {
        switch (loginMethod) {
            case GOOGLE:
                return getString(R.string.GOOGLE_CONFIRM_PASSWORD_SCREEN_LABEL_INFO, getString(R.string.BRAND_NAME), usedEmail);
            case FACEBOOK:
                return getString(R.string.FACEBOOK_CONFIRM_PASSWORD_SCREEN_LABEL_INFO, getString(R.string.BRAND_NAME), usedEmail);
            case NAVER:
                return getString(R.string.NAVER_CONFIRM_PASSWORD_SCREEN_LABEL_INFO, getString(R.string.BRAND_NAME));
            case BOOKING:
                return getString(R.string.BOOKING_CONFIRM_PASSWORD_SCREEN_LABEL_INFO, getString(R.string.BRAND_NAME));
            default:
                throw new UnsupportedOperationException("You must handle showing confirm password message for this login method: " + loginMethod);
        }
    }

    /**
     * socialEmail and accessToken reach show in the reverse of this parameter order, and the
     * Facebook uid stays unset.
     */
    public static void showWith(LoginMethod loginMethod, FragmentManager fragmentManager, String socialEmail, String accessToken, String errorMessage) {
        show(fragmentManager, loginMethod, accessToken, socialEmail, null, errorMessage);
    }

    /**
     * Leaves both the email and the Facebook uid unset; of the messages in
     * getConfirmPasswordString, only the last two don't use the email.
     */
    public static void showWith(LoginMethod loginMethod, FragmentManager fragmentManager, String accessToken, String errorMessage) {
        show(fragmentManager, loginMethod, accessToken, null, null, errorMessage);
    }

    public static void showWith(LoginMethod loginMethod, FragmentManager fragmentManager, String socialEmail, String accessToken, String facebookUid, String errorMessage) {
        show(fragmentManager, loginMethod, accessToken, socialEmail, facebookUid, errorMessage);
    }

    /**
     * loginMethod must be non-null because its name() is stored, and onCreateDialog turns that
     * name back into the enum with valueOf. A null facebookUid is simply not stored, which reads
     * back as null anyway. show() commits the fragment transaction under TAG, and the tracking
     * event is sent right after with the method's tracking label.
     */
    private static void show(FragmentManager fragmentManager, LoginMethod loginMethod, String accessToken, String socialEmail, String facebookUid, String errorMessage) {
        Bundle args = new Bundle();
        args.putString(KEY_LOGIN_METHOD, loginMethod.name());
        args.putString(KEY_ERROR_MESSAGE, errorMessage);
        args.putString(KEY_SOCIAL_EMAIL, socialEmail);
        args.putString(KEY_SOCIAL_ACCESS_TOKEN, accessToken);
        if (facebookUid != null) {
            args.putString(KEY_FACEBOOK_UID, facebookUid);
        }
        ConfirmPasswordDialog confirmPasswordDialog = new ConfirmPasswordDialog();
        confirmPasswordDialog.setArguments(args);
        confirmPasswordDialog.show(fragmentManager, TAG);
        TrackingEvents.SIGN_IN.trackEvent("linkExistingAccount-dialog-shown", loginMethod.getTrackingLabel());
    }

    /**
     * Hands the email to the email login delegate; when the fragment is detached this does
     * nothing.
     */
    private void startForgotPassword(String email) {
        LoginSignupActivity activity = (LoginSignupActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.getEmailLoginDelegate().startForgotPassword(email);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        // Only reached when the user backs out, not on button taps, because AlertDialog buttons
        // dismiss rather than cancel. Without an attached activity, neither the abort is reported
        // nor the token cleared.
        LoginSignupActivity loginActivity = (LoginSignupActivity) getActivity();
        if (loginActivity != null) {
            loginActivity.onLoginAborted();

            if (loginMethod == LoginMethod.GOOGLE) {
                // Runs the clear on the io scheduler to keep it off the main thread. Checked
                // exceptions are rewrapped so the Completable fails and rx3LogExceptions logs
                // them. The Disposable isn't kept, so the clear is not cancelled along with the
                // dialog.
                Completable.fromAction(() -> {
                    try {
                        com.google.android.gms.auth.GoogleAuthUtil.clearToken(loginActivity, socialAccessToken);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                })
                        .subscribeOn(schedulersProvider.io())
                        .observeOn(schedulersProvider.main())
                        .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions());
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // getArguments() must be non-null, so the dialog has to be created through show(). valueOf
        // throws if the stored name is missing or unknown. Filling the fields here restores them
        // after recreation.
        loginMethod = LoginMethod.valueOf(getArguments().getString(KEY_LOGIN_METHOD));
        socialEmail = getArguments().getString(KEY_SOCIAL_EMAIL);
        socialAccessToken = getArguments().getString(KEY_SOCIAL_ACCESS_TOKEN);
        facebookUid = getArguments().getString(KEY_FACEBOOK_UID);
        String errorMessage = getArguments().getString(KEY_ERROR_MESSAGE);

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated with a null parent because AlertDialog attaches the view itself.
        View layout = inflater.inflate(R.layout.phoenix_login_confirm_password_dialog, null);

        TextView info = layout.findViewById(R.id.info);
        passwordField = layout.findViewById(R.id.confirm_password);

        info.setText(getConfirmPasswordString(socialEmail));

        // A message from an earlier failed attempt is shown as an error on the password field.
        if (errorMessage != null) {
            passwordField.setError(errorMessage);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(layout);

        // The password is read at tap time, and AlertDialog then dismisses the dialog on its own,
        // so onCancel does not run.
        builder.setPositiveButton(R.string.LOGIN_SCREEN_BUTTON_SIGNIN, (dialog, which) -> {
            TrackingEvents.SIGN_IN.trackEvent("tap-confirmPasswordToLinkAccounts-button", loginMethod.getTrackingLabel());

            confirmLinkKayakAccount(passwordField.getText().toString());
        });

        // Uses the email from the arguments, which the user cannot edit in this dialog.
        builder.setNeutralButton(R.string.FORGOT_PASSWORD_DIALOG_TITLE, (dialog, which) -> {
            TrackingEvents.SIGN_IN.trackEvent("tap-forgotConfirmPassword-button", loginMethod.getTrackingLabel());
            startForgotPassword(socialEmail);
        });

        return builder.create();
    }
}
