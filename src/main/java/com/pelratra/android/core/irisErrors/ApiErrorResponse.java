package com.pelratra.android.core.irisErrors;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.net.ResponseBodies;
import com.pelratra.android.core.util.CrashReporter;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import retrofit2.Response;

/**
 * The error body of a failed API call: one error code and message, and possibly a list of errors.
 */
public class ApiErrorResponse {

    private static final String ERROR_CODE_INVALID_SESSION = "INVALID_SESSION";

    @SerializedName("errorCode")
    private String errorCode;

    @SerializedName("errorMessage")
    private String errorMessage;

    @SerializedName("errors")
    private List<IrisError> errors;

    /**
     * Parses the error body of the response; a missing or unreadable body gives an empty response.
     */
    public static ApiErrorResponse fromResponse(Response<?> response) {
        try {
            String rawBody = ResponseBodies.extractRawBody(response);
            ApiErrorResponse parsed = rawBody == null ? null : new Gson().fromJson(rawBody, ApiErrorResponse.class);
            return parsed == null ? new ApiErrorResponse() : parsed;
        } catch (IOException | JsonParseException e) {
            CrashReporter.crashlytics(e);
            return new ApiErrorResponse();
        }
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public List<IrisError> getErrors() {
        return errors == null ? Collections.emptyList() : errors;
    }

    /**
     * Whether the error code, or the code of one of the listed errors, is the given code.
     */
    public boolean containsError(String code) {
        if (code == null) {
            return false;
        }
        if (code.equals(errorCode)) {
            return true;
        }
        for (IrisError error : getErrors()) {
            if (code.equals(error.getErrorCode())) {
                return true;
            }
        }
        return false;
    }

    public boolean isEmpty() {
        return errorCode == null && errorMessage == null && getErrors().isEmpty();
    }

    public boolean isInvalidSession() {
        return containsError(ERROR_CODE_INVALID_SESSION);
    }
}
