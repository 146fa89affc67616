// Stand-in for com.google.android.gms.maps.model.PolygonOptions of the Google Maps SDK (play-services-maps), whose map
// runs only inside Google Play services (not rebuilt). A polygon's outline and stroke colour before
// GoogleMap.addPolygon (black by default, as the SDK's).
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions {
    private final List<LatLng> points = new ArrayList<>();
    private int strokeColor = 0xff000000;

    public PolygonOptions() {
    }

    public PolygonOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    public PolygonOptions strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getStrokeColor() {
        return strokeColor;
    }
}
