/*
 * Gson model adding the rows list to the shared maps API response fields; it stays null without a
 * rows key.
 */
package com.pelratra.android.maps.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DistanceMatrixResponse extends MapsApiResponse {

    @SerializedName("rows")
    private List<DistanceMatrixRow> rows;

    public List<DistanceMatrixRow> getRows() {
        return rows;
    }

}
