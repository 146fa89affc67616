// Stand-in for com.naver.maps.map.CameraUpdateParams of the Naver Map SDK (com.naver.maps:map-sdk), which no
// registry here serves. Collects the parts of a camera move; whatever is not set keeps the camera's current value.
package com.naver.maps.map;

import com.naver.maps.geometry.LatLng;

public final class CameraUpdateParams {
    private LatLng target;
    private Double zoom;
    private Double tilt;
    private Double bearing;

    public CameraUpdateParams() {
    }

    public CameraUpdateParams scrollTo(LatLng target) {
        this.target = target;
        return this;
    }

    public CameraUpdateParams zoomTo(double zoom) {
        this.zoom = zoom;
        return this;
    }

    public CameraUpdateParams tiltTo(double tilt) {
        this.tilt = tilt;
        return this;
    }

    public CameraUpdateParams rotateTo(double bearing) {
        this.bearing = bearing;
        return this;
    }

    CameraPosition applyTo(CameraPosition current) {
        return new CameraPosition(
                target != null ? target : current.target,
                zoom != null ? zoom : current.zoom,
                tilt != null ? tilt : current.tilt,
                bearing != null ? bearing : current.bearing);
    }
}
