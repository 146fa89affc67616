package com.pelratra.android.core.login;

import com.google.gson.annotations.SerializedName;

/**
 * The answer of the login endpoints.
 */
public class BaseResponse {

    @SerializedName("status")
    private LoginResponseStatus status;

    @SerializedName("uid")
    private String uid;

    @SerializedName("formToken")
    private String formToken;

    @SerializedName("message")
    private String message;

    @SerializedName("redirectMessage")
    private RedirectMessage redirectMessage;

    /**
     * @throws IllegalStateException when the response has no status
     */
    public LoginResponseStatus getStatus() {
        if (status == null) {
            throw new IllegalStateException("Login response without status");
        }
        return status;
    }

    public String getUid() {
        return uid;
    }

    public String getFormToken() {
        return formToken;
    }

    public String getMessage() {
        return message;
    }

    /**
     * @throws IllegalStateException when the response has no redirect message
     */
    public RedirectMessage getRedirectMessage() {
        if (redirectMessage == null) {
            throw new IllegalStateException("Login response without redirect message");
        }
        return redirectMessage;
    }

    /**
     * What the server asks the user to do before the login can complete.
     */
    public static class RedirectMessage {

        @SerializedName("action")
        private LoginErrorCode action;

        public LoginErrorCode getLoginStateRedirectAction() {
            return action == null ? LoginErrorCode.NONE : action;
        }
    }
}
