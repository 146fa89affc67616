package com.pelratra.android.core.vestigo.model.payload;

/**
 * The trip type of a flight search. Each constant's {@link #getJson()} is its value in the tracking payload.
 */
public enum VestigoFlightSearchFormPayloadEventObject {
    ONE_WAY("one_way"),
    ROUND_TRIP("round_trip");

    private final String json;

    VestigoFlightSearchFormPayloadEventObject(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
