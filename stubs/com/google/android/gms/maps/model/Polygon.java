// Stand-in for com.google.android.gms.maps.model.Polygon of the Google Maps SDK (play-services-maps), whose map runs
// only inside Google Play services (not rebuilt). A polygon on a GoogleMap, whose view draws its outline
// (the constructor is the stand-in's own).
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {
    private final GoogleMap map;
    private final List<LatLng> points;
    private final int strokeColor;

    public Polygon(GoogleMap map, PolygonOptions options) {
        this.map = map;
        this.points = new ArrayList<>(options.getPoints());
        this.strokeColor = options.getStrokeColor();
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void remove() {
        map.remove(this);
    }
}
