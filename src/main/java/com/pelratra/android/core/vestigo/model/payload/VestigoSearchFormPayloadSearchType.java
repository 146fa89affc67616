package com.pelratra.android.core.vestigo.model.payload;

/**
 * The vertical of a search form. Each constant's {@link #getJson()} is its value in the tracking payload.
 */
public enum VestigoSearchFormPayloadSearchType {
    CARS("cars"),
    FLIGHTS("flights"),
    HOTELS("hotels"),
    PACKAGES("packages");

    private final String json;

    VestigoSearchFormPayloadSearchType(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
