package com.pelratra.android.core.vestigo.model.payload;

/**
 * The advice of a price prediction. Each constant's {@link #getJson()} is its value in the tracking payload.
 */
public enum VestigoPricePredictionPayloadEventValue {
    BUY("buy"),
    WAIT("wait");

    private final String json;

    VestigoPricePredictionPayloadEventValue(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
