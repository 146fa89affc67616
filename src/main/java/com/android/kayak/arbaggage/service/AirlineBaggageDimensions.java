package com.android.kayak.arbaggage.service;

import com.google.gson.annotations.SerializedName;

/**
 * One airline's size limit for a bag, in the unit the request asked for. A limit is given either
 * per side (width, length, height) or as a total of the three sides; the unused fields are null.
 */
public final class AirlineBaggageDimensions {
    @SerializedName("width")
    private final Float width;
    @SerializedName("length")
    private final Float length;
    @SerializedName("height")
    private final Float height;
    @SerializedName("totalSize")
    private final Float totalSize;

    public AirlineBaggageDimensions(Float width, Float length, Float height, Float totalSize) {
        this.width = width;
        this.length = length;
        this.height = height;
        this.totalSize = totalSize;
    }

    public final Float getWidth() {
        return width;
    }

    public final Float getLength() {
        return length;
    }

    public final Float getHeight() {
        return height;
    }

    public final Float getTotalSize() {
        return totalSize;
    }
}
