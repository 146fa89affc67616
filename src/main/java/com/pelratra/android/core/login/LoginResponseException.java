package com.pelratra.android.core.login;

/**
 * A login response with the ERROR status. The message is the one the server sent for the user.
 */
public class LoginResponseException extends RuntimeException {

    private final String uid;
    private final String formToken;

    public LoginResponseException(BaseResponse response) {
        super(response.getMessage());
        this.uid = response.getUid();
        this.formToken = response.getFormToken();
    }

    public String getUid() {
        return uid;
    }

    public String getFormToken() {
        return formToken;
    }
}
