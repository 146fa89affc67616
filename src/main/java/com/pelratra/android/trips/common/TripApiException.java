package com.pelratra.android.trips.common;

import android.content.Context;
import android.text.TextUtils;

/**
 * The trips API answered, but said the request failed; the code and message are the server's.
 */
public class TripApiException extends RuntimeException {

    private final String errorCode;

    public TripApiException(String errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * The server's message, or the given default when it sent none.
     */
    public String getDisplayMessage(Context context, int defaultMessageId) {
        return TextUtils.isEmpty(getMessage()) ? context.getString(defaultMessageId) : getMessage();
    }
}
