/*
 * Builds a static map of trip places. Each place that passes PlaceMapUtils.isMappable is handed to
 * the parent as a LatLng marker. When a URL is requested and no markers exist yet, a fixed default
 * point is added before the request goes to the parent.
 */
package com.pelratra.android.maps;

import android.view.View;

import com.pelratra.android.core.map.LatLng;
import com.pelratra.android.maps.googlestatic.StaticMapView;
import com.pelratra.android.maps.signing.SignedUrlResponse;
import com.pelratra.android.trips.models.details.events.Place;
import com.pelratra.android.trips.util.PlaceMapUtils;

import io.reactivex.rxjava3.core.Single;

public class PlacesMapView extends StaticMapView {

    /**
     * The geographic center of the United States (apparently)
     */
    private static final double USA_CENTER_LATITUDE = 40.044438;
    private static final double USA_CENTER_LONGITUDE = -97.558594;
    /**
     * Passed to the parent constructor, so every map built here uses this one zoom.
     */
    private static final int ZOOM_LEVEL = 14;

    public PlacesMapView(View container) {
        super(container, ZOOM_LEVEL);
    }

    /**
     * Places that fail the mappable check are skipped without any signal to the caller.
     */
    public void addPlace(Place place) {
        if (PlaceMapUtils.isMappable(place)) {
            addMarkerLatLng(new LatLng(place.getLatitude(), place.getLongitude()));
        }
    }

    @Override
    protected Single<SignedUrlResponse> getUrl() {
        // This check runs on each URL request, and the default point is added through the same
        // path as real places.
        if (markerLatLngs.isEmpty()) {
            // use the US center as a default if there's no data available
            addMarkerLatLng(new LatLng(USA_CENTER_LATITUDE, USA_CENTER_LONGITUDE));
        }

        return super.getUrl();
    }
}
