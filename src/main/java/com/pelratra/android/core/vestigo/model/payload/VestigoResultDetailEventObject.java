package com.pelratra.android.core.vestigo.model.payload;

/**
 * The part of a result's details the user opened. Each constant's {@link #getJson()} is its value in the tracking payload.
 */
public enum VestigoResultDetailEventObject {
    DETAILS("details"),
    FARES("fares"),
    MAP("map"),
    MAP_VIEW("map_view"),
    RATES("rates"),
    RATES_EXPAND("rates_expand"),
    REVIEWS("reviews"),
    SIMILAR("similar");

    private final String json;

    VestigoResultDetailEventObject(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
