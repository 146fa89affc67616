/*
 * Holds the signed-in user's login email, user id and signed-in flag, filled from a JSON string by
 * deserializeFromJson. Until that call succeeds, the fields keep their defaults of empty strings
 * and false.
 */
package com.pelratra.android.login.state;

import com.pelratra.android.core.util.CrashReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginState {

    public static final String KEY = "userlogin_json";

    private static final String LOGIN_KEY = "login";
    private static final String UID_KEY = "UID_key";
    private static final String IS_SIGNEDIN_KEY = "is_signed_in";

    private String loginEmail = "";
    private String uid = "";
    private boolean isSignedIn = false;

    public UserLoginState() {

    }

    /**
     * A null string leaves every field unchanged. Malformed JSON throws in the JSONObject
     * constructor before any field is assigned, so the previous values survive and the exception
     * goes to the crash reporter. A key that is missing falls back to an empty string or false.
     */
    public void deserializeFromJson(String jsonString) {
        if (jsonString != null) {
            try {
                JSONObject jobj = new JSONObject(jsonString);
                loginEmail = jobj.optString(LOGIN_KEY, "");
                uid = jobj.optString(UID_KEY, "");
                isSignedIn = jobj.optBoolean(IS_SIGNEDIN_KEY, false);

            } catch (JSONException e) {
                CrashReporter.crashlytics(e);
            }
        }
    }

    public String getLoginEmail() {
        return loginEmail;
    }

    public String getUid() {
        return uid;
    }

    public boolean isSignedIn() {
        return isSignedIn;
    }

}
