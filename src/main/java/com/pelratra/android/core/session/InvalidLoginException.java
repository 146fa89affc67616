package com.pelratra.android.core.session;

import com.google.gson.Gson;

/**
 * The server rejected the session or its login. When the login itself is no longer valid, the
 * user has to be logged out; the error body the server sent is kept for the crash log.
 */
public class InvalidLoginException extends RuntimeException {

    private final boolean logUserOut;
    private final Object errorObject;

    public InvalidLoginException(String message, boolean logUserOut, Object errorObject) {
        super(message);
        this.logUserOut = logUserOut;
        this.errorObject = errorObject;
    }

    public boolean shouldLogUserOut() {
        return logUserOut;
    }

    public Object getErrorObject() {
        return errorObject;
    }

    /**
     * The error body as JSON: a string body as it is, any other object serialized.
     */
    public String getResponseJson() {
        if (errorObject == null || errorObject instanceof String) {
            return (String) errorObject;
        }
        return new Gson().toJson(errorObject);
    }
}
