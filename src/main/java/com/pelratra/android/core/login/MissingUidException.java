package com.pelratra.android.core.login;

/**
 * A successful login response without a user id.
 */
public class MissingUidException extends IllegalStateException {

    public MissingUidException(BaseResponse response) {
        super("status: " + response.getStatus() + ", uid: " + response.getUid());
    }
}
