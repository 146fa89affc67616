// Stand-in for com.facebook.login.LoginResult of the Facebook login SDK (facebook-login, off the build, see
// LoginManager): a login's access token.
package com.facebook.login;

import com.facebook.AccessToken;

public final class LoginResult {
    private final AccessToken accessToken;

    LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
