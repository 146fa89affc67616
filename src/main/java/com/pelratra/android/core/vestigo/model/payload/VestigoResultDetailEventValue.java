package com.pelratra.android.core.vestigo.model.payload;

/**
 * Whether a part of a result's details was shown or hidden. Each constant's {@link #getJson()} is its value in the tracking payload.
 */
public enum VestigoResultDetailEventValue {
    HIDE("hide"),
    SHOW("show");

    private final String json;

    VestigoResultDetailEventValue(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
