/*
 * Shows a prompt used during social login when no account was found for the social credentials,
 * and offers either to create a new account or to link an existing one. The static show helpers
 * pack the login method, email, access token and Facebook uid into fragment arguments.
 * onCreateDialog reads them back into fields before building the buttons. Each button hands these
 * values to the host activity's social login delegate. Cancelling ends the login through the
 * activity and, for Google, clears the cached token off the main thread.
 */
package com.pelratra.android.login.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.common.uicomponents.AlertDialogBuilder;
import com.pelratra.android.core.login.LoginMethod;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.login.LoginSignupActivity;
import com.pelratra.android.login.SocialLoginController;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.TrackingEvents;

import app.rx.SchedulersProvider;

import io.reactivex.rxjava3.core.Completable;

import org.koin.java.KoinJavaComponent;

public class NoKayakAccountDialog extends DialogFragment {

    /**
     * Fragment tag passed to FragmentManager when the dialog is shown.
     */
    private static final String TAG = "NoKayakAccountDialog.TAG";

    /**
     * Argument keys; they only need to stay distinct from each other, because each value is read
     * back under the same key it was stored with.
     */
    public static final String KEY_LOGIN_METHOD = "NoKayakAccountDialog.KEY_LOGIN_METHOD";
    public static final String KEY_SOCIAL_EMAIL = "NoKayakAccountDialog.KEY_SOCIAL_EMAIL";
    public static final String KEY_SOCIAL_ACCESS_TOKEN = "NoAccountDialog.KEY_SOCIAL_ACCESS_TOKEN";
    public static final String KEY_FACEBOOK_UID = "NoAccountDialog.KEY_FACEBOOK_UID";

    /**
     * Filled from the arguments in onCreateDialog, so it is null until the dialog has been
     * created.
     */
    private LoginMethod loginMethod;
    private String socialEmail;
    private String socialToken;
    private String facebookUid;

    /**
     * Stores the enum by name() because Bundle has no enum setter, so method must be non-null; the
     * email and uid may be null and are stored as null.
     */
    public static void show(FragmentManager fragmentManager, LoginMethod method, String accessToken, String email, String facebookUid) {
        final Bundle args = new Bundle();
        args.putString(KEY_LOGIN_METHOD, method.name());
        args.putString(KEY_SOCIAL_EMAIL, email);
        args.putString(KEY_SOCIAL_ACCESS_TOKEN, accessToken);
        args.putString(KEY_FACEBOOK_UID, facebookUid);

        final NoKayakAccountDialog dialog = new NoKayakAccountDialog();
        dialog.setArguments(args);

        dialog.show(fragmentManager, TAG);
    }

    /**
     * Show a dialog asking the user if they want to create a new account.
     */
    public static void showWith(LoginMethod method, FragmentManager fragmentManager, String email, String accessToken) {
        // Argument order differs from show: email comes before accessToken here, and the uid is
        // null.
        show(fragmentManager, method, accessToken, email, null);
    }

    /**
     * Show a dialog asking the user if they want to create a new account.
     */
    public static void showWith(LoginMethod method, FragmentManager fragmentManager, String email, String accessToken, String facebookUid) {
        show(fragmentManager, method, accessToken, email, facebookUid);
    }

    public static void showWith(LoginMethod method, FragmentManager fragmentManager, String accessToken) {
        // Email and uid are both stored as null.
        show(fragmentManager, method, accessToken, null, null);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Fields are read back from the arguments rather than saved state, so they are repopulated
        // whenever the framework recreates the fragment; valueOf throws IllegalArgumentException
        // if the stored name matches no constant.
        loginMethod = LoginMethod.valueOf(getArguments().getString(KEY_LOGIN_METHOD));
        socialEmail = getArguments().getString(KEY_SOCIAL_EMAIL);
        socialToken = getArguments().getString(KEY_SOCIAL_ACCESS_TOKEN);
        facebookUid = getArguments().getString(KEY_FACEBOOK_UID);

        final AlertDialog.Builder builder = new AlertDialogBuilder.Builder(getActivity());
        // The message formats in the brand name and the social email.
        builder.setMessage(getString(R.string.NO_ACCOUNT_FOUND, getString(R.string.BRAND_NAME), socialEmail));

        // The negative button creates a new account. The tracking event is sent before the action
        // runs.
        builder.setNegativeButton(R.string.CREATE_ACCOUNT_BUTTON, (dialog, w) -> {
            TrackingEvents.SIGN_IN.trackEvent("tap-createNewKayakAccount-button", loginMethod.getTrackingLabel());
            confirmCreateAndLinkNewAccount();
        });

        // The positive button starts linking to an existing account.
        builder.setPositiveButton(R.string.LINK_EXISTING_ACCOUNT, (dialog, w) -> {
            TrackingEvents.SIGN_IN.trackEvent("tap-startLinkingExistingKayakAccount-button", loginMethod.getTrackingLabel());
            startLinkExistingKayakAccount();
        });

        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Reached when the dialog is cancelled, for example by back or an outside tap, rather than
        // through either button.
        super.onCancel(dialog);
        final SchedulersProvider schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
        // The cast assumes the host is a LoginSignupActivity; a null activity means the fragment
        // is detached, and then nothing is done.
        final LoginSignupActivity activity = (LoginSignupActivity) getActivity();
        if (activity != null) {
            activity.onLoginAborted();
            // The token is cleared only for Google logins, so the next Google sign-in does not
            // reuse the cached token.
            if (loginMethod == LoginMethod.GOOGLE) {
                Completable.fromAction(() -> {
                    try {
                        // clearToken blocks, so it runs on the io scheduler. Its checked
                        // exceptions are wrapped so the Completable fails and rx3LogExceptions
                        // logs the error instead of crashing.
                        com.google.android.gms.auth.GoogleAuthUtil.clearToken(activity, socialToken);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }).subscribeOn(schedulersProvider.io()).observeOn(schedulersProvider.main()).subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions());
            }
        }
    }

    private void startLinkExistingKayakAccount() {
        final LoginSignupActivity activity = (LoginSignupActivity) getActivity();
        if (activity != null) {
            // Passes the same email and token the dialog was shown with.
            final SocialLoginController.SocialLoginParams credentials =
                    new SocialLoginController.SocialLoginParams(socialEmail, socialToken);

            // Show the existing account dialog to initiate linking
            activity.getSocialLoginDelegate().showLinkDialog(loginMethod, null, credentials, facebookUid, null);
        }
    }

    private void confirmCreateAndLinkNewAccount() {
        final LoginSignupActivity activity = (LoginSignupActivity) getActivity();
        if (activity != null) {
            // Google, Naver and Booking pass true as the last flag while Facebook passes false.
            // Facebook alone also takes the email and uid through SocialLoginParams.
            switch (loginMethod) {
                case GOOGLE:
                    activity.getSocialLoginDelegate().startGoogleLoginWithR9(socialToken, socialEmail, true);
                    break;
                case FACEBOOK:
                    final SocialLoginController.SocialLoginParams credentials = new SocialLoginController.SocialLoginParams(socialEmail, socialToken);
                    activity.getSocialLoginDelegate().startFacebookLoginWithR9(credentials, facebookUid, false);
                    break;
                case NAVER:
                    activity.getSocialLoginDelegate().startNaverLoginWithR9(socialToken, true);
                    break;
                case BOOKING:
                    activity.getSocialLoginDelegate().startBookingLoginWithR9(socialToken, true);
                    break;
                case KAYAK:
                case STORED:
                case TOKEN:
                    // These methods have no social create-account path here, so reaching this case
                    // fails fast with an exception.
                    throw new UnsupportedOperationException("You must handle creating a new account for this login method" + loginMethod);
            }
        }
    }
}
