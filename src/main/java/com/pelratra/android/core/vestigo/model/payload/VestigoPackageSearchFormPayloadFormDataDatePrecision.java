package com.pelratra.android.core.vestigo.model.payload;

/**
 * The flexibility of a package search date. Each constant's {@link #getJson()} is its value in the tracking payload.
 */
public enum VestigoPackageSearchFormPayloadFormDataDatePrecision {
    MINUS_THREE_DAYS("minus_three_days"),
    PLUS_THREE_DAYS("plus_three_days");

    private final String json;

    VestigoPackageSearchFormPayloadFormDataDatePrecision(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
