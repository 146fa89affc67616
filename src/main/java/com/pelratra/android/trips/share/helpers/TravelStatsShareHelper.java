package com.pelratra.android.trips.share.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pelratra.android.flighttracker.format.FlightTrackerFormatter;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.models.details.TripShare;
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse;
import com.pelratra.android.trips.models.stats.OverallTravelStats;
import com.pelratra.android.trips.models.stats.TravelStats;
import com.pelratra.android.trips.util.EmailSyncStrings;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares a trip, a tracked flight or the user's travel stats as text through the apps the user
 * picks, and describes who a trip is shared with.
 */
public final class TravelStatsShareHelper {

    private TravelStatsShareHelper() {
    }

    public static void shareTrip(Activity activity, String tripName, String shareUrl) {
        String text = TextUtils.isEmpty(tripName) ? shareUrl : activity.getString(R.string.TRIP_SHARE_TRIP_TEXT, tripName, shareUrl);
        share(activity, tripName, text);
    }

    public static void shareFlightStats(Activity activity, FlightTrackerResponse flight) {
        share(activity, FlightTrackerFormatter.getAirlineNameAndFlightNumber(activity, flight), FlightTrackerFormatter.getShareTextBody(activity, flight));
    }

    /**
     * Shares the totals of all years. Nothing is shared while the stats are not loaded.
     */
    public static void shareTravelStats(Activity activity, OverallTravelStats overallTravelStats) {
        if (overallTravelStats == null) {
            return;
        }
        TravelStats stats = overallTravelStats.getTotalTravelStats();
        String text = activity.getString(R.string.TRAVEL_STATS_SHARE_TEXT,
                EmailSyncStrings.getFormattedDistanceWithUnits(activity, stats.getMilesFlown()),
                stats.getNumCountries(),
                stats.getNumCities(),
                stats.getDaysTraveled());
        share(activity, activity.getString(R.string.TRAVEL_STATS_SHARE_SUBJECT), text);
    }

    private static void share(Activity activity, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.HEADER_SHARE_BUTTON_TITLE)));
    }

    /**
     * The names of the people the trip is shared with, the user left out; empty when there are
     * none.
     */
    public static String generateSharedWithText(Context context, boolean isOwner, List<TripShare> tripShares) {
        List<String> names = new ArrayList<>();
        if (tripShares != null) {
            for (TripShare share : tripShares) {
                if (!share.isCurrentUser() && !(isOwner && share.isOwner()) && !TextUtils.isEmpty(share.getDisplayName())) {
                    names.add(share.getDisplayName());
                }
            }
        }
        return TextUtils.join(context.getString(R.string.TRIP_SHARE_NAMES_SEPARATOR), names);
    }

    /**
     * An editor can open the list of the people the trip is shared with, to change what they may
     * do, once there is anyone besides the user.
     */
    public static boolean isSharedWithExpandable(boolean isUserEditor, List<TripShare> tripShares) {
        if (!isUserEditor || tripShares == null) {
            return false;
        }
        for (TripShare share : tripShares) {
            if (!share.isCurrentUser()) {
                return true;
            }
        }
        return false;
    }
}
