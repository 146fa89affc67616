// Stand-in for com.facebook.login.LoginManager of the Facebook login SDK (facebook-login, off the build: its login runs
// in the Facebook app or in the provider's pages through the SDK's own activities, none of which this device hosts).
// The login opens the provider's login page in the browser, outside the app, for a result; its answer is the account
// the user signed in with there (AccountManager's KEY_ACCOUNT_NAME), or none when the user backed out. The callback
// registered on the app's CallbackManager hears the login's end: the access token issued for that account (see
// AccessToken), the cancel, or an error.
package com.facebook.login;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LoginManager {
    /** The request code of the login page: its answer comes back to the activity with it. */
    private static final int LOGIN_REQUEST_CODE = 0xface;
    private static LoginManager instance;

    /** The permissions of the login whose page is open. */
    private volatile List<String> pendingPermissions;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManager.Registry) callbackManager).register(LOGIN_REQUEST_CODE, (resultCode, data) -> onLoginPageResult(resultCode, data, callback));
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        String appId = FacebookSdk.getApplicationId();
        pendingPermissions = new ArrayList<>(permissions);
        Uri page = Uri.parse("https://www.facebook.com/dialog/oauth").buildUpon()
                .appendQueryParameter("client_id", appId)
                .appendQueryParameter("redirect_uri", "fb" + appId + "://authorize")
                .appendQueryParameter("response_type", "token")
                .appendQueryParameter("scope", TextUtils.join(",", permissions))
                .build();
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, page), LOGIN_REQUEST_CODE);
    }

    public void logOut() {
    }

    private void onLoginPageResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        List<String> permissions = pendingPermissions;
        pendingPermissions = null;
        String account = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else if (permissions == null || account == null) {
            callback.onError(new FacebookException("The login page answered no account"));
        } else {
            callback.onSuccess(new LoginResult(AccessToken.forAccount(account, permissions)));
        }
    }
}
