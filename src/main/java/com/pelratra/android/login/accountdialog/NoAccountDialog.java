/*
 * Tells the user that no account matches their social login and offers to create a new one or link
 * an existing one. show stores the login method, social email, token and Facebook uid in fragment
 * arguments, and onCreateDialog copies them into fields. Create dispatches on the login method to
 * the matching start call on the activity's social login delegate. Link asks the delegate to show
 * the linking dialog. Cancelling reports an aborted login and, for Google, clears the token on the
 * io scheduler.
 */
package com.pelratra.android.login.accountdialog;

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
import com.pelratra.android.login.SocialLoginController.SocialLoginParams;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.TrackingEvents;

import app.rx.SchedulersProvider;

import io.reactivex.rxjava3.core.Completable;

import org.koin.java.KoinJavaComponent;

public class NoAccountDialog extends DialogFragment {

    /**
     * Argument keys written by show and read in onCreateDialog.
     */
    public static final String KEY_LOGIN_METHOD = "NoKayakAccountDialog.KEY_LOGIN_METHOD";
    public static final String KEY_SOCIAL_EMAIL = "NoKayakAccountDialog.KEY_SOCIAL_EMAIL";
    public static final String KEY_SOCIAL_ACCESS_TOKEN = "NoAccountDialog.KEY_SOCIAL_ACCESS_TOKEN";
    public static final String KEY_FACEBOOK_UID = "NoAccountDialog.KEY_FACEBOOK_UID";
    private static final String TAG = "NoKayakAccountDialog.TAG";

    /**
     * Copied from the arguments in onCreateDialog; any of the strings may be null, depending on
     * which showWith overload was used.
     */
    private LoginMethod loginMethod;
    private String socialEmail;
    private String socialToken;
    private String facebookUid;

    /**
     * Wrapping the exception lets the call run inside Completable.fromAction; onCancel runs it on
     * io and logs any failure.
     */
    private void clearGoogleAccessToken(LoginSignupActivity activity) {
        try {
            com.google.android.gms.auth.GoogleAuthUtil.clearToken(activity, socialToken);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void onCreateAccountClicked(DialogInterface dialogInterface, int which) {
        TrackingEvents.SIGN_IN.trackEvent("tap-createNewKayakAccount-button", loginMethod.getTrackingLabel());
        confirmCreateAndLinkNewAccount();
    }

    /**
     * No-op when detached. Facebook bundles email and token and passes false as the flag, while
     * Google, Naver and Booking pass true. KAYAK, STORED and TOKEN throw. Any other enum value
     * reaches default and nothing happens.
     */
    private void confirmCreateAndLinkNewAccount() {
        final LoginSignupActivity activity = (LoginSignupActivity) getActivity();
        if (activity != null) {
            switch (loginMethod) {
                case FACEBOOK:
                    final SocialLoginParams socialLoginParams = new SocialLoginParams(socialEmail, socialToken);
                    activity.getSocialLoginDelegate().startFacebookLoginWithR9(socialLoginParams, facebookUid, false);
                    break;
                case GOOGLE:
                    activity.getSocialLoginDelegate().startGoogleLoginWithR9(socialToken, socialEmail, true);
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
                    throw new UnsupportedOperationException("You must handle creating a new account for this login method" + loginMethod);
                default:
                    break;
            }
        }
    }

    /**
     * Tracks the tap with the method's label, then hands off to the linking flow.
     */
    private void onLinkExistingClicked(DialogInterface dialogInterface, int which) {
        TrackingEvents.SIGN_IN.trackEvent("tap-startLinkingExistingKayakAccount-button", loginMethod.getTrackingLabel());
        startLinkExistingKayakAccount();
    }

    /**
     * Every key is written even when its value is null, so onCreateDialog reads null for whatever
     * the caller omitted.
     */
    public static void show(FragmentManager fragmentManager, LoginMethod loginMethod, String socialAccessToken, String socialEmail, String facebookUid) {
        Bundle args = new Bundle();
        args.putString(KEY_LOGIN_METHOD, loginMethod.name());
        args.putString(KEY_SOCIAL_EMAIL, socialEmail);
        args.putString(KEY_SOCIAL_ACCESS_TOKEN, socialAccessToken);
        args.putString(KEY_FACEBOOK_UID, facebookUid);
        NoAccountDialog noAccountDialog = new NoAccountDialog();
        noAccountDialog.setArguments(args);
        noAccountDialog.show(fragmentManager, TAG);
    }

    /**
     * For callers without a Facebook uid, which is stored as null.
     */
    public static void showWith(LoginMethod loginMethod, FragmentManager fragmentManager, String socialEmail, String socialAccessToken) {
        show(fragmentManager, loginMethod, socialAccessToken, socialEmail, null);
    }

    public static void showWith(LoginMethod loginMethod, FragmentManager fragmentManager, String socialEmail, String socialAccessToken, String facebookUid) {
        show(fragmentManager, loginMethod, socialAccessToken, socialEmail, facebookUid);
    }

    /**
     * For callers with only a token; the social email and uid are stored as null, and the message
     * is formatted with that email.
     */
    public static void showWith(LoginMethod loginMethod, FragmentManager fragmentManager, String socialAccessToken) {
        show(fragmentManager, loginMethod, socialAccessToken, null, null);
    }

    /**
     * No-op when detached. It passes the login method, the email and token bundled as
     * SocialLoginParams, and the Facebook uid to the delegate's showLinkDialog.
     */
    private void startLinkExistingKayakAccount() {
        LoginSignupActivity activity = (LoginSignupActivity) getActivity();
        if (activity != null) {
            SocialLoginParams socialLoginParams = new SocialLoginParams(socialEmail, socialToken);
            activity.getSocialLoginDelegate().showLinkDialog(loginMethod, null, socialLoginParams, facebookUid, null);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Resolved from Koin on each cancel, only to supply the io and main schedulers below.
        SchedulersProvider schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
        final LoginSignupActivity activity = (LoginSignupActivity) getActivity();
        // The activity is told the login was aborted before the Google token is cleared; other
        // methods only get the abort call.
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
        // valueOf throws for a missing or unknown name. Rereading the arguments keeps the fields
        // correct after recreation.
        loginMethod = LoginMethod.valueOf(getArguments().getString(KEY_LOGIN_METHOD));
        socialEmail = getArguments().getString(KEY_SOCIAL_EMAIL);
        socialToken = getArguments().getString(KEY_SOCIAL_ACCESS_TOKEN);
        facebookUid = getArguments().getString(KEY_FACEBOOK_UID);

        AlertDialog.Builder dialogBuilder = new AlertDialogBuilder.Builder(getActivity());
        // The message is formatted with the brand name and the social email.
        dialogBuilder.setMessage(getString(R.string.NO_ACCOUNT_FOUND, getString(R.string.BRAND_NAME), socialEmail));
        // Create sits on the negative button and link on the positive one. Both dismiss the dialog
        // after their listener runs.
        dialogBuilder.setNegativeButton(R.string.CREATE_ACCOUNT_BUTTON, (dialogInterface, which) -> onCreateAccountClicked(dialogInterface, which));
        dialogBuilder.setPositiveButton(R.string.LINK_EXISTING_ACCOUNT, (dialogInterface, which) -> onLinkExistingClicked(dialogInterface, which));

        return dialogBuilder.create();
    }
}
