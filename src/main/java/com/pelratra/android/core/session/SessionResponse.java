/*
 * Gson model for the session update reply, holding success, an error code and a message. It counts
 * as a session error only when the error code is exactly ANONYMOUS_ACCESS_DENIED.
 */
package com.pelratra.android.core.session;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.net.SessionErrorAware;

import java.util.Locale;

public class SessionResponse implements SessionErrorAware {

    private static final String ERROR_CODE_EXPIRED_SESSION = "ANONYMOUS_ACCESS_DENIED";

    @SerializedName("success")
    private final boolean success;

    @SerializedName("errorCode")
    private final String errorCode;

    @SerializedName("error")
    private final String message;

    /**
     * Gson can call this before filling in the fields present in the JSON, so a reply without
     * success reads as failed, with no code or message.
     */
    private SessionResponse() {
        this(false, null, null);
    }

    public SessionResponse(boolean success, String errorCode, String message) {
        this.success = success;
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public boolean isSessionError() {
        return ERROR_CODE_EXPIRED_SESSION.equals(errorCode);
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        if (success) {
            return "success";
        } else {
            // Locale.ROOT keeps the text independent of the device locale, and a null code or
            // message prints as null.
            return String.format(Locale.ROOT, "errorCode: %s message: %s", errorCode, message);
        }
    }
}
