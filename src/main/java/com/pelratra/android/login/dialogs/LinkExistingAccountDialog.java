/*
 * Asks the user to sign in to an existing account with a username and password so that a Google or
 * Facebook sign-in can be linked to it. showForFacebook and showForGoogle store the method, a
 * prefill email, the social email, token, optional Facebook uid and any error in fragment
 * arguments. onCreateDialog reads these back into fields whenever the dialog is built. The sign-in
 * button sends the typed credentials to the host activity's social login delegate, and the neutral
 * button starts forgot-password with the username field's text. Cancelling reports an aborted
 * login and, for Google, clears the token off the main thread.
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

public class LinkExistingAccountDialog extends DialogFragment {

    private static final String TAG = "LinkExistingAccountDialog.TAG";

    public static final String KEY_SOCIAL_EMAIL = "LinkExistingAccountDialog.KEY_SOCIAL_EMAIL";
    public static final String KEY_KAYAK_EMAIL = "LinkExistingAccountDialog.KEY_KAYAK_EMAIL";
    public static final String KEY_ERROR_MESSAGE = "LinkExistingAccountDialog.KEY_ERROR_MESSAGE";
    public static final String KEY_SOCIAL_ACCESS_TOKEN = "LinkExistingAccountDialog.KEY_SOCIAL_ACCESS_TOKEN";
    public static final String KEY_LOGIN_METHOD = "LinkExistingAccountDialog.KEY_LOGIN_METHOD";
    public static final String KEY_FACEBOOK_UID = "LinkExistingAccountDialog.KEY_FACEBOOK_UID";

    private String socialEmail;
    private String socialAccessToken;
    private LoginMethod loginMethod;
    private String facebookUid;

    private EditText usernameField;
    private EditText passwordField;
    private final SchedulersProvider schedulersProvider;

    /**
     * Has no arguments so the framework can recreate the fragment, which is why the schedulers are
     * looked up from Koin here rather than passed in.
     */
    public LinkExistingAccountDialog() {
        super();
        schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
    }

    /**
     * Username and password come from the fields, while email, token and uid come from the
     * arguments. GOOGLE passes token, social email, then the credentials. FACEBOOK bundles email
     * and token into SocialLoginParams and passes the uid before the credentials. Other methods
     * throw, and a detached fragment returns without linking.
     */
    private void finishLinkExistingKayakAccount(String username, String password) {
        LoginSignupActivity activity = (LoginSignupActivity) getActivity();
        if (activity == null) {
            return;
        }

        switch (loginMethod) {
            case GOOGLE:
                activity.getSocialLoginDelegate().linkGoogleAccount(socialAccessToken, socialEmail, username, password);
                break;
            case FACEBOOK:
                SocialLoginController.SocialLoginParams facebookCredentials = new SocialLoginController.SocialLoginParams(socialEmail, socialAccessToken);
                activity.getSocialLoginDelegate().linkFacebookAccountWithR9(facebookCredentials, facebookUid, username, password);
                break;
            default:
                throw new UnsupportedOperationException("You must handle linking existing accounts for this login method: " + loginMethod);
        }
    }

    /**
     * Builds the info text with the brand name inserted. Only GOOGLE and FACEBOOK have a message,
     * so any other method fails while the dialog is created.
     */
    private String getLinkAccountStringId() {
        String message;
        switch (loginMethod) {
            case GOOGLE:
                message = getString(R.string.LOGIN_KAYAK_TO_LINK_GOOGLE, getString(R.string.BRAND_NAME));
                break;
            case FACEBOOK:
                message = getString(R.string.LOGIN_KAYAK_TO_LINK_FACEBOOK, getString(R.string.BRAND_NAME));
                break;
            default:
                throw new UnsupportedOperationException("You must handle showing link account message for this login method: " + loginMethod);
        }

        return message;
    }

    /**
     * The first email prefills the username field, and the second is stored as the social email.
     */
    public static void showForFacebook(FragmentManager fragmentManager, String kayakEmail, String email, String accessToken, String facebookUid, String errorMessage) {
        show(fragmentManager, LoginMethod.FACEBOOK, kayakEmail, email, accessToken, facebookUid, errorMessage);
    }

    public static void showForGoogle(FragmentManager fragmentManager, String kayakEmail, String email, String accessToken, String errorMessage) {
        show(fragmentManager, LoginMethod.GOOGLE, kayakEmail, email, accessToken, null, errorMessage);
    }

    /**
     * Unlike ConfirmPasswordDialog, no tracking event is sent when the dialog is shown.
     * loginMethod must be non-null for name(). A null uid is simply not stored and reads back as
     * null.
     */
    private static void show(FragmentManager fragmentManager, LoginMethod loginMethod, String kayakEmail, String socialEmail, String accessToken, String facebookUid, String errorMessage) {
        Bundle args = new Bundle();
        args.putString(KEY_LOGIN_METHOD, loginMethod.name());
        args.putString(KEY_ERROR_MESSAGE, errorMessage);
        args.putString(KEY_KAYAK_EMAIL, kayakEmail);
        args.putString(KEY_SOCIAL_EMAIL, socialEmail);
        args.putString(KEY_SOCIAL_ACCESS_TOKEN, accessToken);
        if (facebookUid != null) {
            args.putString(KEY_FACEBOOK_UID, facebookUid);
        }
        LinkExistingAccountDialog linkExistingAccountDialog = new LinkExistingAccountDialog();
        linkExistingAccountDialog.setArguments(args);
        linkExistingAccountDialog.show(fragmentManager, TAG);
    }

    /**
     * Passes whatever the user typed, possibly an empty string, to the email login delegate; does
     * nothing when detached.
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

        // Reached only on back press or an outside tap, because the buttons dismiss instead.
        // Without an attached activity, neither the abort nor the token clear happens.
        LoginSignupActivity loginActivity = (LoginSignupActivity) getActivity();
        if (loginActivity != null) {
            loginActivity.onLoginAborted();

            if (loginMethod == LoginMethod.GOOGLE) {
                // Runs the clear on the io scheduler, off the main thread. Checked exceptions
                // become a failed Completable that rx3LogExceptions logs. The Disposable isn't
                // kept, so the clear isn't cancelled along with the dialog.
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

        // Requires the arguments set by show(), and valueOf throws on a missing or unknown name.
        // The fields are refilled on every creation, including after recreation.
        loginMethod = LoginMethod.valueOf(getArguments().getString(KEY_LOGIN_METHOD));
        socialEmail = getArguments().getString(KEY_SOCIAL_EMAIL);
        socialAccessToken = getArguments().getString(KEY_SOCIAL_ACCESS_TOKEN);
        facebookUid = getArguments().getString(KEY_FACEBOOK_UID);
        String kayakEmail = getArguments().getString(KEY_KAYAK_EMAIL);

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View layout = inflater.inflate(R.layout.phoenix_login_link_existing_account_dialog, null);

        TextView info = layout.findViewById(R.id.info);
        usernameField = layout.findViewById(R.id.email);
        passwordField = layout.findViewById(R.id.password);

        info.setText(getLinkAccountStringId());
        String errorMessage = getArguments().getString(KEY_ERROR_MESSAGE);
        // An earlier failure is shown on the password field, not on the username field.
        if (errorMessage != null)
            passwordField.setError(errorMessage);

        // Prefilled only when an email was passed; otherwise the field keeps its layout default.
        if (kayakEmail != null) {
            usernameField.setText(kayakEmail);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(layout);

        // Both fields are read at tap time, and the dialog then dismisses itself.
        builder.setPositiveButton(R.string.LOGIN_SCREEN_BUTTON_SIGNIN, (dialog, which) -> {
            TrackingEvents.SIGN_IN.trackEvent("tap-loginToLinkExistingAccount-button", loginMethod.getTrackingLabel());

            finishLinkExistingKayakAccount(usernameField.getText().toString(), passwordField.getText().toString());
        });

        // Uses the username field's current text rather than the stored social email, so an edited
        // username is what receives the reset.
        builder.setNeutralButton(R.string.FORGOT_PASSWORD_DIALOG_TITLE, (dialog, which) -> {
            TrackingEvents.SIGN_IN.trackEvent("tap-forgotLinkAccountPassword-button", loginMethod.getTrackingLabel());

            startForgotPassword(usernameField.getText().toString());
        });

        return builder.create();
    }
}
