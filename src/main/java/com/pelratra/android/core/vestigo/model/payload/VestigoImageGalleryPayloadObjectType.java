package com.pelratra.android.core.vestigo.model.payload;

/**
 * What an image gallery shows. Each constant's {@link #getJson()} is its value in the tracking payload.
 */
public enum VestigoImageGalleryPayloadObjectType {
    CITY("city"),
    HOTEL("hotel");

    private final String json;

    VestigoImageGalleryPayloadObjectType(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
