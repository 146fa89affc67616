package com.pelratra.android.core.vestigo.model.payload;

/**
 * What the user did in an image gallery. Each constant's {@link #getJson()} is its value in the tracking payload.
 */
public enum VestigoImageGalleryPayloadEventValue {
    OPEN_DEDICATED_GALLERY("open_dedicated_gallery"),
    SCROLL_IMAGES("scroll_images");

    private final String json;

    VestigoImageGalleryPayloadEventValue(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
