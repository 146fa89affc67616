package com.pelratra.android.core.vestigo.model.payload;

/**
 * How filters were cleared from the no-or-low-results message. Each constant's {@link #getJson()} is its value in the tracking payload.
 */
public enum VestigoNoOrLowResultsPayloadEventValue {
    CLEAR_ALL("clear_all"),
    INDIVIDUAL("individual");

    private final String json;

    VestigoNoOrLowResultsPayloadEventValue(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
