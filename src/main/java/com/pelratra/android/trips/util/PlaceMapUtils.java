package com.pelratra.android.trips.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;

import com.pelratra.android.core.functions.PendingAction;
import com.pelratra.android.trips.models.details.events.Place;

/**
 * Whether a place or a location can be shown on a map, and opening a map app on a place.
 */
public final class PlaceMapUtils {

    private static final String MAPS_SEARCH_URL = "https://www.google.com/maps/search/?api=1";

    private PlaceMapUtils() {
    }

    public static boolean hasLatLng(Place place) {
        return place != null && place.getLatitude() != null && place.getLongitude() != null;
    }

    /**
     * A location counts when it is known and not the 0,0 default.
     */
    public static boolean hasLatLng(Location location) {
        return location != null && (location.getLatitude() != 0 || location.getLongitude() != 0);
    }

    /**
     * A place can be shown on a map when its coordinates are known and are not both 0.
     */
    public static boolean isMappable(Place place) {
        return hasLatLng(place) && (place.getLatitude() != 0 || place.getLongitude() != 0);
    }

    /**
     * Opens a map app or the browser on the searched place, the known place id first; when nothing
     * can open it, the fallback runs instead.
     */
    public static void openMap(String query, String placeId, Context context, PendingAction fallback) {
        Uri.Builder uri = Uri.parse(MAPS_SEARCH_URL).buildUpon().appendQueryParameter("query", query);
        if (!TextUtils.isEmpty(placeId)) {
            uri.appendQueryParameter("query_place_id", placeId);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build());
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            fallback.call();
        }
    }
}
