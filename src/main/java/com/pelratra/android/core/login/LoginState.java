/*
 * Immutable value carried through the login flow. The two short constructors delegate to the
 * eight-argument one and set every field they do not take to null, so callers should read only the
 * getters that fit the state type. Instances compare by all fields, and toString prints only the
 * method, the state type and the redirect action.
 */
package com.pelratra.android.core.login;

/**
 * A step of a login, signup, link or logout. Error and redirect states carry what the login
 * screens need to continue: the message, the account emails, the token and the social user id.
 */
public class LoginState {

    /**
     * REDIRECT is the only type the redirect constructor produces; the other types come from the
     * two-argument or the full constructor.
     */
    public enum LoginStateType {
        LOGGED_IN,
        NOT_LOGGED_IN,
        LOGIN_SUCCESS,
        LOGIN_ERROR,
        SIGNUP_SUCCESS,
        SIGNUP_ERROR,
        LINK_ERROR,
        LOGOUT_SUCCESS,
        REDIRECT
    }

    private final LoginMethod loginMethod;
    private final LoginStateType state;
    private final String errorMessage;
    private final String redirectKayakEmail;
    private final String redirectSocialEmail;
    private final String redirectToken;
    private final String redirectUserId;
    private final LoginErrorCode redirectAction;

    /**
     * All six detail fields are null here, including the redirect action; for example new
     * LoginState(GOOGLE, LOGIN_SUCCESS) carries no message.
     */
    public LoginState(LoginMethod loginMethod, LoginStateType state) {
        this(loginMethod, state, null, null, null, null, null, null);
    }

    /**
     * A redirect: the server needs the user to confirm or link an account before signing in.
     */
    public LoginState(LoginMethod loginMethod, String redirectKayakEmail, String redirectSocialEmail, String redirectToken,
                      String redirectUserId, LoginErrorCode redirectAction) {
        // The error message is null here, since a redirect carries no error.
        this(loginMethod, LoginStateType.REDIRECT, null, redirectKayakEmail, redirectSocialEmail, redirectToken, redirectUserId, redirectAction);
    }

    /**
     * No check is made on the arguments, so any mix of state type and detail fields is accepted; a
     * LOGIN_ERROR can also carry redirect data.
     */
    public LoginState(LoginMethod loginMethod, LoginStateType state, String errorMessage, String redirectKayakEmail,
                      String redirectSocialEmail, String redirectToken, String redirectUserId, LoginErrorCode redirectAction) {
        this.loginMethod = loginMethod;
        this.state = state;
        this.errorMessage = errorMessage;
        this.redirectKayakEmail = redirectKayakEmail;
        this.redirectSocialEmail = redirectSocialEmail;
        this.redirectToken = redirectToken;
        this.redirectUserId = redirectUserId;
        this.redirectAction = redirectAction;
    }

    public LoginMethod getLoginMethod() {
        return loginMethod;
    }

    public LoginStateType getState() {
        return state;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getRedirectKayakEmail() {
        return redirectKayakEmail;
    }

    public String getRedirectSocialEmail() {
        return redirectSocialEmail;
    }

    public String getRedirectToken() {
        return redirectToken;
    }

    public String getRedirectUserId() {
        return redirectUserId;
    }

    public LoginErrorCode getRedirectAction() {
        return redirectAction;
    }

    /**
     * Enums are compared by identity and strings with Objects.equals, so two null fields count as
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LoginState that = (LoginState) o;
        return loginMethod == that.loginMethod
                && state == that.state
                && java.util.Objects.equals(errorMessage, that.errorMessage)
                && java.util.Objects.equals(redirectKayakEmail, that.redirectKayakEmail)
                && java.util.Objects.equals(redirectSocialEmail, that.redirectSocialEmail)
                && java.util.Objects.equals(redirectToken, that.redirectToken)
                && java.util.Objects.equals(redirectUserId, that.redirectUserId)
                && redirectAction == that.redirectAction;
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields that equals compares, which keeps the two consistent.
        return java.util.Objects.hash(loginMethod, state, errorMessage, redirectKayakEmail, redirectSocialEmail, redirectToken,
                redirectUserId, redirectAction);
    }

    @Override
    public String toString() {
        // Leaves out the message, the emails, the token and the user id, so two states that differ
        // only in those fields print the same.
        return "LoginState{" + loginMethod + ", " + state + ", " + redirectAction + "}";
    }
}
