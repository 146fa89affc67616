/*
 * Holds an error's id, code and message, filled either by Gson from the keys "id", "code" and
 * "message" or through the public constructor. The is…Error methods classify the error by
 * comparing code with four fixed strings through ObjectUtils.eq, so at most one of them is true
 * for a given code. The parcel form keeps the three strings in the order id, code, message.
 */
package com.pelratra.android.streamingsearch.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ObjectUtils;

/**
 * Error block of a search or details response: an id, a code naming the kind of failure and a
 * message for the logs.
 */
public class ErrorDetails implements Parcelable {

    /**
     * Each constant is checked by exactly one is…Error method, and a code outside these four makes
     * every check false.
     */
    private static final String CODE_SESSION = "INVALID_SESSION";
    private static final String CODE_SEARCH_EXPIRED = "SEARCH_EXPIRED";
    private static final String CODE_SEARCH_START = "SEARCH_START_ERROR";
    private static final String CODE_RESULT_NOT_FOUND = "RESULT_NOT_FOUND";

    @SerializedName("id")
    private final String id;

    @SerializedName("code")
    private final String code;

    @SerializedName("message")
    private final String message;

    /**
     * Builds an error directly in code; Gson goes through the private no-arg constructor instead.
     */
    public ErrorDetails(String id, String code, String message) {
        this.id = id;
        this.code = code;
        this.message = message;
    }

    /**
     * Starts every field at null before Gson sets the final fields from the JSON, so a missing key
     * stays null.
     */
    private ErrorDetails() {
        this(null, null, null);
    }

    /**
     * Reads id, code and message in the order writeToParcel writes them; a swap would make the
     * is…Error checks test the wrong string.
     */
    private ErrorDetails(Parcel in) {
        id = in.readString();
        code = in.readString();
        message = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Compares code with "INVALID_SESSION" through ObjectUtils.eq; a code that matches none of the
     * four constants makes all four checks false.
     */
    public boolean isSessionError() {
        return ObjectUtils.eq(code, CODE_SESSION);
    }

    public boolean isSearchExpiredError() {
        return ObjectUtils.eq(code, CODE_SEARCH_EXPIRED);
    }

    public boolean isSearchStartError() {
        return ObjectUtils.eq(code, CODE_SEARCH_START);
    }

    public boolean isResultNotFoundError() {
        return ObjectUtils.eq(code, CODE_RESULT_NOT_FOUND);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(code);
        dest.writeString(message);
    }

    public static final Parcelable.Creator<ErrorDetails> CREATOR = new Parcelable.Creator<ErrorDetails>() {
        @Override
        public ErrorDetails createFromParcel(Parcel source) {
            return new ErrorDetails(source);
        }

        @Override
        public ErrorDetails[] newArray(int size) {
            return new ErrorDetails[size];
        }
    };
}
