// Stand-in for com.google.android.gms.maps.Projection of the Google Maps SDK (play-services-maps), whose map runs only
// inside Google Play services (not rebuilt). Plain Web Mercator maths between coordinates and the map
// view's pixels: 256 dp wide world at zoom 0, the camera target at the centre of the area left free by the map's
// padding, the bearing turning the map about that point; tilt is not drawn by the stand-in, so it is left out.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private static final double TILE_SIZE_DP = 256.0;

    private final GoogleMap map;

    Projection(GoogleMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng location) {
        double[] xy = toScreen(location, map.getCameraPosition());
        return new Point((int) Math.round(xy[0]), (int) Math.round(xy[1]));
    }

    public LatLng fromScreenLocation(Point point) {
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

    /** The corners of the padded area (near is its bottom) and the smallest bounds holding them. */
    public VisibleRegion getVisibleRegion() {
        int[] padding = map.getPadding();
        int left = padding[0];
        int top = padding[1];
        int right = Math.max(left, map.getWidth() - padding[2]);
        int bottom = Math.max(top, map.getHeight() - padding[3]);
        LatLng nearLeft = fromScreenLocation(new Point(left, bottom));
        LatLng nearRight = fromScreenLocation(new Point(right, bottom));
        LatLng farLeft = fromScreenLocation(new Point(left, top));
        LatLng farRight = fromScreenLocation(new Point(right, top));
        LatLngBounds bounds = LatLngBounds.builder().include(nearLeft).include(nearRight).include(farLeft)
                .include(farRight).build();
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
    }

    /** Unrounded screen position of location under camera. */
    double[] toScreen(LatLng location, CameraPosition camera) {
        double worldSize = worldSize(camera.zoom);
        double dx = (mercatorX(location.longitude) - mercatorX(camera.target.longitude)) * worldSize;
        double dy = (mercatorY(location.latitude) - mercatorY(camera.target.latitude)) * worldSize;
        // the shorter way round the world
        if (dx > worldSize / 2) dx -= worldSize;
        if (dx < -worldSize / 2) dx += worldSize;
        double angle = Math.toRadians(-camera.bearing);
        double x = dx * Math.cos(angle) - dy * Math.sin(angle);
        double y = dx * Math.sin(angle) + dy * Math.cos(angle);
        return new double[] {centerX() + x, centerY() + y};
    }

    /**
     * The camera, north up and untilted, that shows the whole of bounds in an area of width by height pixels less the
     * map's padding and padding pixels on each side, at the largest zoom that fits (within the map's zoom range). An
     * area with no room keeps the current zoom.
     */
    CameraPosition fit(LatLngBounds bounds, int width, int height, int padding) {
        double west = mercatorX(bounds.southwest.longitude);
        double east = mercatorX(bounds.northeast.longitude);
        if (east < west) east += 1.0;
        double north = mercatorY(bounds.northeast.latitude);
        double south = mercatorY(bounds.southwest.latitude);
        int[] mapPadding = map.getPadding();
        double freeWidth = width - mapPadding[0] - mapPadding[2] - 2.0 * padding;
        double freeHeight = height - mapPadding[1] - mapPadding[3] - 2.0 * padding;
        float zoom = map.getCameraPosition().zoom;
        if (freeWidth > 0 && freeHeight > 0) {
            double spanX = Math.max(east - west, 1e-12) * worldSize(0);
            double spanY = Math.max(south - north, 1e-12) * worldSize(0);
            double scale = Math.min(freeWidth / spanX, freeHeight / spanY);
            zoom = (float) (Math.log(scale) / Math.log(2));
        }
        zoom = Math.max(GoogleMap.MIN_ZOOM, Math.min(GoogleMap.MAX_ZOOM, zoom));
        return new CameraPosition(new LatLng(latitude((north + south) / 2), longitude((west + east) / 2)), zoom, 0, 0);
    }

    private double centerX() {
        int[] padding = map.getPadding();
        return padding[0] + (map.getWidth() - padding[0] - padding[2]) / 2.0;
    }

    private double centerY() {
        int[] padding = map.getPadding();
        return padding[1] + (map.getHeight() - padding[1] - padding[3]) / 2.0;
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
