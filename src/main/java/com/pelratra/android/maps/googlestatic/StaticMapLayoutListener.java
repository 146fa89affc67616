package com.pelratra.android.maps.googlestatic;

import android.widget.ImageView;

import com.pelratra.android.core.map.LatLng;
import com.pelratra.android.core.util.ViewLayoutListener;
import com.squareup.picasso.Picasso;

/**
 * Once the image view is laid out, loads a static map of the given points into it.
 */
public class StaticMapLayoutListener extends ViewLayoutListener<ImageView> {

    /**
     * Used with several points, where the map fits all of them.
     */
    private static final int DEFAULT_ZOOM_LEVEL = 13;

    private final LatLng[] points;
    private final String markerUrl;
    private final int zoomLevel;

    /**
     * One point, shown with the marker image at the given zoom level.
     */
    public StaticMapLayoutListener(ImageView view, LatLng location, String markerUrl, int zoomLevel) {
        super(view);
        this.points = new LatLng[]{location};
        this.markerUrl = markerUrl;
        this.zoomLevel = zoomLevel;
    }

    /**
     * A flight: its origin, the airplane and its destination, with default pins.
     */
    public StaticMapLayoutListener(ImageView view, LatLng origin, LatLng airplane, LatLng destination) {
        super(view);
        this.points = new LatLng[]{origin, airplane, destination};
        this.markerUrl = null;
        this.zoomLevel = DEFAULT_ZOOM_LEVEL;
    }

    @Override
    protected void onLayout() {
        StaticMapView mapView = new StaticMapView(listenedView, zoomLevel);
        mapView.setMarkerIconUrl(markerUrl);
        for (LatLng point : points) {
            if (point != null) {
                mapView.addMarkerLatLng(point);
            }
        }
        mapView.useMapProxy(url -> Picasso.get().load(url).into(listenedView));
    }
}
