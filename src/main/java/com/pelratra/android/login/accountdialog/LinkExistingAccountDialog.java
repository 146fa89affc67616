/*
 * Shows a dialog that asks for the email and password of an existing account so it can be linked
 * to the Google or Facebook login the user just attempted. showForGoogle and showForFacebook put
 * the login method, prefilled email, social email, access token, optional Facebook uid and
 * optional error message into fragment arguments. onCreateDialog reads them back into fields
 * before any button can be pressed. Sign-in sends the credentials to the host activity's social
 * login delegate, and forgot-password goes to its email login delegate. Cancelling reports an
 * aborted login and, for Google, clears the token off the main thread.
 */
package com.pelratra.android.login.accountdialog;

import android.annotation.SuppressLint;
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
import com.pelratra.android.login.SocialLoginController.SocialLoginParams;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.TrackingEvents;

import app.rx.SchedulersProvider;

import io.reactivex.rxjava3.core.Completable;

import org.koin.java.KoinJavaComponent;

public class LinkExistingAccountDialog extends DialogFragment {

    /**
     * Public argument keys written by show and read back in onCreateDialog.
     */
    public static final String KEY_LOGIN_METHOD = "LinkExistingAccountDialog.KEY_LOGIN_METHOD";
    public static final String KEY_KAYAK_EMAIL = "LinkExistingAccountDialog.KEY_KAYAK_EMAIL";
    public static final String KEY_SOCIAL_EMAIL = "LinkExistingAccountDialog.KEY_SOCIAL_EMAIL";
    public static final String KEY_SOCIAL_ACCESS_TOKEN = "LinkExistingAccountDialog.KEY_SOCIAL_ACCESS_TOKEN";
    public static final String KEY_FACEBOOK_UID = "LinkExistingAccountDialog.KEY_FACEBOOK_UID";
    public static final String KEY_ERROR_MESSAGE = "LinkExistingAccountDialog.KEY_ERROR_MESSAGE";
    /**
     * Fragment tag passed to show().
     */
    private static final String TAG = "LinkExistingAccountDialog.TAG";

    /**
     * Resolved from Koin when the fragment is constructed; it supplies the io and main schedulers
     * used in onCancel.
     */
    private final SchedulersProvider schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);

    /**
     * Filled from the arguments in onCreateDialog and null before it runs; the handlers and
     * onCancel read these fields.
     */
    private LoginMethod loginMethod;
    private String socialEmail;
    private String socialAccessToken;
    private String facebookUid;

    /**
     * Bound to views of the inflated layout in onCreateDialog; the click handlers read their
     * current text.
     */
    private EditText usernameField;
    private EditText passwordField;

    /**
     * Wraps any exception in a RuntimeException so the call can run as a Completable action;
     * onCancel runs it on the io scheduler, and a failure reaches the logging error handler.
     */
    private void clearGoogleAccessToken(LoginSignupActivity activity) {
        try {
            com.google.android.gms.auth.GoogleAuthUtil.clearToken(activity, socialAccessToken);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Passes whatever is typed in the email field, possibly empty, to the forgot-password flow.
     * The tracking label comes from the current login method.
     */
    private void onForgotPasswordClicked(DialogInterface dialogInterface, int which) {
        TrackingEvents.SIGN_IN.trackEvent("tap-forgotLinkAccountPassword-button", loginMethod.getTrackingLabel());
        startForgotPassword(usernameField.getText().toString());
    }

    /**
     * The raw field text is forwarded without validation; checking the credentials is left to the
     * delegate's link call.
     */
    private void onLinkAccountClicked(DialogInterface dialogInterface, int which) {
        TrackingEvents.SIGN_IN.trackEvent("tap-loginToLinkExistingAccount-button", loginMethod.getTrackingLabel());
        finishLinkExistingKayakAccount(usernameField.getText().toString(), passwordField.getText().toString());
    }

    /**
     * Does nothing if the fragment is no longer attached. Google passes the token and email
     * directly, while Facebook bundles them into SocialLoginParams and adds the uid. Any other
     * login method throws, because only these two show methods create this dialog.
     */
    private void finishLinkExistingKayakAccount(String accountEmail, String accountPassword) {
        final LoginSignupActivity activity = (LoginSignupActivity) getActivity();
        if (activity != null) {
            switch (loginMethod) {
                case GOOGLE:
                    activity.getSocialLoginDelegate().linkGoogleAccount(socialAccessToken, socialEmail, accountEmail, accountPassword);
                    break;
                case FACEBOOK:
                    final SocialLoginParams socialLoginParams = new SocialLoginParams(socialEmail, socialAccessToken);
                    activity.getSocialLoginDelegate().linkFacebookAccountWithR9(socialLoginParams, facebookUid, accountEmail, accountPassword);
                    break;
                default:
                    throw new UnsupportedOperationException("You must handle linking existing accounts for this login method: " + loginMethod);
            }
        }
    }

    /**
     * Returns the formatted message text, not a resource id, with the brand name substituted. An
     * unsupported method throws here, which aborts onCreateDialog.
     */
    private String getLinkAccountStringId() {
        switch (loginMethod) {
            case GOOGLE:
                return getString(R.string.LOGIN_KAYAK_TO_LINK_GOOGLE, getString(R.string.BRAND_NAME));
            case FACEBOOK:
                return getString(R.string.LOGIN_KAYAK_TO_LINK_FACEBOOK, getString(R.string.BRAND_NAME));
            default:
                throw new UnsupportedOperationException("You must handle showing link account message for this login method: " + loginMethod);
        }
    }

    /**
     * Every value travels through the Bundle so the dialog can be recreated from its arguments. A
     * null errorMessage or accountEmail leaves the field untouched. The uid is only stored when
     * non-null, and onCreateDialog then reads it as null.
     */
    private static void show(final FragmentManager fragmentManager, LoginMethod loginMethod, final String accountEmail, final String socialEmail,
                             final String socialAccessToken, final String facebookUid, final String errorMessage) {
        final Bundle args = new Bundle();
        args.putString(KEY_LOGIN_METHOD, loginMethod.name());
        args.putString(KEY_ERROR_MESSAGE, errorMessage);
        args.putString(KEY_KAYAK_EMAIL, accountEmail);
        args.putString(KEY_SOCIAL_EMAIL, socialEmail);
        args.putString(KEY_SOCIAL_ACCESS_TOKEN, socialAccessToken);
        if (facebookUid != null) {
            args.putString(KEY_FACEBOOK_UID, facebookUid);
        }
        final LinkExistingAccountDialog linkExistingAccountDialog = new LinkExistingAccountDialog();
        linkExistingAccountDialog.setArguments(args);
        linkExistingAccountDialog.show(fragmentManager, TAG);
    }

    public static void showForFacebook(final FragmentManager fragmentManager, final String accountEmail, final String socialEmail,
                                       final String socialAccessToken, final String facebookUid, final String errorMessage) {
        show(fragmentManager, LoginMethod.FACEBOOK, accountEmail, socialEmail, socialAccessToken, facebookUid, errorMessage);
    }

    /**
     * Google logins carry no Facebook uid, so null is passed for it.
     */
    public static void showForGoogle(final FragmentManager fragmentManager, final String accountEmail, final String socialEmail,
                                     final String socialAccessToken, final String errorMessage) {
        show(fragmentManager, LoginMethod.GOOGLE, accountEmail, socialEmail, socialAccessToken, null, errorMessage);
    }

    /**
     * Skipped when detached; otherwise the activity's email login delegate takes over with the
     * given address.
     */
    private void startForgotPassword(String accountEmail) {
        LoginSignupActivity activity = (LoginSignupActivity) getActivity();
        if (activity != null) {
            activity.getEmailLoginDelegate().startForgotPassword(accountEmail);
        }
    }

    /**
     * Runs on back press or an outside touch, not on the dialog's buttons. The activity is told
     * first, then for Google the token is cleared on io and observed on main. Success is ignored
     * and errors are only logged.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        final LoginSignupActivity activity = (LoginSignupActivity) getActivity();
        if (activity != null) {
            activity.onLoginAborted();
            if (loginMethod == LoginMethod.GOOGLE) {
                Completable.fromAction(() -> clearGoogleAccessToken(activity))
                        .subscribeOn(schedulersProvider.io())
                        .observeOn(schedulersProvider.main())
                        .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions());
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // valueOf throws if the stored name is missing or unknown. Reading from the arguments on
        // every creation restores the fields after the fragment is recreated.
        loginMethod = LoginMethod.valueOf(getArguments().getString(KEY_LOGIN_METHOD));
        socialEmail = getArguments().getString(KEY_SOCIAL_EMAIL);
        socialAccessToken = getArguments().getString(KEY_SOCIAL_ACCESS_TOKEN);
        facebookUid = getArguments().getString(KEY_FACEBOOK_UID);
        final String accountEmail = getArguments().getString(KEY_KAYAK_EMAIL);

        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated without a parent because AlertDialog supplies the container; the lint warning
        // for that is suppressed.
        @SuppressLint("InflateParams") final View content = inflater.inflate(R.layout.phoenix_login_link_existing_account_dialog, null);
        final TextView infoTextView = (TextView) content.findViewById(R.id.info);
        usernameField = (EditText) content.findViewById(R.id.email);
        passwordField = (EditText) content.findViewById(R.id.password);

        infoTextView.setText(getLinkAccountStringId());

        final String errorMessage = getArguments().getString(KEY_ERROR_MESSAGE);
        // A previous link failure is shown as an error on the password field, not as a separate
        // message.
        if (errorMessage != null) {
            passwordField.setError(errorMessage);
        }

        if (accountEmail != null) {
            usernameField.setText(accountEmail);
        }

        // The positive and neutral buttons dismiss the dialog after their listener runs. There is
        // no negative button, so cancelling only happens through back or an outside touch.
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setView(content);
        dialogBuilder.setPositiveButton(R.string.LOGIN_SCREEN_BUTTON_SIGNIN, (dialogInterface, which) -> onLinkAccountClicked(dialogInterface, which));
        dialogBuilder.setNeutralButton(R.string.FORGOT_PASSWORD_DIALOG_TITLE, (dialogInterface, which) -> onForgotPasswordClicked(dialogInterface, which));
        return dialogBuilder.create();
    }

}
