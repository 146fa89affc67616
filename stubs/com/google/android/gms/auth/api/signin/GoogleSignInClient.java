// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInClient of Google Sign-In (play-services-auth, whose
// sign-in classes are off the build, see GoogleSignInOptions). Its sign-in is the device's account chooser for Google
// accounts, an activity of the system outside the app, started by the app for its result; GoogleSignIn reads the answer.
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    /** The account chooser, for a result; the sign-in's options wait for its answer. */
    public Intent getSignInIntent() {
        GoogleSignIn.pendingOptions = options;
        return AccountManager.newChooseAccountIntent(null, null, new String[] {GoogleSignIn.ACCOUNT_TYPE}, null, null, null, null);
    }

    /**
     * The app is signed out of the Google account: no sign-in waits for an answer any more. Nothing else is kept, so
     * the next sign-in asks for the account again.
     */
    public Task<Void> signOut() {
        GoogleSignIn.pendingOptions = null;
        return Tasks.forResult(null);
    }
}
