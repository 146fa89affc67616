package com.pelratra.android.core.login;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to exchanging a partner token for a session token.
 */
public class AuthTokenResponse {

    @SerializedName("success")
    private boolean successful;

    @SerializedName("token")
    private String token;

    @SerializedName("email")
    private String email;

    public boolean isSuccessful() {
        return successful && token != null;
    }

    public String getToken() {
        return token;
    }

    public String getEmail() {
        return email;
    }
}
