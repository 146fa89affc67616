/*
 * Starts map apps through ACTION_VIEW intents built from coordinates and labels, or hands such an
 * intent back to the caller. Each launching method first asks the PackageManager whether some
 * activity can handle the intent, and otherwise shows an alert with an OK button instead of
 * starting anything. Coordinates are always formatted with Locale.ROOT, so the decimal separator
 * is a dot on every device.
 */
package com.pelratra.android.appbase;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.pelratra.android.core.map.LatLng;
import com.pelratra.android.core.util.StringUtils;

import java.util.Locale;

public class MapLauncher {

    public static final String MAP_API_SCHEME_AND_DOMAIN = "https://maps.googleapis.com";

    /**
     * No instances: every member is static.
     */
    private MapLauncher() {

    }

    /**
     * Returns null, not an intent, when no installed activity can open the web link, so callers
     * must check before starting it. Each %f prints six decimals, for example latitude 48.5
     * becomes 48.500000.
     */
    public static Intent getLaunchDirectionsIntent(Context context, LatLng latLngStart, LatLng latLngEnd) {

        // https://www.google.com/maps/dir/?api=1&origin=lat,lon&destination=lat,lon
        Uri uri = Uri.parse(String.format(Locale.ROOT, "https://www.google.com/maps/dir/?api=1&origin=%f,%f&destination=%f,%f",
                latLngStart.getLatitude(), latLngStart.getLongitude(), latLngEnd.getLatitude(), latLngEnd.getLongitude()));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName == null ? null : intent;
    }

    /**
     * Encodes text for the query of a geo or maps link, with the brackets that enclose a label
     * encoded too (Uri.encode leaves them as they are).
     */
    public static String encodeQueryText(String text) {
        return Uri.encode(text).replace("(", "%28").replace(")", "%29");
    }

    /**
     * Chooses the query by what is present: a label with coordinates gives the coordinates
     * followed by the encoded label in brackets, a label alone becomes a text query, coordinates
     * alone give a bare geo point, and neither gives null.
     */
    private static Uri getLaunchDirectionsUri(LatLng latLngStart, String label) {

        if (StringUtils.hasText(label) && latLngStart != null) {
            return Uri.parse(String.format(Locale.ROOT, "geo:0,0?q=%f,%f(%s)", latLngStart.getLatitude(),
                    latLngStart.getLongitude(), encodeQueryText(label)));
        } else if (StringUtils.hasText(label)) {
            return Uri.parse(String.format(Locale.ROOT, "geo:0,0?q=%s",
                    encodeQueryText(label)));
        } else if (latLngStart != null) {
            return Uri.parse(String.format(Locale.ROOT, "geo:%f,%f", latLngStart.getLatitude(),
                    latLngStart.getLongitude()));
        } else {
            return null;
        }
    }

    /**
     * Passes the Uri on unchanged, so a call with neither coordinates nor a name reaches the
     * resolve check with no data at all.
     */
    public static void launchMapApplication(Context context, LatLng latLng, String displayName) {
        Uri uri = getLaunchDirectionsUri(latLng, displayName);
        launchMapApplication(context, uri);
    }

    /**
     * Uses the google.navigation scheme to ask for navigation to the point; if nothing handles it,
     * the Google Maps not-available message is shown instead.
     */
    public static void startGoogleMapActivity(Context context, LatLng latLngStart) {
        Uri uri = Uri.parse(String.format(Locale.ROOT, "google.navigation:q=%f,%f",
                latLngStart.getLatitude(), latLngStart.getLongitude()));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            new AlertDialog.Builder(context)
                    .setMessage(R.string.TRIPS_ERROR_GOOGLE_MAPS_NOT_AVAILABLE)
                    .setPositiveButton(R.string.OK, null)
                    .show();
        }
    }

    public static void launchMapApplication(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            new AlertDialog.Builder(context)
                    .setMessage(R.string.TRIPS_ERROR_MAP_APPLICATION_NOT_AVAILABLE)
                    .setPositiveButton(R.string.OK, null)
                    .show();
        }
    }

    /**
     * setPackage limits resolution to the Google Maps app, so other map apps are never offered;
     * zoom is printed with %f too, so 15 becomes z=15.000000.
     */
    public static void startGoogleMapActivity(Context context, double lat, double lon, float zoom) {
        Uri uri = Uri.parse(String.format(Locale.ROOT, "geo:%f,%f?z=%f", lat, lon, zoom));

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.google.android.apps.maps");

        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            new AlertDialog.Builder(context)
                    .setMessage(R.string.TRIPS_ERROR_GOOGLE_MAPS_NOT_AVAILABLE)
                    .setPositiveButton(R.string.OK, null)
                    .show();
        }
    }
}
