package com.pelratra.android.core.vestigo.model.payload;

/**
 * The flexibility of a flight search date. Each constant's {@link #getJson()} is its value in the tracking payload.
 */
public enum VestigoFlightSearchFormPayloadFormDataDatePrecision {
    EXACT("exact"),
    MINUS_ONE("minus_one"),
    PLUS_ONE("plus_one"),
    PLUS_MINUS_ONE("plus_minus_one"),
    PLUS_MINUS_TWO("plus_minus_two"),
    PLUS_MINUS_THREE("plus_minus_three");

    private final String json;

    VestigoFlightSearchFormPayloadFormDataDatePrecision(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
