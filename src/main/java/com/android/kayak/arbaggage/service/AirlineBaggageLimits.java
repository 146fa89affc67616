package com.android.kayak.arbaggage.service;

import com.google.gson.annotations.SerializedName;

/**
 * The carry-on size limit of one airline.
 */
public final class AirlineBaggageLimits {
    @SerializedName("airlineCode")
    private final String airlineCode;
    @SerializedName("airlineName")
    private final String airlineName;
    @SerializedName("dimensions")
    private final AirlineBaggageDimensions dimensions;

    public AirlineBaggageLimits(String airlineCode, String airlineName, AirlineBaggageDimensions dimensions) {
        this.airlineCode = airlineCode;
        this.airlineName = airlineName;
        this.dimensions = dimensions;
    }

    public final String getAirlineCode() {
        return airlineCode;
    }

    public final String getAirlineName() {
        return airlineName;
    }

    public final AirlineBaggageDimensions getDimensions() {
        return dimensions;
    }
}
