package com.pelratra.android.core.vestigo.model.payload;

/**
 * A guest type of a stay or package search. Each constant's {@link #getJson()} is its value in the tracking payload.
 */
public enum VestigoHotelPackageSearchFormPayloadFormDataPTC {
    ADULTS("adults"),
    CHILDREN("children");

    private final String json;

    VestigoHotelPackageSearchFormPayloadFormDataPTC(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
