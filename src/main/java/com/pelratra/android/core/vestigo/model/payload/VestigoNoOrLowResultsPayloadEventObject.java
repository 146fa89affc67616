package com.pelratra.android.core.vestigo.model.payload;

/**
 * Where filters were changed from the no-or-low-results message. Each constant's {@link #getJson()} is its value in the tracking payload.
 */
public enum VestigoNoOrLowResultsPayloadEventObject {
    INLINE_FILTERS("inline_filters");

    private final String json;

    VestigoNoOrLowResultsPayloadEventObject(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
