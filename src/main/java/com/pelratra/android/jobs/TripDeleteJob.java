/*
 * A background job that deletes a trip from the local store and then, if the device is online,
 * refreshes trip summaries. The trip id is written by storeAttributes and read back by the
 * JobAttributes constructor, so a restored job deletes the same trip.
 */
package com.pelratra.android.jobs;

import android.content.Context;

import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.jobs.BackgroundJob;
import com.pelratra.android.core.jobs.JobAttributes;
import com.pelratra.android.features.FeaturesManager;
import com.pelratra.android.trips.preferences.TripsPreferences;
import com.pelratra.android.trips.common.jobs.TripRefreshSummariesJob;
import com.pelratra.android.trips.common.service.TripsRefreshService;
import com.pelratra.android.trips.database.room.flighttracker.RoomSegmentsStore;

public class TripDeleteJob extends BackgroundJob {

    private static final int JOB_ID = 3000;

    private static final String KEY_TRIP_ID = "TripDeleteJob.KEY_TRIP_ID";

    private String tripId;

    TripDeleteJob(String tripId) {
        super(JOB_ID);
        // Only this constructor checks for null; the restoring constructor takes whatever string
        // the attributes hold.
        if (tripId == null) {
            throw new IllegalArgumentException("Trip ID cannot be null");
        }
        this.tripId = tripId;
    }

    /**
     * Returning false lets the job run offline, since the delete is local; the network part is
     * guarded at run time instead.
     */
    @Override
    protected boolean isNetworkRequired() {
        return false;
    }

    @Override
    public void handleJob(Context context, boolean runningWithDelay) {
        new RoomSegmentsStore(context).deleteTrip(tripId);
        // The last-updated timestamp is set right after the local delete, before and regardless of
        // any network refresh.
        TripsPreferences.setTripsLastUpdatedTimestamp(context, System.currentTimeMillis());

        // Checked when the job runs, so an offline run still deletes the trip and only skips the
        // summary refresh.
        if (NetworkUtils.deviceIsOnline(context)) {
            if (FeaturesManager.get().Feature_Trip_Refresh_Jobs()) {
                new TripRefreshSummariesJob().handleJob(context, runningWithDelay);
            } else {
                TripsRefreshService.refreshSummaries(context, runningWithDelay);
            }
        }
    }

    @Override
    public void storeAttributes(JobAttributes attrs) {
        super.storeAttributes(attrs);
        attrs.putString(KEY_TRIP_ID, tripId);
    }

    public TripDeleteJob(JobAttributes attrs) {
        super(JOB_ID);
        tripId = attrs.getString(KEY_TRIP_ID);
    }
}
