/*
 * Drives Google Smart Lock credential reading and saving for the login screen through a
 * GoogleApiClient built for the Credentials API. onStart connects the client and, unless a
 * resolution is pending, requests saved credentials. The result then logs in through the email
 * login delegate, shows a confirmation dialog, or launches a resolution whose outcome returns
 * through handleActivityResult. Three flags (dismissed, resolving and try-login) gate these steps
 * and survive recreation through onSaveInstanceState and the first constructor. storeCredentials
 * saves a new email and password, and any save resolution is started on the activity.
 */
package com.pelratra.android.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.CredentialRequestResult;
import com.google.android.gms.auth.api.credentials.IdentityProviders;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.TrackingEvents;

import org.koin.java.KoinJavaComponent;

public class LoginSignupSmartlockDelegate {

    private static final String KEY_IS_SMARTLOCK_DISMISSED = "LoginSignupSmartlockDelegate.KEY_IS_SMARTLOCK_DISMISSED";
    private static final String KEY_IS_RESOLVING_CREDENTIALS = "LoginSignupSmartlockDelegate.KEY_IS_RESOLVING_CREDENTIALS";
    private static final String KEY_IS_TRY_SMARTLOCK_LOGIN = "LoginSignupSmartlockDelegate.KEY_IS_TRY_SMARTLOCK_LOGIN";

    /**
     * Created only when googlePlusEnable is true; every use either checks it for null or sits
     * behind that flag.
     */
    private GoogleApiClient mGoogleCredentialsApiClient;
    /**
     * Set by both constructors, unlike activity, which only the LoginSignupActivity constructor
     * sets and which otherwise stays null.
     */
    private NavigationDrawerActivity contextActivity;
    private LoginSignupActivity activity;
    private AlertDialog smartLockDialog;

    /**
     * While true, the debug-mode confirmation dialog is not shown.
     */
    private boolean isSmartlockDismissed;
    /**
     * True while a read resolution is open, so that onStart does not start a second credential
     * request.
     */
    private boolean isResolvingCredentials;
    /**
     * While false, no credential request is sent, and results that still arrive do not log in.
     */
    private boolean isTrySmartlockLogin;
    private boolean googlePlusEnable;

    /**
     * Without saved state, the dismissed flag starts as shouldShowPrefilledLogin(), resolving
     * starts false and try-login starts true. With saved state, all three come from the bundle,
     * and a missing key reads as false.
     */
    public LoginSignupSmartlockDelegate(LoginSignupActivity activity, Bundle savedInstanceState, boolean googlePlusEnable) {
        this.activity = activity;
        this.contextActivity = activity;
        this.googlePlusEnable = googlePlusEnable && activity.getResources()
                .getBoolean(R.bool.ENABLE_GOOGLE_PLUS);
        if (this.googlePlusEnable) {
            mGoogleCredentialsApiClient = getGoogleCredentialsClient();
        }
        isSmartlockDismissed = savedInstanceState != null ? savedInstanceState.getBoolean(KEY_IS_SMARTLOCK_DISMISSED) : activity.shouldShowPrefilledLogin();
        isResolvingCredentials = savedInstanceState != null && savedInstanceState.getBoolean(KEY_IS_RESOLVING_CREDENTIALS);
        isTrySmartlockLogin = savedInstanceState == null || savedInstanceState.getBoolean(KEY_IS_TRY_SMARTLOCK_LOGIN);
    }

    /**
     * Google login here is gated on Play Services availability. The three flags keep their default
     * false, so trySmartlockLogin sends nothing until reEnableSmartLockLogin is called; onStart
     * then only connects the client.
     */
    public LoginSignupSmartlockDelegate(NavigationDrawerActivity activity) {
        this.contextActivity = activity;
        this.googlePlusEnable = activity.isGooglePlayServicesAvailable() && activity.getResources()
                .getBoolean(R.bool.ENABLE_GOOGLE_PLUS);
        if (this.googlePlusEnable) {
            mGoogleCredentialsApiClient = getGoogleCredentialsClient();
        }
    }

    /**
     * The yes button continues exactly as the non-debug path does: it logs in on success or
     * resolves otherwise.
     */
    private void onSmartlockPromptConfirmed(CredentialRequestResult credentialRequestResult, DialogInterface dialog, int which) {
        loginWithSmartlockOrResolve(credentialRequestResult);
    }

    /**
     * Marks the prompt as dismissed, so onCredentialRequestResult does not show it again,
     * including after recreation through the saved flag.
     */
    private void onSmartlockPromptDeclined(DialogInterface dialog, int which) {
        isResolvingCredentials = false;
        isSmartlockDismissed = true;
    }

    /**
     * A failed save that has a resolution is launched on contextActivity, and its result comes
     * back to handleActivityResult under REQUEST_SMARTLOCK_SAVE. A failure without a resolution is
     * dropped.
     */
    private void handleSaveResult(Status status) {
        if (status.isSuccess()) {
            CrashReporter.debug("Smartlock", "SAVE: OK");
        } else if (status.hasResolution()) {
            try {
                status.startResolutionForResult(contextActivity, contextActivity.getIntResource(R.integer.REQUEST_SMARTLOCK_SAVE));
            } catch (IntentSender.SendIntentException e) {
                CrashReporter.debug("Smartlock", "STATUS: Failed to send resolution.", e);
            }
        }
    }

    private void onCredentialRequestResult(CredentialRequestResult result) {
        Status status = result.getStatus();
        // Success carries a credential, and status code 6 is handed on to
        // resolveCredentialRequestResult, which starts a resolution for it. Any other status is
        // dropped here without tracking.
        if (status.isSuccess() || status.getStatusCode() == 6) {
            activity.hideSoftKeyboard();
            if (isTrySmartlockLogin) {
                // Outside debug mode, the credential is used without a prompt. In debug mode the
                // dialog asks first, unless the user already dismissed it.
                if (!KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).isDebugMode()) {
                    loginWithSmartlockOrResolve(result);
                } else if (!isSmartlockDismissed) {
                    showSmartLockDialog(result);
                }
            }
        }
    }

    private GoogleApiClient getGoogleCredentialsClient() {
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(contextActivity);
        builder.addApi(com.google.android.gms.auth.api.Auth.CREDENTIALS_API);
        return builder.build();
    }

    /**
     * Logs in only when the account type is null and both id and password have text. Any other credential reports
     * the login as aborted.
     */
    private void loginUsingSmartlock(Credential credential) {
        // The use is tracked before the credential check, so aborted attempts are also counted
        // under the activity's tracking label.
        trackSmartlockUse();
        if (credential.getAccountType() == null && StringUtils.hasText(credential.getId()) && StringUtils.hasText(credential.getPassword())) {
            TrackingEvents.SIGN_IN.trackEvent("login-smartlock", "succeeded");
            activity.getEmailLoginDelegate().loginIfOnline(credential.getId(), credential.getPassword());
        } else {
            activity.onLoginAborted();
        }
    }

    private void loginWithSmartlockOrResolve(CredentialRequestResult credentialRequestResult) {
        if (credentialRequestResult.getStatus().isSuccess()) {
            loginUsingSmartlock(credentialRequestResult.getCredential());
        } else {
            resolveCredentialRequestResult(credentialRequestResult.getStatus());
        }
    }

    private void resolveCredentialRequestResult(Status status) {
        if (status.getStatusCode() == 6) {
            try {
                // The flag is set before launching so that onStart skips a new request while the
                // resolution screen is in front. It is cleared again if the launch throws, or when
                // the result reaches handleActivityResult.
                isResolvingCredentials = true;
                status.startResolutionForResult(activity, activity.getIntResource(R.integer.REQUEST_SMARTLOCK_READ));
            } catch (IntentSender.SendIntentException e) {
                isResolvingCredentials = false;
                CrashReporter.debug("Smartlock", "STATUS: Failed to send resolution.", e);
            }
        } else {
            // Any other status code is tracked as a failed Smart Lock login.
            TrackingEvents.SIGN_IN.trackEvent("login-smartlock", "failed");
            CrashReporter.debug("Smartlock", "STATUS: Unsuccessful credential request.");
        }
    }

    private void showSmartLockDialog(CredentialRequestResult credentialRequestResult) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.LOGIN_WITH_SMARTLOCK_PROMPT);
        // Only the two buttons act. Closing the dialog any other way leaves both flags unchanged,
        // so it can be offered again on the next request.
        builder.setPositiveButton(R.string.SPLASH_SCREEN_BUTTON_YES, (dialog, which) -> onSmartlockPromptConfirmed(credentialRequestResult, dialog, which));
        builder.setNegativeButton(R.string.SMARTLOCK_USE_DIFFERENT_ACCOUNT, this::onSmartlockPromptDeclined);
        smartLockDialog = builder.create();
        smartLockDialog.show();
    }

    private void trackSmartlockUse() {
        TrackingEvents.SIGN_IN.trackEvent("login-smartlock", activity.getTrackingLabel());
    }

    /**
     * A request goes out only when Smart Lock is enabled in settings, the device is online, Google
     * login is enabled and try-login is set. Password logins are accepted, as are accounts of the
     * Google provider and of the configured server URL. The result arrives asynchronously in
     * onCredentialRequestResult.
     */
    private void trySmartlockLogin() {
        if (KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).isSmartLockEnabled()
                && NetworkUtils.deviceIsOnline(contextActivity) && googlePlusEnable && isTrySmartlockLogin) {
            CredentialRequest.Builder builder = new CredentialRequest.Builder();
            builder.setPasswordLoginSupported(true);
            builder.setAccountTypes(IdentityProviders.GOOGLE, KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).getServerUrl());
            CredentialRequest credentialRequest = builder.build();
            com.google.android.gms.auth.api.Auth.CredentialsApi.request(mGoogleCredentialsApiClient, credentialRequest)
                    .setResultCallback(result -> onCredentialRequestResult(result));
        }
    }

    /**
     * This and reEnableSmartLockLogin toggle only try-login. A request already sent still
     * completes, but while the flag is false its result does not log in.
     */
    public void disableSmartLockLogin() {
        isTrySmartlockLogin = false;
    }

    /**
     * For read results, the resolving flag is cleared in every case. An OK result with try-login
     * set logs in with the returned credential; every other outcome reports the login as aborted.
     * Save results are only logged.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == contextActivity.getIntResource(R.integer.REQUEST_SMARTLOCK_READ)) {
            isResolvingCredentials = false;
            if (resultCode == Activity.RESULT_OK) {
                if (isTrySmartlockLogin) {
                    // The resolved credential is carried in the result Intent's extras under
                    // Credential.EXTRA_KEY.
                    Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
                    loginUsingSmartlock(credential);
                } else {
                    activity.onLoginAborted();
                }
            } else {
                CrashReporter.debug("Smartlock", "Credential Read: NOT OK");
                activity.onLoginAborted();
            }
        } else if (requestCode == contextActivity.getIntResource(R.integer.REQUEST_SMARTLOCK_SAVE)) {
            if (resultCode == Activity.RESULT_OK) {
                CrashReporter.debug("Smartlock", "SAVE: OK");
            } else {
                CrashReporter.debug("Smartlock", "SAVE: Canceled by user");
            }
        }
    }

    /**
     * Writes the same three keys that the LoginSignupActivity constructor reads back.
     */
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(KEY_IS_SMARTLOCK_DISMISSED, isSmartlockDismissed);
        outState.putBoolean(KEY_IS_RESOLVING_CREDENTIALS, isResolvingCredentials);
        outState.putBoolean(KEY_IS_TRY_SMARTLOCK_LOGIN, isTrySmartlockLogin);
    }

    /**
     * The client is connected before the request. The request is skipped while a read resolution
     * is pending, so coming back from the resolution screen does not start a second one.
     */
    public void onStart() {
        if (mGoogleCredentialsApiClient != null) {
            mGoogleCredentialsApiClient.connect();
            if (!isResolvingCredentials) {
                trySmartlockLogin();
            }
        }
    }

    /**
     * Disconnects only a client that is connected or connecting, and closes a showing confirmation
     * dialog. The request result that dialog held is lost, and the next onStart requests again if
     * the conditions still hold.
     */
    public void onStop() {
        if (mGoogleCredentialsApiClient != null
                && (mGoogleCredentialsApiClient.isConnected() || mGoogleCredentialsApiClient.isConnecting())) {
            mGoogleCredentialsApiClient.disconnect();
        }

        if (smartLockDialog != null && smartLockDialog.isShowing()) {
            smartLockDialog.dismiss();
        }
    }

    public void reEnableSmartLockLogin() {
        isTrySmartlockLogin = true;
    }

    public void setSmartlockDismissed(boolean smartlockDismissed) {
        isSmartlockDismissed = smartlockDismissed;
    }

    /**
     * If email or password is empty, or the client is null or not connected, nothing is stored and
     * nothing is queued for later.
     */
    public void storeCredentials(String emailAddress, String password) {
        if (StringUtils.hasText(emailAddress) && StringUtils.hasText(password)) {
            Credential.Builder builder = new Credential.Builder(emailAddress);
            builder.setPassword(password);
            Credential credential = builder.build();
            CrashReporter.debug("Smartlock", "storeCredentials");
            // The save result arrives asynchronously in handleSaveResult, which may start a
            // resolution.
            if (mGoogleCredentialsApiClient != null && mGoogleCredentialsApiClient.isConnected()) {
                com.google.android.gms.auth.api.Auth.CredentialsApi.save(mGoogleCredentialsApiClient, credential)
                        .setResultCallback(result -> handleSaveResult(result));
            }
        }
    }

}
