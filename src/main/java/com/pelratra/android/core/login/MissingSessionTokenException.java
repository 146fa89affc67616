package com.pelratra.android.core.login;

/**
 * A successful login after which no session token is stored.
 */
public class MissingSessionTokenException extends IllegalStateException {

    public MissingSessionTokenException(BaseResponse response) {
        super("status: " + response.getStatus() + ", uid: " + response.getUid());
    }
}
