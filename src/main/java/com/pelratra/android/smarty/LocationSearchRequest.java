package com.pelratra.android.smarty;

/**
 * A lookup of the places near one point. ignoreMetroCode leaves metro area codes out of an
 * airport lookup.
 */
public class LocationSearchRequest {

    private final double latitude;
    private final double longitude;
    private final boolean ignoreMetroCode;

    public LocationSearchRequest(double latitude, double longitude, boolean ignoreMetroCode) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.ignoreMetroCode = ignoreMetroCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean shouldIgnoreMetroCode() {
        return ignoreMetroCode;
    }
}
