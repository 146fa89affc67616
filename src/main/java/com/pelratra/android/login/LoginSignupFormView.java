/*
 * A scrolling email and password form that switches between sign-in and sign-up modes by showing
 * and hiding views, validates input, and hands results to callbacks supplied by its host. The
 * constructor picks the layout from a feature flag, looks up the child views and sets up the terms
 * text. The host then calls assignListeners to wire taps to its callbacks, and init or setViewType
 * to pick the mode, which triggers updateUi. Each tap handler sends a tracking event, and the
 * signin and signup handlers validate before passing the field values on. The masking state in
 * isShowPassword is reapplied on every mode change.
 */
package com.pelratra.android.login;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelratra.android.FlavorChecker;
import com.pelratra.android.appbase.ui.component.KayakTextInputLayout;
import com.pelratra.android.appbase.ui.component.UrlClickableSpan;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.servers.ServersRepository;
import com.pelratra.android.core.functions.ImageErrorAction;
import com.pelratra.android.core.functions.PairAction;
import com.pelratra.android.core.functions.Action3;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.TrackingEvents;

import org.koin.java.KoinJavaComponent;

public class LoginSignupFormView extends ScrollView {

    /**
     * False by default, so the password starts masked; flipped by the show/hide label.
     */
    private boolean isShowPassword;
    private View signinButton;
    private View signupButton;
    private KayakTextInputLayout emailField;
    private KayakTextInputLayout passwordField;
    private TextView loginSignupFragmentHeading;
    private TextView showHidePassword;
    private View emailDealsText;
    private CheckBox emailDealsCheckbox;
    private View forgotPasswordButton;
    private View signinFormSubtitle;
    private View signupNavigationButton;
    private View signupFormSubtitle;
    private View signinNavigationButton;
    private TextView signupTerms;

    /**
     * Written only in setViewType, which assigns it before calling updateUi.
     */
    private LoginSignupViewType viewType;

    public LoginSignupFormView(Context context, AttributeSet attrs) {
        super(context, attrs);

        int layoutResId;

        // The redesign flag picks one of two layouts. findViews uses every id without a null check
        // except signupTerms, which is null-checked wherever it is used.
        AppConfig appConfig = KoinJavaComponent.<AppConfig>get(AppConfig.class);

        if (appConfig.Feature_Sign_In_Redesign()) {
            layoutResId = R.layout.login_signup_form_view;
        } else {
            layoutResId = R.layout.bdc_login_signup_form_view;
        }
        inflate(getContext(), layoutResId, this);
        // Lets the content stretch to the scroll view's height when it is shorter than the screen.
        setFillViewport(true);
        setBackgroundColor(getResources().getColor(R.color.background_white));

        // findViews must run before setTermsText, which reads signupTerms.
        findViews();
        setTermsText();
    }

    public enum LoginSignupViewType {
        SIGN_IN,
        SIGN_UP
    }

    /**
     * Tapping the label beside the checkbox toggles the checkbox as well.
     */
    private void onEmailDealsTextClicked(View view) {
        emailDealsCheckbox.toggle();
    }

    // Leaves the password text as typed, so it is shown in plain text.
    private static class PlainTextTransformation implements TransformationMethod {
        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            return source;
        }

        @Override
        public void onFocusChanged(View view, CharSequence sourceText, boolean focused,
                                   int direction, Rect previouslyFocusedRect) {
        }

    }

    private boolean checkForValidationErrors(ImageErrorAction<Integer> error) {
        String login = emailField.getText().toString().trim();
        String password = passwordField.getText().toString().trim();

        if (StringUtils.isEmpty(login) && StringUtils.isEmpty(password)) {
            error.call(R.string.SIGN_IN_ERROR_ENTER_EMAIL_ADDRESS_PASSWORD);
            return true;
        }
        if (StringUtils.isEmpty(login)) {
            error.call(R.string.SIGN_IN_ERROR_ENTER_EMAIL_ADDRESS);
            return true;
        }
        if (StringUtils.isEmpty(password)) {
            error.call(R.string.SIGN_IN_ERROR_ENTER_PASSWORD);
            return true;
        }

        return false;
    }

    private void onShowHidePasswordClicked(View view) {
        toggleShowHidePassword();
    }

    /**
     * Tracking and hiding the keyboard come before validation, so taps on an empty form are still
     * tracked. The deal-alerts flag is read from the checkbox at tap time, which
     * checkOrUncheckEmails may have set.
     */
    private void onSignupClicked(ImageErrorAction<Integer> error, Action3<String, String, Boolean> callback, View view) {
        LoginSignupActivity activity = getLoginSignupActivity();
        TrackingEvents.SIGN_IN.trackEvent("tap-signUp-button", activity.getTrackingLabel());
        activity.getVestigoTracker().trackCreateAccountShow();

        ViewUtils.hideSoftKeyboard(passwordField);

        if (checkForValidationErrors(error)) {
            return;
        }

        String username = emailField.getText().toString();
        String password = passwordField.getText().toString();
        boolean dealAlerts = emailDealsCheckbox.isChecked();
        callback.call(username, password, dealAlerts);
    }

    private void findViews() {
        loginSignupFragmentHeading = ((TextView) findViewById(R.id.loginSignupFragmentHeading));
        emailField = ((KayakTextInputLayout) findViewById(R.id.username));
        passwordField = ((KayakTextInputLayout) findViewById(R.id.password));
        showHidePassword = ((TextView) findViewById(R.id.showHidePassword));
        emailDealsText = (findViewById(R.id.emailDealsText));
        emailDealsCheckbox = ((CheckBox) findViewById(R.id.emailDealsCheckbox));
        signupButton = (findViewById(R.id.signupButton));
        signinButton = (findViewById(R.id.signinButton));
        forgotPasswordButton = (findViewById(R.id.forgotPasswordButton));

        signinFormSubtitle = (findViewById(R.id.signinFormSubtitle));
        signupNavigationButton = (findViewById(R.id.signupNavigateButton));
        signupFormSubtitle = (findViewById(R.id.signupFormSubtitle));
        signinNavigationButton = (findViewById(R.id.signinNavigateButton));

        signupTerms = (TextView) findViewById(R.id.signupTerms);
    }

    /**
     * Casts the view's context, so the tap handlers throw ClassCastException unless the view was
     * inflated with a LoginSignupActivity as its context.
     */
    private LoginSignupActivity getLoginSignupActivity() {
        return ((LoginSignupActivity) getContext());
    }

    /**
     * Same flow as signup, without the create-account tracking call or the deal-alerts flag.
     */
    private void onSigninClicked(ImageErrorAction<Integer> error, PairAction<String, String> callback, View view) {
        LoginSignupActivity activity = getLoginSignupActivity();
        TrackingEvents.SIGN_IN.trackEvent("tap-login-button", activity.getTrackingLabel());

        ViewUtils.hideSoftKeyboard(passwordField);

        if (checkForValidationErrors(error)) {
            return;
        }

        String username = emailField.getText().toString();
        String password = passwordField.getText().toString();
        callback.call(username, password);
    }

    /**
     * Passes the email text without validation or trimming, so it may be empty.
     */
    private void onForgotPasswordClicked(ImageErrorAction<String> callback, View view) {
        LoginSignupActivity activity = getLoginSignupActivity();
        TrackingEvents.SIGN_IN.trackEvent("tap-forgotPassword-button", activity.getTrackingLabel());

        callback.call(emailField.getText().toString());
    }

    /**
     * Only reports the requested type; whether setViewType is called is up to the callback.
     */
    private void onSwitchToSignupClicked(ImageErrorAction<LoginSignupViewType> callback, View view) {
        LoginSignupActivity activity = getLoginSignupActivity();
        TrackingEvents.SIGN_IN.trackEvent("tap-switchSignup-button", activity.getTrackingLabel());
        activity.getVestigoTracker().trackCreateAccountShow();

        callback.call(LoginSignupViewType.SIGN_UP);
    }

    private void onSwitchToSigninClicked(ImageErrorAction<LoginSignupViewType> callback, View view) {
        LoginSignupActivity activity = getLoginSignupActivity();
        TrackingEvents.SIGN_IN.trackEvent("tap-switchLogin-button", activity.getTrackingLabel());
        activity.getVestigoTracker().trackSignInShow();

        callback.call(LoginSignupViewType.SIGN_IN);
    }

    /**
     * The string resource depends on the flavor. The link spans are built here, so their URLs come
     * from the server selected when the view is created. LinkMovementMethod is what makes
     * ClickableSpans in a TextView respond to taps.
     */
    private void setTermsText() {
        if (signupTerms != null) {
            int strRes;
            if (KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isMomondo()) {
                strRes = R.string.SIGNUP_TERMS_TEXT;
            } else {
                strRes = R.string.SIGNUP_TERMS_TEXT_SENTENCE_CASE;
            }
            SpannableStringBuilder spannableStringBuilder = ViewUtils.makeDoubleSpanTextClickable(
                    getContext(),
                    getContext().getString(strRes),
                    new TermsOfUseLinkSpan(),
                    new PrivacyPolicyLinkSpan(),
                    R.style.SignupTermsAndConditions);
            MovementMethod movementMethod = LinkMovementMethod.getInstance();
            signupTerms.setText(spannableStringBuilder);
            signupTerms.setMovementMethod(movementMethod);
        }
    }

    /**
     * Reads the privacy policy URL from the selected server's legal config when constructed.
     */
    static class PrivacyPolicyLinkSpan extends UrlClickableSpan {
        PrivacyPolicyLinkSpan() {
            super(KoinJavaComponent.<ServersRepository>get(ServersRepository.class).getSelectedServer().getLegalConfig().getPrivacyPolicyUrl(), false);
        }
    }

    static class TermsOfUseLinkSpan extends UrlClickableSpan {
        TermsOfUseLinkSpan() {
            super(KoinJavaComponent.<ServersRepository>get(ServersRepository.class).getSelectedServer().getLegalConfig().getTermsOfUseUrl(), false);
        }
    }

    /**
     * The label names the opposite action, so it reads "hide" while the text is shown. Swapping
     * the transformation replaces the displayed text, so the cursor start is saved and restored; a
     * cursor after the 4th character of "secret" stays at 4.
     */
    private void showOrHidePassword() {
        int selection = passwordField.getSelectionStart();
        if (isShowPassword) {
            passwordField.setTransformationMethod(new PlainTextTransformation());
            showHidePassword.setText(R.string.LOGIN_SCREEN_LABEL_HIDE_PASSWORD);
        } else {
            passwordField.setTransformationMethod(new PasswordTransformationMethod());
            showHidePassword.setText(R.string.LOGIN_SCREEN_LABEL_SHOW_PASSWORD);
        }
        passwordField.setSelection(selection);
    }

    private void adjustShowHideButtonVisibility() {
        // Uses the untrimmed length, so a single space already shows the toggle.
        if (passwordField.getText().length() > 0) {
            showHidePassword.setVisibility(VISIBLE);
        } else {
            showHidePassword.setVisibility(GONE);
        }
    }

    private void toggleShowHidePassword() {
        isShowPassword = !isShowPassword;
        showOrHidePassword();
    }

    private void updateUi() {
        // Any type other than SIGN_IN gets the create-account heading.
        int headingResource = viewType == LoginSignupViewType.SIGN_IN ? R.string.PREVIEW_WELCOME_BACK_EXCLAMATION_LABEL : R.string.PREVIEW_CREATE_ACCOUNT_BACK_LABEL;
        loginSignupFragmentHeading.setText(headingResource);

        // Reapplied here because the text watcher only runs on edits, and a mode switch must not
        // leave a stale toggle or masking state.
        adjustShowHideButtonVisibility();
        showOrHidePassword();
        switch (viewType) {
            case SIGN_IN:
                emailDealsCheckbox.setVisibility(View.GONE);
                emailDealsText.setVisibility(View.GONE);
                signupButton.setVisibility(View.GONE);
                signupFormSubtitle.setVisibility(View.GONE);
                signinNavigationButton.setVisibility(View.GONE);
                signinButton.setVisibility(View.VISIBLE);
                forgotPasswordButton.setVisibility(View.VISIBLE);
                signinFormSubtitle.setVisibility(View.VISIBLE);
                signupNavigationButton.setVisibility(View.VISIBLE);
                // On non-momondo flavors the terms are hidden in sign-in mode; on momondo they
                // keep their current visibility.
                if (!KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isMomondo() && signupTerms != null) {
                    signupTerms.setVisibility(View.GONE);
                }
                break;
            case SIGN_UP:
                signinButton.setVisibility(View.GONE);
                forgotPasswordButton.setVisibility(View.GONE);
                signinFormSubtitle.setVisibility(View.GONE);
                signupNavigationButton.setVisibility(View.GONE);
                emailDealsCheckbox.setVisibility(View.VISIBLE);
                emailDealsText.setVisibility(View.VISIBLE);
                signupButton.setVisibility(View.VISIBLE);
                signupFormSubtitle.setVisibility(View.VISIBLE);
                signinNavigationButton.setVisibility(View.VISIBLE);
                if (signupTerms != null) {
                    signupTerms.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * setOnClickListener replaces the earlier listeners, but addTextChangedListener adds another
     * watcher on every call.
     */
    public void assignListeners(final Action3<String, String, Boolean> signupCallback, final PairAction<String, String> loginCallback,
                                final ImageErrorAction<String> forgetPassCallback, final ImageErrorAction<LoginSignupViewType> switchCallback,
                                final ImageErrorAction<Integer> errorCallback) {

        passwordField.addTextChangedListener(new PasswordTextWatcher());
        emailDealsText.setOnClickListener(view -> onEmailDealsTextClicked(view));
        showHidePassword.setOnClickListener(view -> onShowHidePasswordClicked(view));
        signupButton.setOnClickListener(view -> onSignupClicked(errorCallback, signupCallback, view));
        signinButton.setOnClickListener(view -> onSigninClicked(errorCallback, loginCallback, view));
        forgotPasswordButton.setOnClickListener(view -> onForgotPasswordClicked(forgetPassCallback, view));
        signupNavigationButton.setOnClickListener(view -> onSwitchToSignupClicked(switchCallback, view));
        signinNavigationButton.setOnClickListener(view -> onSwitchToSigninClicked(switchCallback, view));
    }

    public void checkOrUncheckEmails(boolean value) {
        emailDealsCheckbox.setChecked(value);
    }

    /**
     * The type is set first, so updateUi runs before the email is filled in; updateUi does not
     * read the email.
     */
    public void init(LoginSignupViewType viewType, String email) {
        setViewType(viewType);
        emailField.setText(email);
    }

    /**
     * Leaves the show/hide label, the deals checkbox and text, and the input fields as they are.
     */
    public void setButtonsEnabled(boolean enabled) {
        signupButton.setEnabled(enabled);
        signupNavigationButton.setEnabled(enabled);
        signinButton.setEnabled(enabled);
        signinNavigationButton.setEnabled(enabled);
        forgotPasswordButton.setEnabled(enabled);
    }

    private class PasswordTextWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on each edit, so the toggle appears with the first character and disappears
            // when the field is emptied.
            adjustShowHideButtonVisibility();
        }

    }

    /**
     * Each call redraws the whole form through updateUi, even when the type is unchanged.
     */
    public void setViewType(LoginSignupViewType viewType) {
        this.viewType = viewType;
        updateUi();
    }
}
