/*
 * Gson model of a directions response: its routes next to the inherited status; getRoutes returns
 * null when the JSON has none.
 */
package com.pelratra.android.maps.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DirectionsResponse extends MapsApiResponse {

    @SerializedName("routes")
    private List<Route> routes;

    public List<Route> getRoutes() {
        return routes;
    }
}
