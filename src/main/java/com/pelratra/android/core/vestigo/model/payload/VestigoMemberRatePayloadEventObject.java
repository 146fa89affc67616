package com.pelratra.android.core.vestigo.model.payload;

/**
 * Where a member rate is shown. Each constant's {@link #getJson()} is its value in the tracking payload.
 */
public enum VestigoMemberRatePayloadEventObject {
    BADGE("badge"),
    BANNER("banner");

    private final String json;

    VestigoMemberRatePayloadEventObject(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
