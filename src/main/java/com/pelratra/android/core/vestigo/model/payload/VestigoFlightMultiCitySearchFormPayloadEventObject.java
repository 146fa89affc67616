package com.pelratra.android.core.vestigo.model.payload;

/**
 * The trip type of a multi-city flight search. Each constant's {@link #getJson()} is its value in the tracking payload.
 */
public enum VestigoFlightMultiCitySearchFormPayloadEventObject {
    MULTI_CITY("multi_city");

    private final String json;

    VestigoFlightMultiCitySearchFormPayloadEventObject(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
