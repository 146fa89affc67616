package com.pelratra.android.core.vestigo.model.payload;

/**
 * Whether a member rate was shown or viewed. Each constant's {@link #getJson()} is its value in the tracking payload.
 */
public enum VestigoMemberRatePayloadEventValue {
    SHOW("show"),
    VIEW("view");

    private final String json;

    VestigoMemberRatePayloadEventValue(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
