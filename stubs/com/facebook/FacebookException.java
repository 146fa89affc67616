// Stand-in for com.facebook.FacebookException of the Facebook SDK (facebook-core, off the build, see FacebookSdk): a
// login or Graph request that failed.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
