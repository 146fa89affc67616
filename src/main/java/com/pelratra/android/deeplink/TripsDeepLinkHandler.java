/*
 * Opens trips from links. A bare trips path lands on the summaries screen, and a path with a trip
 * id stacks the search form, summaries and trip details. The details intent carries the id, an
 * optional hash and the "ref" query value.
 */
package com.pelratra.android.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.TaskStackBuilder;

import com.pelratra.android.streamingsearch.params.FrontDoorActivityHelper;
import com.pelratra.android.trips.details.TripDetailsActivity;
import com.pelratra.android.trips.summaries.activities.TripsSummariesActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TripsDeepLinkHandler extends DeepLinkHandler {

    /**
     * The first pattern accepts "/trips" with an optional slash and query. The second needs
     * "/trips/", an optional "!", six characters other than "/" or "!", then an optional "/h/" and
     * anything. Both must match the whole link string from an "http" start, so
     * "/trips-preferences" fails both and is left to its own handler.
     */
    private static final String TRIP_DEEPLINK_HANDLES_REGEX = "http.*/trips(?:/)?(?:\\?.*)?";
    private static final String TRIP_DEEPLINK_REGEX = "http.*/trips/!?([^/!]{6})(?:/h/)?([^/?]*).*";

    public TripsDeepLinkHandler(Context context) {
        super(context);
    }

    private Intent[] createIntent(String tripId, String hash, String ref) {
        Intent launcherIntent = new Intent(applicationContext, FrontDoorActivityHelper.INSTANCE.getSearchFormActivityClass());
        Intent tripsSummariesIntent = new Intent(applicationContext, TripsSummariesActivity.class);

        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(applicationContext);
        taskStackBuilder.addNextIntent(launcherIntent);
        taskStackBuilder.addNextIntent(tripsSummariesIntent);

        // Without a trip id the stack stops at the summaries screen.
        if (!TextUtils.isEmpty(tripId)) {
            Intent tripDetailsIntent = new Intent(applicationContext, TripDetailsActivity.class);
            tripDetailsIntent.putExtra("KEY_TRIP_ID", tripId);
            tripDetailsIntent.putExtra("KEY_OPENED_FROM_DEEPLINK", true);
            if (!TextUtils.isEmpty(ref)) {
                tripDetailsIntent.putExtra("TripDetailsActivity.KEY_REFERRAL_PATH", ref);
            }
            if (!TextUtils.isEmpty(hash)) {
                tripDetailsIntent.putExtra("KEY_TRIP_HASH", hash);
            }

            taskStackBuilder.addNextIntent(tripDetailsIntent);
        }

        return taskStackBuilder.getIntents();
    }

    private boolean isValidTripsUrl(Uri uri) {

        Matcher trips = Pattern.compile(TRIP_DEEPLINK_HANDLES_REGEX).matcher(uri.toString());
        Matcher tripsWithoutHash = Pattern.compile(TRIP_DEEPLINK_REGEX).matcher(uri.toString());
        return trips.matches() || tripsWithoutHash.matches();
    }

    @Override
    public boolean handles(Uri uri) {
        return pathStartsWith(uri, "/trips") && isValidTripsUrl(uri);
    }

    @Override
    public Intent[] constructIntent(Uri uri) {
        String referralPath = uri.getQueryParameter("ref");

        // Four segments, as in "/trips/ABC123/h/xyz", give the id "ABC123" and the hash "xyz"; a
        // leading "!" is dropped from the id.
        if (uri.getPathSegments().size() == 4) {
            String tripId = uri.getPathSegments().get(1);
            if (tripId.startsWith("!")) {
                tripId = tripId.substring(1);
            }
            String hash = uri.getPathSegments().get(3);
            return createIntent(tripId, hash, referralPath);
        } else if (uri.getPathSegments().size() == 2) {
            String potentialIdKey = uri.getPathSegments().get(1);
            String tripId;
            String hash = null;
            // Check for encoded key vs tripId
            if (potentialIdKey.charAt(0) == '!') {
                // Example: "!ABC123xyz" gives the id "ABC123" and the hash "xyz", while a segment
                // of exactly seven characters leaves the hash null.
                tripId = potentialIdKey.substring(1, 7);
                if (potentialIdKey.length() > 7) {
                    hash = potentialIdKey.substring(7, potentialIdKey.length());
                }
            } else {
                tripId = potentialIdKey;
            }
            return createIntent(tripId, hash, referralPath);
        } else {
            // Any other segment count, the bare "/trips" included, opens only the summaries screen
            // with no back stack.
            return asSingleIntentArray(new Intent(applicationContext, TripsSummariesActivity.class));
        }
    }

}
