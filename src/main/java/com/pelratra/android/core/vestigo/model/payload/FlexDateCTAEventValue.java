package com.pelratra.android.core.vestigo.model.payload;

/**
 * What the user did with the flexible-dates call to action. Each constant's {@link #getJson()} is its value in the tracking payload.
 */
public enum FlexDateCTAEventValue {
    APPLY("apply"),
    SHOW("show");

    private final String json;

    FlexDateCTAEventValue(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
