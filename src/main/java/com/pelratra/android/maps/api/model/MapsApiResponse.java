package com.pelratra.android.maps.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * The status every Maps web service response carries.
 */
public class MapsApiResponse {

    private static final String STATUS_OK = "OK";
    private static final String STATUS_ZERO_RESULTS = "ZERO_RESULTS";
    private static final String STATUS_NOT_FOUND = "NOT_FOUND";

    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }

    public boolean isSuccessful() {
        return STATUS_OK.equals(status);
    }

    /**
     * True when the request was valid but nothing matched it, which is no error.
     */
    public boolean resultsNotFound() {
        return STATUS_ZERO_RESULTS.equals(status) || STATUS_NOT_FOUND.equals(status);
    }
}
