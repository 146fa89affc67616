package com.pelratra.android.core.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;

import androidx.appcompat.content.res.AppCompatResources;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.SphericalUtil;

/**
 * Helpers for Google maps.
 */
public final class MapUtils {

    private static final double HEADING_NORTH_EAST = 45;
    private static final double HEADING_SOUTH_WEST = 225;

    private MapUtils() {
        throw new UnsupportedOperationException("This class should have no instances");
    }

    /**
     * The smallest bounds containing the circle of the radius, in metres, around the center.
     */
    public static LatLngBounds squarePerimeterAroundCoordinates(LatLng center, double radiusMeters) {
        double distanceToCorner = radiusMeters * Math.sqrt(2);
        LatLng southWest = SphericalUtil.computeOffset(center, distanceToCorner, HEADING_SOUTH_WEST);
        LatLng northEast = SphericalUtil.computeOffset(center, distanceToCorner, HEADING_NORTH_EAST);
        return new LatLngBounds(southWest, northEast);
    }

    /**
     * The distance between the two points in metres.
     */
    public static float calculateDistance(LatLng from, LatLng to) {
        float[] results = new float[1];
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, results);
        return results[0];
    }

    public static BitmapDescriptor drawableToBitmap(Drawable drawable) {
        return BitmapDescriptorFactory.fromBitmap(DrawableUtils.drawableToBitmap(drawable));
    }

    public static BitmapDescriptor vectorToBitmap(Context context, int drawableRes) {
        return drawableToBitmap(AppCompatResources.getDrawable(context, drawableRes));
    }

    /**
     * Map controls without the zoom buttons and without the map toolbar.
     */
    public static void initMapUIWithoutZoom(GoogleMap map) {
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setRotateGesturesEnabled(false);
        map.getUiSettings().setTiltGesturesEnabled(false);
    }
}
