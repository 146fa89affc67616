// Stand-in for com.naver.maps.map.overlay.PolygonOverlay of the Naver Map SDK (com.naver.maps:map-sdk), which no
// registry here serves. Keeps the polygon's corners, fill and outline; nothing is drawn.
package com.naver.maps.map.overlay;

import com.naver.maps.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOverlay extends Overlay {
    private List<LatLng> coords = new ArrayList<>();
    private int color;
    private int outlineColor;
    private int outlineWidth;

    public PolygonOverlay() {
    }

    public List<LatLng> getCoords() {
        return new ArrayList<>(coords);
    }

    public void setCoords(List<LatLng> coords) {
        this.coords = new ArrayList<>(coords);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getOutlineColor() {
        return outlineColor;
    }

    public void setOutlineColor(int outlineColor) {
        this.outlineColor = outlineColor;
    }

    public int getOutlineWidth() {
        return outlineWidth;
    }

    public void setOutlineWidth(int outlineWidth) {
        this.outlineWidth = outlineWidth;
    }
}
