/*
 * Holds the server's answer to whether a result is saved, which Gson reads from the JSON fields
 * success, errorCode and saved. The constructor sets false and null defaults, so a reply without
 * those fields reads as a failure. Call isSuccess() before isSaved(). The two error checks hold
 * only when success is false.
 */
package com.pelratra.android.streamingsearch.results.details.common;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.net.SessionErrorAware;
import com.pelratra.android.core.util.ObjectUtils;

public class IsResultSavedResponse implements SessionErrorAware {

    @SerializedName("success")
    private final boolean success;

    @SerializedName("errorCode")
    private final String errorCode;

    @SerializedName("saved")
    private final boolean saved;

    public IsResultSavedResponse() {
        super();
        success = false;
        errorCode = null;
        saved = false;
    }

    public boolean isLoggedOutFailure() {
        return !success && ObjectUtils.eq(errorCode, "NOT_LOGGED_IN");
    }

    public boolean isSaved() {
        if (!success) {
            // This keeps the default false from being read as a real "not saved" answer when the
            // request failed.
            throw new IllegalStateException("illegal to call isSaved() when success == false");
        }
        return saved;
    }

    @Override
    public boolean isSessionError() {
        return !success && ObjectUtils.eq(errorCode, "INVALID_SESSION");
    }

    public boolean isSuccess() {
        return success;
    }
}
