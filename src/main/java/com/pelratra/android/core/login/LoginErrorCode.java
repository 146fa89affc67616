package com.pelratra.android.core.login;

/**
 * What the user has to do after a failed or redirected social login.
 */
public enum LoginErrorCode {
    NONE,
    CONFIRM_PASSWORD,
    LINK_EXISTING_ACCOUNT
}
