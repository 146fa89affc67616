package com.android.kayak.arbaggage.service;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The server's list of airline bag size limits.
 */
public final class BaggageDimensionsResponse {
    @SerializedName("airlines")
    private final List<AirlineBaggageLimits> airlineLimits;

    public BaggageDimensionsResponse(List<AirlineBaggageLimits> airlineLimits) {
        this.airlineLimits = airlineLimits;
    }

    public final List<AirlineBaggageLimits> getAirlineLimits() {
        return airlineLimits;
    }
}
