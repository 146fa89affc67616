// Stand-in for com.facebook.GraphRequest of the Facebook SDK (facebook-core, off the build, see FacebookSdk): the Graph
// API's /me for an access token, answered from the token (see AccessToken): "id" always, and the fields the request's
// "fields" parameter names that the account has. The answer comes on the main thread, as the SDK's does.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public final class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject jsonObject, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public Bundle getParameters() {
        return parameters;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        GraphResponse response = me();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onCompleted(response.getJSONObject(), response);
            }
        });
    }

    private GraphResponse me() {
        JSONObject account = accessToken == null ? null : AccessToken.account(accessToken.getToken());
        if (account == null) {
            return new GraphResponse(null, new FacebookRequestError("Invalid OAuth access token"));
        }
        try {
            JSONObject me = new JSONObject().put("id", account.getString("id"));
            String fields = parameters == null ? null : parameters.getString("fields");
            if (fields != null) {
                for (String field : fields.split(",")) {
                    String name = field.trim();
                    if (!name.isEmpty() && !name.equals("id") && account.has(name)) {
                        me.put(name, account.get(name));
                    }
                }
            }
            return new GraphResponse(me, null);
        } catch (JSONException e) {
            return new GraphResponse(null, new FacebookRequestError(e.getMessage()));
        }
    }
}
