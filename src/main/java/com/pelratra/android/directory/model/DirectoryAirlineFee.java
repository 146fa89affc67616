package com.pelratra.android.directory.model;

import com.google.gson.annotations.SerializedName;

/**
 * One fee of an airline: its description and the airline page that explains it.
 */
public final class DirectoryAirlineFee {

    @SerializedName("text")
    private String text;

    @SerializedName("url")
    private String url;

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }
}
