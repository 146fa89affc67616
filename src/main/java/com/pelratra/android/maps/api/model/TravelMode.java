package com.pelratra.android.maps.api.model;

import android.graphics.Color;

/**
 * The travel modes the app asks the directions service for, with how each route is drawn and the
 * longest route shown for it.
 */
public enum TravelMode {
    DRIVING("driving", 12f, Color.rgb(0x1A, 0x73, 0xE8), Long.MAX_VALUE),
    WALKING("walking", 8f, Color.rgb(0x5F, 0x63, 0x68), 5_000L);

    private final String apiKey;
    private final float routePolylineWidth;
    private final int routePolylineColor;
    private final long maxDistanceMeters;

    TravelMode(String apiKey, float routePolylineWidth, int routePolylineColor, long maxDistanceMeters) {
        this.apiKey = apiKey;
        this.routePolylineWidth = routePolylineWidth;
        this.routePolylineColor = routePolylineColor;
        this.maxDistanceMeters = maxDistanceMeters;
    }

    /**
     * The "mode" value of the directions and distance matrix requests.
     */
    public String getApiKey() {
        return apiKey;
    }

    public float getRoutePolylineWidth() {
        return routePolylineWidth;
    }

    public int getRoutePolylineColor() {
        return routePolylineColor;
    }

    /**
     * A missing distance never fits.
     */
    public boolean distanceFitsLimits(TextValuePair distance) {
        return distance != null && distance.getValue() <= maxDistanceMeters;
    }
}
