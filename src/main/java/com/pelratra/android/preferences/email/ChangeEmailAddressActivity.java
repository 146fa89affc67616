/*
 * Screen for changing the account's email address by entering the new address and the current
 * password. Pressing save disables the button, reads both fields and hands them to a retained
 * ChangeEmailNetworkFragment, which sends the request and reports back by calling one of the three
 * dialog methods here. Both error dialogs re-enable save so the user can retry; the success dialog
 * leaves it disabled, and its OK button closes the screen with RESULT_OK. A clickable span in the
 * forgot-password text opens the reset-password flow for the current user's email.
 */
package com.pelratra.android.preferences.email;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import com.pelratra.android.account.AccountBaseView;
import com.pelratra.android.appbase.ui.component.KayakTextInputLayout;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.login.magiclink.password.ResetPasswordActivity;
import com.pelratra.android.login.magiclink.password.ResetPasswordSource;
import com.pelratra.android.swoodoo.R;

public class ChangeEmailAddressActivity extends AccountBaseView {

    private KayakTextInputLayout emailView;
    private KayakTextInputLayout passwordView;

    private Button save;

    private void onSaveClicked(View v) {
        kickOffUpdateEmailAddress();
    }

    private void finishWithResultOk() {
        setResult(RESULT_OK);
        finish();
    }

    private ChangeEmailNetworkFragment getNetworkFragment() {
        // Looked up by tag rather than held in a field, so that after recreation the retained
        // fragment instance is the one found.
        return (ChangeEmailNetworkFragment) getSupportFragmentManager().findFragmentByTag(ChangeEmailNetworkFragment.TAG);
    }

    private void kickOffUpdateEmailAddress() {
        // The submission is handed to the base class's doIfOnline rather than run directly.
        doIfOnline(() -> submitEmailChange());
    }

    private void openResetPasswordFlow() {
        startActivity(ResetPasswordActivity.createIntent(this, getUserEmail(), ResetPasswordSource.ACCOUNT, null));
    }

    private void onEmailChangeConfirmed(DialogInterface dialog, int which) {
        finishWithResultOk();
    }

    private void submitEmailChange() {
        // Disabled before the request so repeated taps cannot send duplicates; the error callbacks
        // turn it back on.
        save.setEnabled(false);

        String email = emailView.getText().toString();
        String password = passwordView.getText().toString();

        getNetworkFragment().requestEmailChange(email, password);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.change_email_activity);

        emailView = findViewById(R.id.email);
        passwordView = findViewById(R.id.password);

        TextView forgotPasswordView = findViewById(R.id.forgotPassword);
        forgotPasswordView.setText(
                ViewUtils.makeSpanTextClickable(this,
                        getString(R.string.ACCOUNT_FORGOT_PASSWORD_EXPLANATION),
                        new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                openResetPasswordFlow();
                            }
                        }, R.style.GenericSpanTextClickable));
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan, and
        // the reset flow could not be opened.
        forgotPasswordView.setMovementMethod(LinkMovementMethod.getInstance());

        save = (Button) findViewById(R.id.save);
        save.setOnClickListener((View v) -> onSaveClicked(v));

        // The fragment is added only on the first creation; after recreation the retained instance
        // is already registered under its tag, and adding another would duplicate it.
        if (null == savedInstanceState) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(new ChangeEmailNetworkFragment(),
                    ChangeEmailNetworkFragment.TAG);
            fragmentTransaction.commit();
        }
    }

    void showUnexpectedErrorDialog2() {
        save.setEnabled(true);

        new AlertDialog.Builder(this)
                .setTitle(R.string.UNEXPECTED_ERROR_TITLE)
                .setMessage(R.string.UNEXPECTED_ERROR_BODY)
                .setPositiveButton(R.string.OK, null)
                .show();

    }

    void showEmailChangeErrorDialog() {
        save.setEnabled(true);

        new AlertDialog.Builder(this)
                .setTitle(R.string.EMAIL_CHANGE_ERROR_TITLE)
                .setMessage(R.string.EMAIL_CHANGE_ERROR_MESSAGE)
                .setPositiveButton(R.string.OK, null)
                .show();
    }

    void showEmailChangeSuccessDialog() {

        new AlertDialog.Builder(this)
                .setTitle(R.string.EMAIL_CHANGE_REQUESTED_TITLE)
                .setMessage(R.string.EMAIL_CHANGE_SUCCESS_MESSAGE)
                .setPositiveButton(R.string.OK,
                        (dialog, which) -> onEmailChangeConfirmed(dialog, which))
                .show();
    }

}
