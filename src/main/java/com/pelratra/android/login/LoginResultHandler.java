/*
 * Turns LoginState updates from the login flow into actions on LoginSignupActivity. A successful
 * login dispatches a result intent, and errors and redirects open dialogs or error messages. An
 * error that carries a redirect action, and every redirect, is routed first by redirect action and
 * then by login method to a ConfirmPasswordDialog, NoAccountDialog or link dialog. Most dialogs
 * are handed to the activity through addPendingAction instead of being shown inline, and the
 * buttons are re-enabled afterwards. Errors without a redirect go through onError, which picks a
 * text message, a no-internet dialog or a generic message and then calls onLoginAborted.
 */
package com.pelratra.android.login;

import android.content.Intent;

import com.pelratra.android.common.uicomponents.SimpleDialog;
import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.login.LoginErrorCode;
import com.pelratra.android.core.login.LoginMethod;
import com.pelratra.android.core.login.LoginState;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.login.accountdialog.ConfirmPasswordDialog;
import com.pelratra.android.login.accountdialog.ConnectWithGoogleDialog;
import com.pelratra.android.login.accountdialog.NoAccountDialog;
import com.pelratra.android.swoodoo.R;

public class LoginResultHandler {

    /**
     * The only state: it supplies the fragment managers, strings, pending actions and the button
     * and result callbacks used by every handler.
     */
    private LoginSignupActivity activity;

    public LoginResultHandler(LoginSignupActivity activity) {
        this.activity = activity;
    }

    /**
     * A null state is ignored, and any state value not listed in the switch leaves the screen
     * unchanged.
     */
    public void onLoginStateUpdated(LoginState loginState) {
        if (loginState == null) {
            return;
        }
        switch (loginState.getState()) {
            case LOGGED_IN:
            case LOGIN_SUCCESS:
            case SIGNUP_SUCCESS:
                handleSuccessfulLogin();
                break;
            case LOGIN_ERROR:
            case LINK_ERROR:
            case SIGNUP_ERROR:
                handleError(loginState);
                break;
            case REDIRECT:
                handleRedirect(loginState);
                break;
        }
    }

    private void handleError(LoginState loginState) {
        // A null redirect action means a plain error; the NONE case below also ends in onError, so
        // both get the same message handling.
        LoginErrorCode redirectAction = loginState.getRedirectAction();
        String errorMessage = loginState.getErrorMessage();
        if (redirectAction == null) {
            onError(errorMessage);
        } else {
            LoginMethod loginMethod = loginState.getLoginMethod();
            String kayakEmail = loginState.getRedirectKayakEmail();
            String socialEmail = loginState.getRedirectSocialEmail();
            String token = loginState.getRedirectToken();
            String id = loginState.getRedirectUserId();

            // The redirect fields are read once before the switch and captured by the lambdas, so
            // a dialog run later still uses this state's values.
            switch (redirectAction) {
                case LINK_EXISTING_ACCOUNT:
                    // Only this case uses the Kayak email and bundles the social email and token
                    // into SocialLoginParams; the dialog goes through the social login delegate
                    // rather than a pending action.
                    SocialLoginController.SocialLoginParams socialLoginParams = new SocialLoginController.SocialLoginParams(socialEmail, token);
                    activity.getSocialLoginDelegate().showLinkDialog(loginMethod, kayakEmail, socialLoginParams, id, errorMessage);
                    activity.reEnableAllButtons();
                    break;
                case CONFIRM_PASSWORD:
                    // The dialog variant follows what the provider supplies: Facebook passes
                    // email, token and user id, Google passes email and token, and Naver and
                    // Booking pass only the token. Kayak, stored and token logins throw, and any
                    // other method queues nothing, though the buttons are still re-enabled.
                    switch (loginMethod) {
                        case FACEBOOK:
                            activity.addPendingAction(() -> showFacebookConfirmErrorDialog(loginMethod, socialEmail, token, id, errorMessage));
                            break;
                        case GOOGLE:
                            activity.addPendingAction(() -> showGoogleConfirmErrorDialog(loginMethod, socialEmail, token, errorMessage));
                            break;
                        case NAVER:
                        case BOOKING:
                            activity.addPendingAction(() -> showTokenConfirmErrorDialog(loginMethod, token, errorMessage));
                            break;
                        case KAYAK:
                        case STORED:
                        case TOKEN:
                            throw new IllegalStateException("You must handle confirm password errors for: " + loginMethod);
                        default:
                            break;
                    }
                    activity.reEnableAllButtons();
                    break;
                case NONE:
                    onError(errorMessage);
                    break;
                default:
                    throw new IllegalStateException("Unknown redirect action" + redirectAction);
            }
        }
    }

    /**
     * Redirects use the same dialog classes as handleError but pass null as the error message, so
     * the confirm dialogs open without error text.
     */
    private void handleRedirect(LoginState loginState) {
        LoginMethod loginMethod = loginState.getLoginMethod();
        LoginErrorCode redirectAction = loginState.getRedirectAction();
        String socialEmail = loginState.getRedirectSocialEmail();
        String token = loginState.getRedirectToken();
        String id = loginState.getRedirectUserId();

        switch (redirectAction) {
            case NONE:
                // Facebook also passes the user id to NoAccountDialog; Google, Naver and Booking
                // pass only email and token.
                switch (loginMethod) {
                    case FACEBOOK:
                        activity.addPendingAction(() -> showFacebookNoAccountDialog(loginMethod, socialEmail, token, id));
                        break;
                    case GOOGLE:
                    case NAVER:
                    case BOOKING:
                        activity.addPendingAction(() -> showNoAccountDialog(loginMethod, socialEmail, token));
                        break;
                    case KAYAK:
                    case STORED:
                    case TOKEN:
                        throw new IllegalStateException("You must handle showing a no account dialog for: " + loginMethod);
                    default:
                        break;
                }
                break;
            case CONFIRM_PASSWORD:
                switch (loginMethod) {
                    case FACEBOOK:
                        activity.addPendingAction(() -> showFacebookConfirmDialog(loginMethod, socialEmail, token, id));
                        break;
                    case GOOGLE:
                        activity.addPendingAction(() -> showGoogleConfirmDialog(loginMethod, socialEmail, token));
                        break;
                    case NAVER:
                    case BOOKING:
                        activity.addPendingAction(() -> showTokenConfirmDialog(loginMethod, token));
                        break;
                    case KAYAK:
                    case STORED:
                    case TOKEN:
                        throw new IllegalStateException("You must handle confirming password for: " + loginMethod);
                    default:
                        break;
                }
                break;
            case LINK_EXISTING_ACCOUNT:
                activity.addPendingAction(() -> showLinkAccountDialog(socialEmail));
                break;
            default:
                throw new IllegalStateException("Unknown redirect action " + redirectAction);

        }
        // Reached after every case that does not throw, so the buttons come back on whether or not
        // a dialog was queued.
        activity.reEnableAllButtons();
    }

    private void handleSuccessfulLogin() {
        // The result intent carries no extras.
        activity.dispatchResult(new Intent());
    }

    /**
     * The ConfirmPasswordDialog.showWith overloads differ by argument count: six for Facebook with
     * its id, five for Google, four for token-only logins. The error and plain variants differ
     * only in passing errorMessage or null.
     */
    private void showFacebookConfirmErrorDialog(LoginMethod loginMethod, String facebookEmail, String token, String id, String errorMessage) {
        ConfirmPasswordDialog.showWith(loginMethod, activity.getSupportFragmentManager(), facebookEmail, token, id, errorMessage);
    }

    private void showGoogleConfirmErrorDialog(LoginMethod loginMethod, String googleEmail, String token, String errorMessage) {
        ConfirmPasswordDialog.showWith(loginMethod, activity.getSupportFragmentManager(), googleEmail, token, errorMessage);
    }

    private void showTokenConfirmErrorDialog(LoginMethod loginMethod, String token, String errorMessage) {
        ConfirmPasswordDialog.showWith(loginMethod, activity.getSupportFragmentManager(), token, errorMessage);
    }

    private void showFacebookConfirmDialog(LoginMethod loginMethod, String socialEmail, String token, String id) {
        ConfirmPasswordDialog.showWith(loginMethod, activity.getSupportFragmentManager(), socialEmail, token, id, null);
    }

    private void showTokenConfirmDialog(LoginMethod loginMethod, String token) {
        ConfirmPasswordDialog.showWith(loginMethod, activity.getSupportFragmentManager(), token, null);
    }

    private void showGoogleConfirmDialog(LoginMethod loginMethod, String socialEmail, String token) {
        ConfirmPasswordDialog.showWith(loginMethod, activity.getSupportFragmentManager(), socialEmail, token, null);
    }

    /**
     * Uses the framework fragment manager from getFragmentManager, while the other dialogs use the
     * support one.
     */
    private void showLinkAccountDialog(String socialEmail) {
        ConnectWithGoogleDialog.withEmail(socialEmail).show(activity.getFragmentManager(), ConnectWithGoogleDialog.TAG);
    }

    private void showFacebookNoAccountDialog(LoginMethod loginMethod, String facebookNoAccountEmail, String token, String facebookId) {
        NoAccountDialog.showWith(loginMethod, activity.getSupportFragmentManager(), facebookNoAccountEmail, token, facebookId);
    }

    private void showNoAccountDialog(LoginMethod loginMethod, String socialEmail, String token) {
        NoAccountDialog.showWith(loginMethod, activity.getSupportFragmentManager(), socialEmail, token);
    }

    /**
     * For failures with no LoginState: the null message makes onError choose between the
     * no-internet dialog and the generic message.
     */
    public void onGeneralError() {
        onError(null);
    }

    /**
     * A non-blank message wins even when the device is offline; connectivity is checked only when
     * there is no message. The no-internet dialog is shown directly, and the other two are handed
     * over as pending actions. onLoginAborted runs in all three cases.
     */
    private void onError(String message) {
        if (StringUtils.hasText(message)) {
            activity.addPendingAction(() -> showErrorDialog(message));
        } else if (NetworkUtils.deviceIsOffline(activity)) {
            activity.showNoInternetDialog();
        } else {
            activity.addPendingAction(this::showGeneralErrorDialog);
        }
        activity.onLoginAborted();
    }

    private void showErrorDialog(String message) {
        SimpleDialog.showDialog(activity.getSupportFragmentManager(), message);
    }

    private void showGeneralErrorDialog() {
        SimpleDialog.showDialog(activity.getSupportFragmentManager(), activity.getString(R.string.LOGIN_GENERAL_ERROR));
    }

}
