// Stand-in for com.google.android.gms.maps.model.Polyline of the Google Maps SDK (play-services-maps), whose map runs
// only inside Google Play services (not rebuilt). A line on a GoogleMap, which its view draws straight
// from point to point (the constructor is the stand-in's own).
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final GoogleMap map;
    private final PolylineOptions options;
    private List<LatLng> points;

    public Polyline(GoogleMap map, PolylineOptions options) {
        this.map = map;
        this.options = options;
        this.points = new ArrayList<>(options.getPoints());
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        map.redraw();
    }

    public float getWidth() {
        return options.getWidth();
    }

    public int getColor() {
        return options.getColor();
    }

    public boolean isVisible() {
        return options.isVisible();
    }

    public Cap getStartCap() {
        return options.getStartCap();
    }

    public Cap getEndCap() {
        return options.getEndCap();
    }

    public void remove() {
        map.remove(this);
    }
}
