package com.pelratra.android.core.login;

/**
 * The account and method of the last successful login, used to prefill the login screens.
 */
public class LastLoginInfo {

    private final String email;
    private final LoginMethod method;

    public LastLoginInfo(String email, LoginMethod method) {
        this.email = email;
        this.method = method;
    }

    public String getEmail() {
        return email;
    }

    public LoginMethod getMethod() {
        return method;
    }
}
