package com.pelratra.android.core.vestigo.model.payload;

/**
 * A trip theme chosen in the explore search form. Each constant's {@link #getJson()} is its value in the tracking payload.
 */
public enum VestigoExploreSearchFormPayloadFormDataTheme {
    BEACH("beach"),
    FAMILY("family"),
    GAMBLING("gambling"),
    GOLF("golf"),
    ISLAND("island"),
    NUDE("nude"),
    ROMANTIC("romantic"),
    SKI("ski");

    private final String json;

    VestigoExploreSearchFormPayloadFormDataTheme(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
