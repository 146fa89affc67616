/*
 * Gson-read reply to a push-token registration; success comes from the JSON "success" field and
 * defaults to false.
 */
package com.pelratra.android.push;

import com.google.gson.annotations.SerializedName;

public final class PushRegistrationResponse {

    @SerializedName("success")
    private final boolean success;

    public PushRegistrationResponse() {
        success = false;
    }

    public boolean isSuccess() {
        return success;
    }

}
