package com.pelratra.android.core.vestigo.model.payload;

/**
 * Whether a car is returned where it is picked up. Each constant's {@link #getJson()} is its value in the tracking payload.
 */
public enum VestigoCarSearchFormPayloadEventObject {
    DIFFERENT_DROP_OFF("different_drop_off"),
    SAME_DROP_OFF("same_drop_off");

    private final String json;

    VestigoCarSearchFormPayloadEventObject(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
