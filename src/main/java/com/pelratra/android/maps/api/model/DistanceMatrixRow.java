/*
 * Gson model for one matrix row, holding its element list, which stays null when the JSON lacks
 * it.
 */
package com.pelratra.android.maps.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DistanceMatrixRow {
    @SerializedName("elements")
    private List<DistanceMatrixElement> elements;

    public List<DistanceMatrixElement> getElements() {
        return elements;
    }
}
