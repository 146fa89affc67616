// Stand-in for com.facebook.AccessToken of the Facebook SDK (facebook-core, off the build, see FacebookSdk): the token
// the provider's login page issues for the account the user signed in with. The provider is not here: the token itself
// carries what its Graph API answers of the account (GraphRequest reads it, as the app's server does), in base64url
// JSON: the account's id and, where the account has one and the login asked for the "email" permission, its
// e-mail. An account signed in with an e-mail address has that e-mail; one signed in with another name (a phone
// number, a user name) has none.
package com.facebook;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;

public final class AccessToken {
    private static final String EMAIL_PERMISSION = "email";

    private final String token;

    private AccessToken(String token) {
        this.token = token;
    }

    /** The token issued for the account of that name, with the permissions the login asked for. */
    public static AccessToken forAccount(String account, Collection<String> permissions) {
        try {
            JSONObject claims = new JSONObject().put("id", userId(account));
            if (permissions.contains(EMAIL_PERMISSION) && account.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                claims.put("email", account);
            }
            String token = Base64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8),
                    Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            return new AccessToken(token);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the provider knows of the token's account, or null for a token it did not issue. */
    static JSONObject account(String token) {
        try {
            return new JSONObject(new String(Base64.decode(token, Base64.URL_SAFE), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException | JSONException e) {
            return null;
        }
    }

    /** The account's lasting id: 15 digits drawn from its name, the same at every login. */
    private static String userId(String account) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(account.toLowerCase().getBytes(StandardCharsets.UTF_8));
            return "10" + new BigInteger(1, hash).toString().substring(0, 13);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getToken() {
        return token;
    }
}
