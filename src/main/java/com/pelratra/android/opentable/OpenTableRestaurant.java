package com.pelratra.android.opentable;

import com.google.gson.annotations.SerializedName;

/**
 * One restaurant of an OpenTable response. The price range counts currency symbols, from 0 to 5;
 * the distance is in the response's distance units.
 */
public class OpenTableRestaurant {

    @SerializedName("name")
    private String name;

    @SerializedName("cuisine")
    private String cuisine;

    @SerializedName("priceRange")
    private int priceRange;

    @SerializedName("distance")
    private double distance;

    @SerializedName("url")
    private String url;

    public String getName() {
        return name;
    }

    public String getCuisine() {
        return cuisine;
    }

    public int getPriceRange() {
        return priceRange;
    }

    public double getDistance() {
        return distance;
    }

    public String getUrl() {
        return url;
    }
}
