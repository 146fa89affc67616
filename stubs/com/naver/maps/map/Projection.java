// Stand-in for com.naver.maps.map.Projection of the Naver Map SDK (com.naver.maps:map-sdk), which no registry here
// serves. Plain Web Mercator maths between coordinates and the map view's pixels: 256 dp tiles, the camera target at
// the centre of the area left free by the content padding, the bearing turning the map about that point; tilt is
// not drawn by the stand-in, so it is left out.
package com.naver.maps.map;

import android.graphics.PointF;

import com.naver.maps.geometry.LatLng;
import com.naver.maps.geometry.LatLngBounds;

public final class Projection {
    private static final double TILE_SIZE_DP = 256.0;
    static final double MIN_ZOOM = 0.0;
    static final double MAX_ZOOM = 21.0;

    private final NaverMap map;

    Projection(NaverMap map) {
        this.map = map;
    }

    public PointF toScreenLocation(LatLng coord) {
        CameraPosition camera = map.getCameraPosition();
        double worldSize = worldSize(camera.zoom);
        double dx = mercatorX(coord.longitude) * worldSize - mercatorX(camera.target.longitude) * worldSize;
        double dy = mercatorY(coord.latitude) * worldSize - mercatorY(camera.target.latitude) * worldSize;
        // The shorter way round the world
        if (dx > worldSize / 2) dx -= worldSize;
        if (dx < -worldSize / 2) dx += worldSize;
        double angle = Math.toRadians(-camera.bearing);
        double x = dx * Math.cos(angle) - dy * Math.sin(angle);
        double y = dx * Math.sin(angle) + dy * Math.cos(angle);
        return new PointF((float) (centerX() + x), (float) (centerY() + y));
    }

    public LatLng fromScreenLocation(PointF point) {
        CameraPosition camera = map.getCameraPosition();
        double worldSize = worldSize(camera.zoom);
        double sx = point.x - centerX();
        double sy = point.y - centerY();
        double angle = Math.toRadians(camera.bearing);
        double dx = sx * Math.cos(angle) - sy * Math.sin(angle);
        double dy = sx * Math.sin(angle) + sy * Math.cos(angle);
        double x = mercatorX(camera.target.longitude) + dx / worldSize;
        double y = mercatorY(camera.target.latitude) + dy / worldSize;
        return new LatLng(latitude(y), longitude(x));
    }

    /** The smallest bounds holding every corner of the map view. */
    LatLngBounds coveringBounds() {
        float width = map.getWidth();
        float height = map.getHeight();
        PointF[] corners = {new PointF(0, 0), new PointF(width, 0), new PointF(0, height), new PointF(width, height)};
        double south = Double.MAX_VALUE, west = Double.MAX_VALUE, north = -Double.MAX_VALUE, east = -Double.MAX_VALUE;
        for (PointF corner : corners) {
            LatLng coord = fromScreenLocation(corner);
            south = Math.min(south, coord.latitude);
            north = Math.max(north, coord.latitude);
            west = Math.min(west, coord.longitude);
            east = Math.max(east, coord.longitude);
        }
        return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
    }

    /**
     * The camera that shows the whole of bounds in the padded area less padding on each side, north up and
     * untilted. A view not laid out yet keeps the given zoom.
     */
    CameraPosition fit(LatLngBounds bounds, int padding, double currentZoom) {
        double west = mercatorX(bounds.getSouthWest().longitude);
        double east = mercatorX(bounds.getNorthEast().longitude);
        if (east < west) east += 1.0;
        double north = mercatorY(bounds.getNorthEast().latitude);
        double south = mercatorY(bounds.getSouthWest().latitude);
        double centerX = (west + east) / 2;
        double centerY = (north + south) / 2;
        int[] contentPadding = map.getContentPadding();
        double freeWidth = map.getWidth() - contentPadding[0] - contentPadding[2] - 2.0 * padding;
        double freeHeight = map.getHeight() - contentPadding[1] - contentPadding[3] - 2.0 * padding;
        double zoom = currentZoom;
        if (freeWidth > 0 && freeHeight > 0) {
            double scale = Math.min(freeWidth / ((east - west) * worldSize(0)), freeHeight / ((south - north) * worldSize(0)));
            zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, Math.log(scale) / Math.log(2)));
        }
        return new CameraPosition(new LatLng(latitude(centerY), longitude(centerX)), zoom, 0, 0);
    }

    private float centerX() {
        int[] padding = map.getContentPadding();
        return padding[0] + (map.getWidth() - padding[0] - padding[2]) / 2f;
    }

    private float centerY() {
        int[] padding = map.getContentPadding();
        return padding[1] + (map.getHeight() - padding[1] - padding[3]) / 2f;
    }

    private double worldSize(double zoom) {
        return TILE_SIZE_DP * map.getDensity() * Math.pow(2, zoom);
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double longitude(double x) {
        double longitude = x * 360.0 - 180.0;
        return ((longitude + 540.0) % 360.0) - 180.0;
    }

    private static double latitude(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }
}
