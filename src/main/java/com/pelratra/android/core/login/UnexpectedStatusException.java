package com.pelratra.android.core.login;

/**
 * A login response whose status the flow does not accept.
 */
public class UnexpectedStatusException extends IllegalStateException {

    public UnexpectedStatusException(BaseResponse response) {
        super("status: " + response.getStatus() + ", uid: " + response.getUid());
    }
}
