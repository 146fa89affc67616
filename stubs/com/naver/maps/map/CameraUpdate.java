// Stand-in for com.naver.maps.map.CameraUpdate of the Naver Map SDK (com.naver.maps:map-sdk), which no registry
// here serves. A camera move, resolved against the map when NaverMap.moveCamera applies it.
package com.naver.maps.map;

import com.naver.maps.geometry.LatLng;
import com.naver.maps.geometry.LatLngBounds;

public final class CameraUpdate {
    /** Reason given to OnCameraChangeListener for a move made through the API. */
    public static final int REASON_DEVELOPER = 0;

    private final CameraUpdateParams params;
    private final LatLngBounds bounds;
    private final int boundsPadding;
    private CameraAnimation animation;
    private long animationDuration;

    private CameraUpdate(CameraUpdateParams params, LatLngBounds bounds, int boundsPadding) {
        this.params = params;
        this.bounds = bounds;
        this.boundsPadding = boundsPadding;
    }

    public static CameraUpdate toCameraPosition(CameraPosition position) {
        return withParams(new CameraUpdateParams().scrollTo(position.target).zoomTo(position.zoom)
                .tiltTo(position.tilt).rotateTo(position.bearing));
    }

    public static CameraUpdate withParams(CameraUpdateParams params) {
        return new CameraUpdate(params, null, 0);
    }

    public static CameraUpdate scrollTo(LatLng target) {
        return withParams(new CameraUpdateParams().scrollTo(target));
    }

    public static CameraUpdate scrollAndZoomTo(LatLng target, double zoom) {
        return withParams(new CameraUpdateParams().scrollTo(target).zoomTo(zoom));
    }

    /** Shows the whole of bounds at the largest zoom that fits, with padding pixels kept free on every side. */
    public static CameraUpdate fitBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(null, bounds, padding);
    }

    public CameraUpdate animate(CameraAnimation animation, long durationMs) {
        this.animation = animation;
        this.animationDuration = durationMs;
        return this;
    }

    boolean isAnimated() {
        return animation != null && animationDuration > 0;
    }

    long getAnimationDuration() {
        return animationDuration;
    }

    CameraPosition resolve(NaverMap map) {
        CameraPosition current = map.getCameraPosition();
        if (bounds == null) {
            return params.applyTo(current);
        }
        return map.getProjection().fit(bounds, boundsPadding, current.zoom);
    }
}
