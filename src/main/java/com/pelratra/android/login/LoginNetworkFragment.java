/*
 * Retained worker fragment that starts login network work and hands tokens to the hosting
 * LoginSignupActivity's social and email login delegates. Every callback first checks
 * getLoginActivity() for null, because the retained instance can be called while no activity is
 * attached. The forgot-password request is a LoginController Completable subscribed on the io
 * scheduler and observed on the main one, and ForgotPasswordSubscriber routes its outcome to the
 * screen. The Google account email and the fetch-run count are written to the saved-state bundle
 * and read back from it.
 */
package com.pelratra.android.login;

import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.core.login.LoginController;
import com.pelratra.android.core.login.LoginResponseException;
import com.pelratra.android.core.util.CrashReporter;

import io.reactivex.rxjava3.core.Completable;

import org.koin.java.KoinJavaComponent;

public class LoginNetworkFragment extends BaseFragment {

    public static final String TAG = "LoginNetworkFragment.TAG";

    private static final String KEY_GOOGLE_ACCOUNT_EMAIL = "com.pelratra.android.login.LoginNetworkFragmet.KEY_GOOGLE_ACCOUNT_EMAIL";
    private static final String KEY_GOOGLE_TOKEN_FETCH_RUN = "com.pelratra.android.login.LoginNetworkFragmet.KEY_GOOGLE_TOKEN_FETCH_RUN";

    private final app.rx.SchedulersProvider schedulersProvider = KoinJavaComponent.<app.rx.SchedulersProvider>get(app.rx.SchedulersProvider.class);

    private String googleAccountEmail;
    /**
     * Starts at 0. resetParams sets it to 1; otherwise this class only saves and restores it.
     */
    private int googleTokenFetchRunCount = 0;

    /**
     * getActivity() is null while the fragment is detached, which is why every caller null-checks
     * the result.
     */
    private LoginSignupActivity getLoginActivity() {
        return (LoginSignupActivity) getActivity();
    }

    /**
     * Keeps the email so that the success message can show the address the instructions were sent
     * to.
     */
    private class ForgotPasswordSubscriber extends io.reactivex.rxjava3.observers.DisposableCompletableObserver {

        private final String email;

        private ForgotPasswordSubscriber(String email) {
            this.email = email;
        }

        @Override
        public void onComplete() {
            if (getLoginActivity() != null) {
                getLoginActivity().getEmailLoginDelegate().showTransparentMessage(email);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (getLoginActivity() != null) {
                // A LoginResponseException is shown as an unmatched email; any other throwable
                // goes to the general error handler.
                if (e instanceof LoginResponseException) {
                    getLoginActivity().getEmailLoginDelegate().onEmailNoMatch();
                } else {
                    getLoginActivity().onGeneralError();
                }
            }
            // Errors are reported even when no activity is attached, so failures that arrive while
            // detached are still recorded.
            CrashReporter.crashlytics(e);
        }
    }

    /**
     * The token is passed on only when an activity is attached; otherwise it is dropped, not
     * queued.
     */
    void forwardBookingTokenToR9(String token) {
        if (getLoginActivity() != null) {
            getLoginActivity().getSocialLoginDelegate().startBookingLoginWithR9(token, false);
        }
    }

    public void forwardNaverTokenToR9(String token) {
        if (getLoginActivity() != null) {
            getLoginActivity().getSocialLoginDelegate().startNaverLoginWithR9(token, false);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // keep the worker fragment around even if the activity is destroyed and recreated
        setRetainInstance(true);

        // With the instance retained, fields keep their values across configuration changes by
        // themselves; this restore applies when a new instance is built from saved state. getInt
        // yields 0 if the key is absent.
        if (savedInstanceState != null) {
            googleAccountEmail = savedInstanceState.getString(KEY_GOOGLE_ACCOUNT_EMAIL);
            googleTokenFetchRunCount = savedInstanceState.getInt(KEY_GOOGLE_TOKEN_FETCH_RUN);
        }


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(KEY_GOOGLE_ACCOUNT_EMAIL, googleAccountEmail);
        outState.putInt(KEY_GOOGLE_TOKEN_FETCH_RUN, googleTokenFetchRunCount);
    }

    public void passIdToken(GoogleSignInAccount account) {
        // The email is stored before the activity check, so it is kept and saved even when the
        // token cannot be forwarded.
        googleAccountEmail = account.getEmail();
        String idToken = account.getIdToken();
        if (getLoginActivity() != null) {
            getLoginActivity().getSocialLoginDelegate().startGoogleLoginWithR9(idToken, googleAccountEmail, false);
        }
    }

    public void resetParams() {
        googleAccountEmail = null;
        // After clearing the Google state, the controller is told that the login was aborted.
        googleTokenFetchRunCount = 1;
        KoinJavaComponent.<LoginController>get(LoginController.class).loginAborted();
    }

    public void sendForgotPasswordInstructions(String email) {
        Completable signIn = KoinJavaComponent.<LoginController>get(LoginController.class)
                .sendForgotPasswordInstructions(email);
        ForgotPasswordSubscriber subscriber = new ForgotPasswordSubscriber(email);
        // The request runs on the io scheduler and the subscriber is called on the main thread,
        // where it touches the activity. subscribeWith returns the same observer, which is then
        // passed to addSubscription.
        signIn.subscribeOn(schedulersProvider.io()).observeOn(schedulersProvider.main()).subscribeWith(subscriber);
        addSubscription(subscriber);
    }

}
