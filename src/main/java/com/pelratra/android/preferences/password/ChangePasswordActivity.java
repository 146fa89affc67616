/*
 * Screen where a signed-in user changes the password. Save hands the three fields to a headless
 * ChangePasswordNetworkFragment, which calls back into relogin on success or into one of the error
 * dialogs. relogin asks LoginController to log in again with the new password. The
 * AuthStateLiveData observer then either finishes with RESULT_OK or shows a login error. After the
 * relogin, the new credentials are offered to the Google Credentials API, whose client is
 * connected only between onStart and onStop.
 */
package com.pelratra.android.preferences.password;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.pelratra.android.account.AccountBaseView;
import com.pelratra.android.appbase.ui.component.KayakTextInputLayout;
import com.pelratra.android.core.login.LoginController;
import com.pelratra.android.core.login.LoginState;
import com.pelratra.android.core.login.AuthStateLiveData;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.login.magiclink.password.ResetPasswordActivity;
import com.pelratra.android.login.magiclink.password.ResetPasswordSource;
import com.pelratra.android.swoodoo.R;

public class ChangePasswordActivity extends AccountBaseView {

    private KayakTextInputLayout oldPasswordView;
    private KayakTextInputLayout newPasswordView;
    private KayakTextInputLayout confirmNewPasswordView;
    private GoogleApiClient mGoogleCredentialsApiClient;
    private Button save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password_activity);

        oldPasswordView = (KayakTextInputLayout) findViewById(R.id.oldPassword);
        newPasswordView = (KayakTextInputLayout) findViewById(R.id.newPassword);
        confirmNewPasswordView = (KayakTextInputLayout) findViewById(R.id.confirmNewPassword);

        TextView forgotPassword = (TextView) findViewById(R.id.forgotPassword);
        forgotPassword.setText(ViewUtils.makeSpanTextClickable(this, getString(R.string.ACCOUNT_FORGOT_PASSWORD_EXPLANATION),
                new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        openResetPasswordFlow();
                    }
                }, R.style.GenericSpanTextClickable));

        // Without LinkMovementMethod, the ClickableSpan would not receive taps.
        forgotPassword.setMovementMethod(LinkMovementMethod.getInstance());

        save = (Button) findViewById(R.id.save);
        save.setOnClickListener(this::onSaveClicked);

        // Added only on a fresh start: after recreation, the retained instance is still registered
        // under the same tag, and adding another would create a duplicate.
        if (savedInstanceState == null) {
            final FragmentTransaction supportFragmentManager = getSupportFragmentManager()
                    .beginTransaction();
            // This tag literal must match the one getNetworkFragment looks the fragment up by.
            supportFragmentManager.add(new ChangePasswordNetworkFragment(), "ChangePasswordNetworkFragment.TAG");
            supportFragmentManager.commit();
        }

        // The client stays null unless Play Services are present and ENABLE_GOOGLE_PLUS is set.
        // Every use checks for null, so saving credentials is simply skipped in that case.
        if (isGooglePlayServicesAvailable() && getResources().getBoolean(R.bool.ENABLE_GOOGLE_PLUS)) {
            mGoogleCredentialsApiClient = getGoogleCredentialsClient();
        }

        // Observed with this activity as lifecycle owner, so updates stop once it is destroyed.
        org.koin.java.KoinJavaComponent.<AuthStateLiveData>get(AuthStateLiveData.class).observe(this, this::onLoginStateUpdated);
    }

    private void onSaveClicked(View view) {
        kickOffUpdatePassword();
    }

    private void handleSmartLockSaveResult(Status status) {
        // Only success is logged; a failure without a resolution is dropped.
        if (status.isSuccess()) {
            CrashReporter.debug("Smartlock", "SAVE: OK");
        } else {
            if (status.hasResolution()) {
                try {
                    // Launches the resolution flow under the REQUEST_SMARTLOCK_SAVE request code.
                    status.startResolutionForResult(this, getIntResource(R.integer.REQUEST_SMARTLOCK_SAVE));
                } catch (IntentSender.SendIntentException e) {
                    CrashReporter.debug("Smartlock", "STATUS: Failed to send resolution.", e);
                }
            }
        }
    }

    private GoogleApiClient getGoogleCredentialsClient() {
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addApi(Auth.CREDENTIALS_API);
        return builder.build();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connected while visible, so storeCredentials finds it connected; onStop disconnects it.
        if (mGoogleCredentialsApiClient != null) {
            mGoogleCredentialsApiClient.connect();
        }
    }

    @Override
    protected void onStop() {
        // Also disconnects while a connect is still pending, so a client started in onStart does
        // not stay connected past onStop.
        if (mGoogleCredentialsApiClient != null
                && (mGoogleCredentialsApiClient.isConnected() || mGoogleCredentialsApiClient.isConnecting())) {
            mGoogleCredentialsApiClient.disconnect();
        }
        super.onStop();
    }

    private ChangePasswordNetworkFragment getNetworkFragment() {
        return (ChangePasswordNetworkFragment) getSupportFragmentManager().findFragmentByTag("ChangePasswordNetworkFragment.TAG");
    }

    private void handleRefreshLoginError() {
        // Re-enables save so the user can retry after the relogin fails.
        save.setEnabled(true);
        new AlertDialog.Builder(this)
                .setTitle(R.string.PASSWORD_CHANGE_LOGIN_ERROR_TITLE)
                .setMessage(R.string.PASSWORD_CHANGE_LOGIN_ERROR_MESSAGE)
                .setPositiveButton(R.string.OK, null)
                .show();
    }

    private void handleRefreshLoginSuccess() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void kickOffUpdatePassword() {
        doIfOnline(this::submitPasswordChange);
    }

    private void onLoginStateUpdated(/*nullable*/ LoginState loginState) {
        if (loginState == null) {
            return;
        }

        // States other than the three listed cause no action.
        switch (loginState.getState()) {
            case LOGIN_SUCCESS:
            case SIGNUP_SUCCESS:
                handleRefreshLoginSuccess();
                break;
            case LOGIN_ERROR:
                handleRefreshLoginError();
                break;
        }
    }

    private void openResetPasswordFlow() {
        startActivity(ResetPasswordActivity.createIntent(this, getUserEmail(), ResetPasswordSource.ACCOUNT, null));
    }

    private void storeCredentials(String username, String password) {
        Credential.Builder builder = new Credential.Builder(username);
        builder.setPassword(password);
        Credential credential = builder.build();

        CrashReporter.debug("Smartlock", "storeCredentials");

        // If the client is absent or not yet connected, the credential is built but not saved, and
        // no retry follows.
        if (mGoogleCredentialsApiClient != null && mGoogleCredentialsApiClient.isConnected()) {
            Auth.CredentialsApi.save(mGoogleCredentialsApiClient, credential).setResultCallback(this::handleSmartLockSaveResult);
        }
    }

    private void saveCredentialsAfterRelogin(String email, String newPassword) {
        storeCredentials(email, newPassword);
    }

    private void submitPasswordChange() {
        // Disabled before the request so it cannot be submitted twice. showUnexpectedError,
        // showPasswordChangeError and handleRefreshLoginError re-enable it, while success finishes
        // the activity.
        save.setEnabled(false);

        String oldPassword = oldPasswordView.getText().toString();
        String newPassword = newPasswordView.getText().toString();
        String confirmPassword = confirmNewPasswordView.getText().toString();

        // No match or emptiness check is done here; the three values are sent as entered and the
        // server's answer decides.
        getNetworkFragment().requestPasswordUpdate(oldPassword, newPassword, confirmPassword);
    }

    /*package*/ void showUnexpectedError() {
        save.setEnabled(true);

        new AlertDialog.Builder(this)
                .setTitle(R.string.UNEXPECTED_ERROR_TITLE)
                .setMessage(R.string.UNEXPECTED_ERROR_BODY)
                .setPositiveButton(R.string.OK, null)
                .show();
    }

    /*package*/ void showPasswordChangeError() {
        save.setEnabled(true);

        new AlertDialog.Builder(this)
                .setTitle(R.string.PASSWORD_CHANGE_ERROR_TITLE)
                .setMessage(R.string.PASSWORD_CHANGE_ERROR_MESSAGE)
                .setPositiveButton(R.string.OK, null)
                .show();
    }

    /*package*/ void relogin(final String newPassword) {
        final String email = getUserEmail();

        // Credentials are stored only from the callback given to reloginAfterPasswordChange, using
        // the email read before the call.
        org.koin.java.KoinJavaComponent.<LoginController>get(LoginController.class).reloginAfterPasswordChange(email, newPassword,
                () -> saveCredentialsAfterRelogin(email, newPassword));
    }
}
