package com.pelratra.android.core.vestigo.model.payload;

/**
 * The number of stops chosen in the explore search form. Each constant's {@link #getJson()} is its value in the tracking payload.
 */
public enum VestigoExploreSearchFormPayloadFormDataStops {
    ANY("any"),
    NON_STOP("non_stop"),
    ONE_STOP("one_stop");

    private final String json;

    VestigoExploreSearchFormPayloadFormDataStops(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
