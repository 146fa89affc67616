/*
 * Gson model for one matrix cell, mapping the JSON distance and duration objects to TextValuePair
 * fields, which stay null when absent.
 */
package com.pelratra.android.maps.api.model;

import com.google.gson.annotations.SerializedName;

public class DistanceMatrixElement {

    @SerializedName("distance")
    private TextValuePair distance;

    @SerializedName("duration")
    private TextValuePair duration;

    public TextValuePair getDistance() {
        return distance;
    }

    public TextValuePair getDuration() {
        return duration;
    }

}
