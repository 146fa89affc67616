// Stand-in for com.google.android.gms.maps.CameraUpdateFactory of the Google Maps SDK (play-services-maps), whose map
// runs only inside Google Play services (not rebuilt). Makes camera moves: to a position, a point (keeping
// the zoom), a point at a zoom, or the largest zoom showing given bounds (Projection.fit).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate(map -> cameraPosition, false);
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(map -> {
            CameraPosition camera = map.getCameraPosition();
            return new CameraPosition(latLng, camera.zoom, camera.tilt, camera.bearing);
        }, false);
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(map -> {
            CameraPosition camera = map.getCameraPosition();
            return new CameraPosition(latLng, zoom, camera.tilt, camera.bearing);
        }, false);
    }

    /** Fits bounds into the map view's padded area, padding pixels kept free on each side. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(map -> map.getProjection().fit(bounds, map.getWidth(), map.getHeight(), padding), true);
    }

    /** Fits bounds into an area of width by height pixels (the map's size to be), padding pixels kept free. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate(map -> map.getProjection().fit(bounds, width, height, padding), false);
    }
}
