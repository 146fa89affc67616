// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInAccount of Google Sign-In (play-services-base, whose
// sign-in classes are off the build, see GoogleSignInOptions): the Google account the user signed in with, its e-mail
// and the id token that names it to the app's server, as the sign-in's options asked for them.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String email;
    private final String idToken;

    GoogleSignInAccount(String email, String idToken) {
        this.email = email;
        this.idToken = idToken;
    }

    /** The account's e-mail, or null when the sign-in did not ask for it. */
    public String getEmail() {
        return email;
    }

    /** The id token for the server the sign-in named, or null when it asked for none. */
    public String getIdToken() {
        return idToken;
    }
}
