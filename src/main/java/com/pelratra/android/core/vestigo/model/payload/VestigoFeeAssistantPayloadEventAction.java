package com.pelratra.android.core.vestigo.model.payload;

/**
 * A change made in the fee assistant. Each constant's {@link #getJson()} is its value in the tracking payload.
 */
public enum VestigoFeeAssistantPayloadEventAction {
    DECREMENT("decrement"),
    DESELECT("deselect"),
    INCREMENT("increment"),
    SELECT("select");

    private final String json;

    VestigoFeeAssistantPayloadEventAction(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
