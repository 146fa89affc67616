// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInOptions of Google Sign-In (play-services-base and
// play-services-auth, whose sign-in classes are off the build: their sign-in runs only inside Google Play services). What
// the app asks of a sign-in: an id token for its server's client id, the account's e-mail.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    /** The plain sign-in: no id token, no e-mail. */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null, false);

    /** The client id of the server the id token is for (its audience), or null when no id token is asked for. */
    final String serverClientId;
    final boolean requestEmail;

    private GoogleSignInOptions(String serverClientId, boolean requestEmail) {
        this.serverClientId = serverClientId;
        this.requestEmail = requestEmail;
    }

    public static final class Builder {
        private String serverClientId;
        private boolean requestEmail;

        public Builder(GoogleSignInOptions options) {
            serverClientId = options.serverClientId;
            requestEmail = options.requestEmail;
        }

        public Builder requestIdToken(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        public Builder requestEmail() {
            requestEmail = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(serverClientId, requestEmail);
        }
    }
}
