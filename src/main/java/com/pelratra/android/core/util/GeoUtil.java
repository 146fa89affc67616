package com.pelratra.android.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

/**
 * A set of utilities for Maps and geographical operations.
 */
public final class GeoUtil {

    /**
     * The approximate earth radius in meters.
     */
    public static final double EARTH_RADIUS_IN_METERS = 6378137;

    /**
     * The approximate distance in meters of one degree of latitude in any place on the Map.
     */
    private static final float ONE_LATITUDE_DEGREE_IN_METERS = 111000f;

    private GeoUtil() {
        throw new UnsupportedOperationException("This class should have no instances");
    }

    /**
     * Calculates the distance between two points using {@link Location#distanceBetween}.
     *
     * @return a float representing the distance between the two points in meters.
     */
    public static float calculateDistance(double startLatitude, double startLongitude, double endLatitude, double endLongitude) {
        // distanceBetween reports through an output array; element 0 is the distance in meters, so
        // one slot is enough.
        float[] distance = new float[1];
        Location.distanceBetween(startLatitude, startLongitude, endLatitude, endLongitude, distance);
        return distance[0];
    }

    /**
     * Overload of {@link #calculateDistance(double, double, double, double)}.
     *
     * @param start the first location.
     * @param end   the second location.
     * @return a float representing the distance between the two points in meters.
     */
    public static float calculateDistance(LatLng start, LatLng end) {
        return calculateDistance(start.latitude, start.longitude, end.latitude, end.longitude);
    }

    /**
     * Calculates the smaller of the distances from the center of the bounds to one of its corners'
     * latitude and longitude.
     *
     * @param latLngBounds the Map bounds.
     * @return a Double representing the smaller radius in meters, or null if there are no bounds.
     */
    public static Double calculateSmallerRadius(LatLngBounds latLngBounds) {
        // Null bounds give null rather than a distance, so callers must check before unboxing.
        if (latLngBounds == null) {
            return null;
        }

        LatLng centerPoint = latLngBounds.getCenter();
        // Each probe point differs from the center in one coordinate only, so each distance is a
        // half-extent along a single axis.
        LatLng fromPoint = new LatLng(latLngBounds.southwest.latitude, centerPoint.longitude);
        LatLng toPoint = new LatLng(centerPoint.latitude, latLngBounds.southwest.longitude);
        double horizontalDistance = calculateDistance(centerPoint, fromPoint);
        double verticalDistance = calculateDistance(centerPoint, toPoint);
        return Math.min(horizontalDistance, verticalDistance);
    }

    /**
     * Calculates the vertical size of the Map in degrees.
     *
     * @param latLngBounds the Map bounds.
     * @return a Double representing the vertical size of the Map in degrees.
     */
    public static Double calculateVerticalSizeInDegrees(LatLngBounds latLngBounds) {
        if (latLngBounds == null) {
            return null;
        }

        double centerLongitude = latLngBounds.getCenter().longitude;
        // Both points share the center longitude, so the distance is purely north-south.
        LatLng fromPoint = new LatLng(latLngBounds.southwest.latitude, centerLongitude);
        LatLng toPoint = new LatLng(latLngBounds.northeast.latitude, centerLongitude);
        double distanceInMeters = (double) calculateDistance(fromPoint, toPoint);
        // Example: a north-south span of 222,000 m gives 222000 / 111000 = 2.0 degrees.
        return distanceInMeters / (double) ONE_LATITUDE_DEGREE_IN_METERS;
    }

    /**
     * Draws the drawable into a bitmap and wraps it for use on the map.
     *
     * @param drawable the asset to draw on the map marker position.
     * @return the descriptor of the bitmap containing the asset.
     */
    public static BitmapDescriptor drawableToBitmap(Drawable drawable) {
        Bitmap bmp;
        // Bitmap.createBitmap throws for a width or height of 0 or less, which includes a drawable
        // without an intrinsic size (-1).
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        // The descriptor keeps the bitmap it is given, so the bitmap is not recycled.
        return BitmapDescriptorFactory.fromBitmap(bmp);
    }

    /**
     * Disables some of the map's UI controls.
     */
    public static void initMapUI(GoogleMap map) {
        UiSettings settings = map.getUiSettings();
        settings.setRotateGesturesEnabled(false);
        settings.setMyLocationButtonEnabled(false);
        settings.setCompassEnabled(false);
    }

    public static void initMapUIWithoutToolbar(GoogleMap map) {
        initMapUI(map);
        map.getUiSettings().setMapToolbarEnabled(false);
    }

    public static void initMapUIWithoutZoom(GoogleMap map) {
        initMapUI(map);
        map.getUiSettings().setZoomControlsEnabled(false);
    }

    /**
     * Checks whether the point at half of the visible region's screen width and height lies within
     * the visible bounds.
     */
    public static boolean isContainsReliable(GoogleMap map) {
        Projection projection = map.getProjection();
        LatLngBounds bounds = projection.getVisibleRegion().latLngBounds;
        Point leftBottomPoint = projection.toScreenLocation(bounds.southwest);
        Point rightTopPoint = projection.toScreenLocation(bounds.northeast);
        // Half the pixel span between the two projected corners on each axis; corners at x 0 and
        // 1080 give 540.
        int leftRightDiff = Math.abs(rightTopPoint.x - leftBottomPoint.x) / 2;
        int topBottomDiff = Math.abs(leftBottomPoint.y - rightTopPoint.y) / 2;
        Point correctedCenter = new Point(leftRightDiff, topBottomDiff);
        return bounds.contains(projection.fromScreenLocation(correctedCenter));
    }

    /**
     * Calculates the bounds of a square around the given center.
     *
     * @param center The center.
     * @param radius radius in meters.
     * @return returns a square around the center.
     */
    public static LatLngBounds squarePerimeterAroundCoordinates(LatLng center, double radius) {
        double lat = center.latitude;
        double lon = center.longitude;

        double     dlat;
        double dlon;
        double maxNorth, maxEast, maxSouth, maxWest;
        // Arc length over earth radius gives radians. Example: 1000 m gives about 0.00898 degrees.
        dlat = Math.toDegrees(radius / EARTH_RADIUS_IN_METERS);
        // Longitude degrees shrink with cos(latitude), so the span widens away from the equator;
        // at 60 degrees it doubles. Near the poles it grows very large.
        dlon = dlat / Math.cos(Math.toRadians(lat));

        // Latitude is clamped at the poles, while longitude wraps once across the antimeridian,
        // e.g. 179 + 2 becomes -179.
        maxNorth = Math.min(lat + dlat, 90.0);
        maxEast = lon + dlon;
        if (maxEast > 180) {
            maxEast -= 360;
        }
        maxSouth = Math.max(lat - dlat, -90.0);
        maxWest = lon - dlon;
        if (maxWest < -180) {
            maxWest += 360;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        builder.include(new LatLng(maxNorth, maxEast));
        builder.include(new LatLng(maxSouth, maxWest));
        return builder.build();
    }

    /**
     * Returns vector image as a bitmap.
     *
     * @param context  The context.
     * @param drawable The drawable id.
     * @return returns bitmap from vector image.
     */
    public static BitmapDescriptor vectorToBitmap(final Context context, final int drawable) {
        // The resource must resolve to a drawable with an intrinsic size, since drawableToBitmap
        // sizes the bitmap from it.
        final Drawable marker = VectorDrawableCompat.create(context.getResources(), drawable, null);
        return drawableToBitmap(marker);
    }

}
