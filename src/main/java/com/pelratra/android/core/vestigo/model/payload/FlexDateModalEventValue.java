package com.pelratra.android.core.vestigo.model.payload;

/**
 * What the user did with the flexible-dates dialog. Each constant's {@link #getJson()} is its value in the tracking payload.
 */
public enum FlexDateModalEventValue {
    CLOSE("close"),
    SELECT_DATES("select_dates"),
    SHOW("show"),
    VIEW("view");

    private final String json;

    FlexDateModalEventValue(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
