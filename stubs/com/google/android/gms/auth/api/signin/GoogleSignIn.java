// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignIn of Google Sign-In (play-services-auth, whose sign-in
// classes are off the build: their sign-in runs only inside Google Play services). The client's sign-in asks the
// device's account chooser for a Google account; the chooser's answer is the account the user picked (AccountManager's
// KEY_ACCOUNT_NAME, a Google account's name being its e-mail), or none when the user backed out. The account signed
// in carries what the options asked for: its e-mail, and an id token naming it to the server whose client id they give.
// The id token is a JSON Web Token with the usual claims (issuer, audience, subject, e-mail) and no signature: Google's
// keys are not here.
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class GoogleSignIn {
    static final String ACCOUNT_TYPE = "com.google";
    /** The status of a sign-in the user backed out of. */
    private static final int SIGN_IN_CANCELLED = 12501;

    /** The options of the sign-in whose chooser is open. */
    static volatile GoogleSignInOptions pendingOptions;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    /** The account of the chooser's answer, or the sign-in's failure when the user picked none. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInOptions options = pendingOptions;
        String name = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (options == null || name == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        pendingOptions = null;
        return Tasks.forResult(new GoogleSignInAccount(options.requestEmail ? name : null,
                options.serverClientId == null ? null : idToken(name, options)));
    }

    private static String idToken(String name, GoogleSignInOptions options) {
        try {
            long now = System.currentTimeMillis() / 1000;
            JSONObject claims = new JSONObject()
                    .put("iss", "https://accounts.google.com")
                    .put("aud", options.serverClientId)
                    .put("sub", subject(name))
                    .put("iat", now)
                    .put("exp", now + 3600);
            if (options.requestEmail) {
                claims.put("email", name).put("email_verified", true);
            }
            return part(new JSONObject().put("alg", "none").put("typ", "JWT").toString()) + "." + part(claims.toString()) + ".";
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The account's lasting id: 21 digits drawn from its name, the same at every sign-in. */
    private static String subject(String name) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(name.toLowerCase().getBytes(StandardCharsets.UTF_8));
            String digits = new BigInteger(1, hash).toString();
            return "1" + digits.substring(0, 20);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String part(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
