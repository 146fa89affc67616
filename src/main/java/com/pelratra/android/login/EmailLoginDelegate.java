/*
 * Drives the e-mail sign-in and sign-up drawer of the login activity. It builds the two option
 * view models that open the drawer and wires the form view's callbacks to signup, login,
 * forgot-password, view-type changes and error dialogs. Submissions pass through the activity's
 * online check to the LoginController. Drawer state is written to a Bundle and read back by the
 * constructor, which also decides the first state on a fresh start. restoreFormView applies that
 * state once, calling show and hide methods that subclasses supply. Dialogs are queued as pending
 * actions on the activity instead of being shown at once.
 */
package com.pelratra.android.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelratra.android.common.uicomponents.SimpleDialog;
import com.pelratra.android.core.login.LastLoginInfo;
import com.pelratra.android.core.login.LastLoginInfoLiveData;
import com.pelratra.android.core.login.LoginController;
import com.pelratra.android.core.login.LoginMethod;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.login.accountdialog.LoginForgotPasswordDialog;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.TrackingEvents;

import org.koin.java.KoinJavaComponent;

/**
 * Subclasses supply the four show/hide methods, and this class only picks which to call:
 * checkAndShowFragmentOpen and restoreFormView use the no-animation pair, while onSignInClicked
 * and onBackPressed use the animated ones.
 */
public abstract class EmailLoginDelegate {
    /**
     * Keys for the values onSaveInstanceState writes and the constructor reads back; both sides
     * must use the same constant.
     */
    private static final String KEY_IS_DRAWER_DISMISSED = "LoginSignupEmailLoginDelegate.KEY_IS_DRAWER_DISMISSED";
    private static final String KEY_IS_DRAWER_OPEN = "LoginSignupEmailLoginDelegate.KEY_IS_DRAWER_OPEN";
    private static final String KEY_IS_SHOW_PASSWORD = "LoginSignupEmailLoginDelegate.KEY_IS_SHOW_PASSWORD";
    private static final String KEY_VIEW_TYPE = "LoginSignupEmailLoginDelegate.KEY_VIEW_TYPE";
    protected LoginSignupActivity activity;
    private LastLoginInfoLiveData lastLoginInfoLiveData = KoinJavaComponent.<LastLoginInfoLiveData>get(LastLoginInfoLiveData.class);
    /**
     * True when the delegate was built from a saved Bundle, or on a fresh start when prefill
     * applies. The first restoreFormView() call clears it.
     */
    private boolean isAnimateAutomatically;
    private LoginController loginController = KoinJavaComponent.<LoginController>get(LoginController.class);
    private EmailLoginOptionViewModel goToLoginViewModel;
    private EmailLoginOptionViewModel goToSignUpViewModel;
    /**
     * While true, canPrefillLogin returns false; it is reset to false on a fresh start and
     * restored on recreation.
     */
    boolean drawerDismissed;
    /**
     * Drives back handling, which branch restoreFormView takes and the close-button visibility set
     * in the constructor; code in this package updates it through setDrawerOpen.
     */
    boolean drawerOpen;
    LoginSignupFormView formView;
    private boolean isShowPassword;
    protected View root;
    /**
     * Read by getPrefillEmail and onBackPressed; setViewType keeps it in step with the form view.
     */
    private LoginSignupFormView.LoginSignupViewType viewType;

    private void assignListeners() {
        // The form view reports through five callbacks in this order: signup submit, login submit,
        // forgot password, view-type change, error message; emailOptIn and messageResId are cast
        // to boolean and int before being passed on.
        this.formView.assignListeners((email, password, emailOptIn) -> startSignup(email, password, (boolean) emailOptIn),
                this::loginIfOnline, this::startForgotPassword,
                type -> setViewType(type), messageResId -> showErrorDialog((int) messageResId));
    }

    /**
     * Mirrors drawerOpen without a transition, so a restored drawer appears as it was.
     */
    private void checkAndShowFragmentOpen() {
        if (this.drawerOpen) {
            showFormViewNoAnimation();
        } else {
            hideFormViewNoAnimation();
        }
    }

    /**
     * Unlike disableLoginButtons, this also disables the activity's own buttons while a network
     * login or signup runs; onEmailNoMatch and startForgotPassword later call the activity's
     * reEnableAllButtons.
     */
    private void disableButtonsForEmailLogin() {
        this.goToLoginViewModel.disable();
        this.goToSignUpViewModel.disable();
        this.formView.setButtonsEnabled(false);
        this.activity.disableButtonsForEmailLogin();
    }

    /**
     * Sign-up opens through the activity's showEmailLoginFlow, whereas sign-in animates the drawer
     * directly; both set the form type first so the form is in the right mode when it appears.
     */
    private void onSignUpClicked(final LoginSignupActivity loginSignupActivity) {
        TrackingEvents.SIGN_IN.trackEvent("tap-signUp-button", loginSignupActivity.getTrackingLabel());
        loginSignupActivity.getVestigoTracker().trackCreateAccountShow();
        setViewType(LoginSignupFormView.LoginSignupViewType.SIGN_UP);
        loginSignupActivity.setSmartlockDismissed();
        loginSignupActivity.showEmailLoginFlow();
    }

    private void onSignInClicked(final LoginSignupActivity loginSignupActivity) {
        TrackingEvents.SIGN_IN.trackEvent("tap-signIn-button", loginSignupActivity.getTrackingLabel());
        loginSignupActivity.getVestigoTracker().trackSignInShow();
        setViewType(LoginSignupFormView.LoginSignupViewType.SIGN_IN);
        loginSignupActivity.setSmartlockDismissed();
        showFormViewWithAnimation();
    }

    // Only the e-mail of a previous KAYAK login is prefilled, and only on the sign-in form
    private String getPrefillEmail() {
        LastLoginInfo value = this.lastLoginInfoLiveData.getValue();
        // For example, a last login with method GOOGLE, or any last login while the form is on
        // SIGN_UP, gives an empty string, so formView.init receives no e-mail.
        return (value == null || !StringUtils.hasText(value.getEmail()) || value.getMethod() != LoginMethod.KAYAK || this.viewType != LoginSignupFormView.LoginSignupViewType.SIGN_IN) ? "" : value.getEmail();
    }

    private void storeLoginCredentials(String email, String password) {
        this.activity.storeSmartlockCredentials(email, password);
    }

    private void storeSignUpCredentials(String email, String password) {
        this.activity.storeSmartlockCredentials(email, password);
    }

    private void showTransparentMessageDialog(String message) {
        // The message is inserted as a format argument into the body string resource.
        SimpleDialog.showDialog(this.activity.getSupportFragmentManager(), this.activity.getString(R.string.TRANSPARENT_MESSAGE_BOX_TITTLE_LABEL), this.activity.getString(R.string.TRANSPARENT_MESSAGE_BOX_BODY_MESSAGE, message));
    }

    private void showEmailNoMatchDialog() {
        SimpleDialog.showDialog(this.activity.getSupportFragmentManager(), this.activity.getString(R.string.LOGIN_SCREEN_MESSAGE_EMAIL_NO_MATCH));
    }

    private void showMessageDialog(int messageResId) {
        SimpleDialog.showDialog(this.activity.getSupportFragmentManager(), this.activity.getString(messageResId));
    }

    private void showForgotPasswordDialog(LoginForgotPasswordDialog loginForgotPasswordDialog) {
        loginForgotPasswordDialog.show(this.activity.getSupportFragmentManager(), "LoginForgotPasswordDialog.TAG");
    }

    /**
     * Updates the field and the form together, so getPrefillEmail and onBackPressed see the mode
     * the user sees.
     */
    private void setViewType(LoginSignupFormView.LoginSignupViewType loginSignupViewType) {
        this.viewType = loginSignupViewType;
        this.formView.setViewType(loginSignupViewType);
    }

    private void showErrorDialog(final int messageResId) {
        this.activity.addPendingAction(() -> showMessageDialog(messageResId));
    }

    private void startSignup(final String email, final String password, final boolean emailOptIn) {
        // Signup and its button disabling happen only if doIfOnline runs the lambda.
        this.activity.doIfOnline(() -> signUpWithEmail(email, password, emailOptIn));
    }

    private void loginWithEmail(final String email, final String password) {
        TrackingEvents.SIGN_IN.trackEvent("login-email", this.activity.getTrackingLabel());
        // Disabling before the request stops a second tap from submitting again while it runs; the
        // credential-storing lambda is handed to the controller as a callback.
        disableButtonsForEmailLogin();
        this.loginController.loginUsingKayak(email, password, () -> storeLoginCredentials(email, password));
    }

    private void signUpWithEmail(final String email, final String password, boolean emailOptIn) {
        TrackingEvents.SIGN_IN.trackEvent("signup-email", this.activity.getTrackingLabel());
        disableButtonsForEmailLogin();
        this.loginController.signupOnKayak(email, password, emailOptIn, () -> storeSignUpCredentials(email, password));
    }

    public EmailLoginOptionViewModel getGoToLoginViewModel() {
        return this.goToLoginViewModel;
    }

    public EmailLoginOptionViewModel getGoToSignUpViewModel() {
        return this.goToSignUpViewModel;
    }

    protected abstract void hideFormViewNoAnimation();

    protected abstract void hideFormViewWithAnimation();

    void hideKeyboard() {
        ViewUtils.hideSoftKeyboard(this.root);
    }

    /**
     * Returns true when the back press closed the drawer, and false to let the caller handle it.
     * The close is tracked per form type; any other type closes without tracking.
     */
    public boolean onBackPressed() {
        if (this.drawerOpen) {
            switch (this.viewType) {
                case SIGN_IN:
                    this.activity.getVestigoTracker().trackSignInClose();
                    break;
                case SIGN_UP:
                    this.activity.getVestigoTracker().trackCreateAccountClose();
                    break;
                default:
                    break;
            }
            hideFormViewWithAnimation();
            return true;
        }
        return false;
    }

    /**
     * Queues the dialog and re-enables buttons, undoing disableButtonsForEmailLogin so the user
     * can try again.
     */
    void onEmailNoMatch() {
        this.activity.addPendingAction(() -> showEmailNoMatchDialog());
        this.activity.reEnableAllButtons();
    }

    /**
     * Any value the constructor restores must be written here under the same key.
     */
    public void onSaveInstanceState(Bundle bundle) {
        bundle.putBoolean(KEY_IS_DRAWER_OPEN, this.drawerOpen);
        bundle.putBoolean(KEY_IS_DRAWER_DISMISSED, this.drawerDismissed);
        bundle.putSerializable(KEY_VIEW_TYPE, this.viewType);
        bundle.putBoolean(KEY_IS_SHOW_PASSWORD, this.isShowPassword);
    }

    public void sendForgotPasswordEmail(String email) {
        this.activity.getLoginNetworkFragment().sendForgotPasswordInstructions(email);
    }

    protected abstract void showFormViewNoAnimation();

    protected abstract void showFormViewWithAnimation();

    /**
     * Also reached from ConfirmPasswordDialog. The dialog is built now but shown later through the
     * activity's pending actions, while buttons are re-enabled right away.
     */
    public void startForgotPassword(String email) {
        Bundle bundle = new Bundle();
        bundle.putString("LoginForgotPasswordDialog.ARG_EMAIL_ADDRESS", email);
        final LoginForgotPasswordDialog loginForgotPasswordDialog = new LoginForgotPasswordDialog();
        loginForgotPasswordDialog.setArguments(bundle);
        this.activity.addPendingAction(() -> showForgotPasswordDialog(loginForgotPasswordDialog));
        this.activity.reEnableAllButtons();
    }

    boolean canPrefillLogin() {
        LastLoginInfo value = this.lastLoginInfoLiveData.getValue();
        // Needs all of these: the activity type supports prefill, the drawer was not dismissed,
        // and a last login exists with a non-empty e-mail and the same method getPrefillEmail
        // requires. It ignores viewType because the constructor calls it before viewType is set.
        return this.activity.getActivityType().supportsPrefilledLogin() && !this.drawerDismissed && value != null && !TextUtils.isEmpty(value.getEmail()) && value.getMethod() == LoginMethod.KAYAK;
    }

    /**
     * Same as disableButtonsForEmailLogin but leaves the activity's buttons alone.
     */
    void disableLoginButtons() {
        this.goToLoginViewModel.disable();
        this.goToSignUpViewModel.disable();
        this.formView.setButtonsEnabled(false);
    }

    void enableLoginButtons() {
        this.goToLoginViewModel.enable();
        this.goToSignUpViewModel.enable();
        this.formView.setButtonsEnabled(true);
    }

    void loginIfOnline(final String email, final String password) {
        this.activity.doIfOnline(() -> loginWithEmail(email, password));
    }

    void showTransparentMessage(final String message) {
        this.activity.addPendingAction(() -> showTransparentMessageDialog(message));
    }

    void restoreFormView() {
        // On the first call after construction with the flag set, prefill forces SIGN_IN and shows
        // the form; otherwise drawerOpen is mirrored. Example: a fresh start with prefill sets
        // drawerOpen and the flag, so the first call shows the sign-in form; a later call finds
        // the flag cleared and drawerOpen true, and does nothing.
        if (this.isAnimateAutomatically) {
            if (canPrefillLogin()) {
                setViewType(LoginSignupFormView.LoginSignupViewType.SIGN_IN);
                showFormViewNoAnimation();
            } else {
                checkAndShowFragmentOpen();
            }
            // Clearing the flag makes the forced show happen once, so later restores can only hide
            // a closed drawer.
            this.isAnimateAutomatically = false;
            return;
        }
        if (this.drawerOpen) {
            return;
        }
        hideFormViewNoAnimation();
    }

    void setDrawerOpen(boolean open) {
        this.drawerOpen = open;
    }

    /**
     * Field initializers have already fetched the LiveData and the controller, so canPrefillLogin
     * can run here. State is settled before formView.init receives viewType and the prefill
     * e-mail, and listeners are attached last.
     */
    EmailLoginDelegate(LoginSignupActivity loginSignupActivity, Bundle bundle) {
        this.activity = loginSignupActivity;
        this.root = loginSignupActivity.findViewById(R.id.parent);
        this.formView = (LoginSignupFormView) loginSignupActivity.findViewById(R.id.loginSignupLayout);
        // On recreation the saved state wins, and the flag makes the first restoreFormView apply
        // it without animation.
        if (bundle != null) {
            this.drawerOpen = bundle.getBoolean(KEY_IS_DRAWER_OPEN);
            this.drawerDismissed = bundle.getBoolean(KEY_IS_DRAWER_DISMISSED);
            this.viewType = (LoginSignupFormView.LoginSignupViewType) bundle.getSerializable(KEY_VIEW_TYPE);
            this.isShowPassword = bundle.getBoolean(KEY_IS_SHOW_PASSWORD);
            this.isAnimateAutomatically = true;
        } else {
            this.drawerDismissed = false;
            this.isAnimateAutomatically = false;
            // When prefill applies, the drawer opens on the SIGN_IN form at the first restore.
            if (canPrefillLogin()) {
                this.drawerOpen = true;
                this.isAnimateAutomatically = true;
                this.viewType = LoginSignupFormView.LoginSignupViewType.SIGN_IN;
            } else {
                this.drawerOpen = false;
                this.isAnimateAutomatically = false;
                this.viewType = loginSignupActivity.getActivityType().getDefaultFormViewType();
            }
        }
        // The sign-up option's last argument is true only when Google login is disabled; the
        // sign-in option always passes false.
        this.goToSignUpViewModel = new EmailLoginOptionViewModel(loginSignupActivity.getApplication(), true,
                loginSignupActivity.getString(R.string.CREATE_BRAND_ACCOUNT, loginSignupActivity.getString(R.string.BRAND_NAME)),
                () -> onSignUpClicked(loginSignupActivity), !loginSignupActivity.isGoogleLoginEnabled());
        this.goToLoginViewModel = new EmailLoginOptionViewModel(loginSignupActivity.getApplication(), true,
                loginSignupActivity.getString(R.string.LOGIN_SCREEN_BUTTON_SIGNIN), () -> onSignInClicked(loginSignupActivity), false);
        // Close buttons follow the initial drawer state.
        this.activity.updateCloseButtonsVisibility(this.drawerOpen);
        this.formView.init(this.viewType, getPrefillEmail());
        // Only on a fresh start, so recreation does not reset the opt-in default.
        if (bundle == null) {
            // E-mail opt-in starts checked only outside the EU
            this.formView.checkOrUncheckEmails(!KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).isMemberOfEu());
        }
        assignListeners();
    }
}
