package com.pelratra.android.core.vestigo.model.payload;

/**
 * Which price prediction element was shown. Each constant's {@link #getJson()} is its value in the tracking payload.
 */
public enum VestigoPricePredictionPayloadEventObject {
    POPUP_SHOWN("popup_shown"),
    TEASER_SHOWN("teaser_shown");

    private final String json;

    VestigoPricePredictionPayloadEventObject(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
