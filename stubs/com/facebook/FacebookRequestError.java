// Stand-in for com.facebook.FacebookRequestError of the Facebook SDK (facebook-core, off the build, see FacebookSdk):
// why a Graph request failed.
package com.facebook;

public final class FacebookRequestError {
    private final String errorMessage;

    FacebookRequestError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "FacebookRequestError: " + errorMessage;
    }
}
