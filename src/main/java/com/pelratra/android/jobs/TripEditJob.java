/*
 * A background job that refreshes one trip after being told it was edited. It compares the
 * optional modificationTime with the stored trip's modification timestamp, and refreshes only when
 * there is no local trip, no time was given, or the given time is newer. With the
 * trip-refresh-jobs feature on it runs an Rx chain that refreshes summaries, trip details, tracked
 * flights and preferences while broadcasting progress. With the feature off it hands the trip id
 * to TripsRefreshService. Both fields are saved by storeAttributes and restored by the
 * JobAttributes constructor.
 */
package com.pelratra.android.jobs;

import android.content.Context;

import com.pelratra.android.core.CacheResult;
import com.pelratra.android.core.jobs.BackgroundJob;
import com.pelratra.android.core.jobs.JobAttributes;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.features.FeaturesManager;
import com.pelratra.android.flighttracker.api.FlightTrackerRepository;
import com.pelratra.android.flighttracker.tracking.FlightTrackerTracking.StatusRequestSource;
import com.pelratra.android.trips.preferences.TripsPreferences;
import com.pelratra.android.trips.common.jobs.TripRefreshNotifier;
import com.pelratra.android.trips.common.service.TripRefreshType;
import com.pelratra.android.trips.common.service.TripsRefreshService;
import com.pelratra.android.trips.database.room.flighttracker.RoomSegmentsStore;
import com.pelratra.android.trips.details.TripDetailsRepository;
import com.pelratra.android.trips.models.details.TripDetailsResponse;
import com.pelratra.android.trips.preferences.PreferenceController;
import com.pelratra.android.trips.summaryhelpers.TripSummariesRepository;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

public class TripEditJob extends BackgroundJob {

    private static final int JOB_ID = 4000;

    /**
     * Both keys must stay identical between storeAttributes and the attribute constructor, or a
     * restored job loses its trip id or time.
     */
    private static final String KEY_TRIP_ID = "TripDeleteJob.KEY_TRIP_ID";
    private static final String KEY_MODIFICATION_TIME = "TripDeleteJob.KEY_MODIFICATION_TIME";

    private String tripId;
    /**
     * Boxed so null can mean no time was given, which always forces a refresh.
     */
    private Long modificationTime;

    TripEditJob(String tripId, Long modificationTime) {
        super(JOB_ID);
        if (tripId == null) {
            throw new IllegalArgumentException("Trip ID cannot be null");
        }
        this.tripId = tripId;
        this.modificationTime = modificationTime;
    }

    private CacheResult<TripDetailsResponse> loadTrip(Context context) {
        // Wraps the stored trip, which may be absent, so shouldRefreshTrip can test isEmpty before
        // reading it.
        return new CacheResult<>(new RoomSegmentsStore(context).getTrip(tripId));
    }

    private boolean shouldRefreshTrip(CacheResult<TripDetailsResponse> localTrip) {
        // Short-circuits so get() is reached only for a present trip with a time. Example: a time
        // of 2000 against a stored 1500 refreshes, while 1500 against 1500 does not, since an
        // equal time is not newer.
        return localTrip.isEmpty() ||
                modificationTime == null ||
                modificationTime > localTrip.get().getTrip().getModificationTimestamp();
    }

    private void refreshTripFromNotification(Context context, boolean runningWithDelay, CacheResult<TripDetailsResponse> trip) {
        // Delegates the whole refresh to TripsRefreshService using this job's trip id.
        TripsRefreshService.refreshTripsFromSilentNotification(context, runningWithDelay, tripId);
    }

    private void refreshTripDetailSummariesFromSilentNotification(Context context, String tripId) {
        // Does nothing unless the trip id is in the preference set of trips updated from silent
        // notifications.
        if (TripsPreferences.getTripsUpdatedFromSilentNotification(context).contains(tripId)) {
            PreferenceController preferenceController = PreferenceController.newInstance(context);
            TripSummariesRepository tripSummariesRepository = TripSummariesRepository.newInstance(context);
            TripDetailsRepository tripDetailsRepository = TripDetailsRepository.newInstance(context);
            FlightTrackerRepository flightTrackerRepository = FlightTrackerRepository.newInstance(context);
            Observable<Boolean> isTripCached = tripDetailsRepository.isTripCached(tripId).toObservable();
            Observable<TripDetailsResponse> detailsUpdate = tripDetailsRepository.refreshTripDetails(tripId);

            // the summaries result is replaced by whether the trip was cached before the refresh
            tripSummariesRepository.refreshTripsSummaries()
                    .flatMapObservable(summaries -> isTripCached)
                    .flatMap(isCached -> detailsUpdate
                            .doOnNext(refreshedTripDetails -> {
                                // When the trip was cached before the refresh, its stored copy is
                                // passed as the previous state next to the refreshed details;
                                // otherwise null is passed.
                                tripDetailsRepository.trackTripDetailSilentNotification(isCached ? tripDetailsRepository.getTripDetailsDbDelegate().getTrip(tripId) : null, refreshedTripDetails);
                            })
                            .doOnNext(refreshedTripDetails -> {
                                // A success broadcast for trip details is sent for each refreshed
                                // details item, keyed by its encoded trip id.
                                TripRefreshNotifier.broadcastSuccess(context, TripRefreshType.TRIP_DETAILS, refreshedTripDetails.getTrip().getEncodedTripId());
                            })
                    )
                    .flatMap(refreshedTripDetails -> flightTrackerRepository.updateTripTrackedFlights(refreshedTripDetails.getTrip(), false, StatusRequestSource.NOTIFICATION))
                    .flatMapSingle(flightRoomModels -> {
                        // Broadcast only after tracked flights are written; the preferences
                        // refresh then finishes the chain.
                        TripRefreshNotifier.broadcastFlightTrackerDatabaseUpdated(context);
                        return preferenceController.refreshPreferences();
                    }).subscribe(RxUtils::doNothingWith, throwable -> {
                TripRefreshNotifier.handleError(context, throwable, TripRefreshType.TRIP_DETAILS_FROM_SILENT_NOTIFICATION);
            }, () -> {
                TripRefreshNotifier.broadcastSuccess(context, TripRefreshType.TRIP_SUMMARIES);
            });
        }
    }

    @Override
    public void handleJob(Context context, boolean runningWithDelay) {
        if (FeaturesManager.get().Feature_Trip_Refresh_Jobs()) {
            // Reads the trip directly, without CacheResult, so a null trip stands for the empty
            // case here.
            final TripDetailsResponse localTrip = new RoomSegmentsStore(context).getTrip(tripId);
            // As in shouldRefreshTrip, a null modificationTime here refreshes even when a
            // local trip exists.
            final boolean shouldRefreshTrip = localTrip == null || modificationTime == null || modificationTime > localTrip.getTrip().getModificationTimestamp();
            if (shouldRefreshTrip) {
                refreshTripDetailSummariesFromSilentNotification(context, tripId);
            }
        } else {
            // fromSupplier defers the database read until subscription, and with no subscribeOn it
            // runs on the calling thread. filter drops trips that need no refresh, so the
            // subscriber is then never called, and errors are only logged.
            Single.fromSupplier(() -> loadTrip(context))
                    .filter(this::shouldRefreshTrip)
                    .subscribe(trip -> {
                        refreshTripFromNotification(context, runningWithDelay, trip);
                    }, RxUtils.rx3LogExceptions());
        }
    }

    @Override
    public void storeAttributes(JobAttributes attrs) {
        super.storeAttributes(attrs);
        attrs.putString(KEY_TRIP_ID, tripId);
        // Written only when present, so the restoring constructor's containsKey check can bring
        // back a null time.
        if (modificationTime != null) {
            attrs.putLong(KEY_MODIFICATION_TIME, modificationTime);
        }
    }

    public TripEditJob(JobAttributes attrs) {
        super(JOB_ID);
        tripId = attrs.getString(KEY_TRIP_ID);
        // A missing key leaves modificationTime null, which makes a restored job always refresh.
        if (attrs.containsKey(KEY_MODIFICATION_TIME)) {
            modificationTime = attrs.getLong(KEY_MODIFICATION_TIME);
        }
    }
}
