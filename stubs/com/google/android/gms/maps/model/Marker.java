// Stand-in for com.google.android.gms.maps.model.Marker of the Google Maps SDK (play-services-maps), whose map runs
// only inside Google Play services (not rebuilt). A marker on a GoogleMap: keeps what the app sets and
// tells its map, whose view shows it (by its title, or its icon where it has none) and takes its taps. The constructor
// and the anchor and icon getters are the stand-in's own (the map's view reads them).
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {
    private final GoogleMap map;
    private LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private float anchorU;
    private float anchorV;
    private float alpha;
    private float zIndex;
    private float rotation;
    private Object tag;

    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.icon = options.getIcon();
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
        this.alpha = options.getAlpha();
        this.zIndex = options.getZIndex();
        this.rotation = options.getRotation();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        if (position == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.position = position;
        map.redraw();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        map.redraw();
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
        map.redraw();
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        map.redraw();
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setAnchor(float anchorU, float anchorV) {
        this.anchorU = anchorU;
        this.anchorV = anchorV;
        map.redraw();
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public float getAlpha() {
        return alpha;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        map.redraw();
    }

    public float getRotation() {
        return rotation;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /** Shows this marker's info window (the map's adapter's, or its title and snippet), closing any other. */
    public void showInfoWindow() {
        map.showInfoWindow(this);
    }

    public void remove() {
        map.remove(this);
    }
}
