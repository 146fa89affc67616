/*
 * Runs a scheduled background refresh of preferences, trip summaries and then the details and
 * tracked flights of each upcoming trip that TripDetailsRepository reports as updated. The request
 * source is the job's only state. storeAttributes writes it into JobAttributes, and the attributes
 * constructor reads it back, so a job rebuilt by the scheduler keeps it. handleJob does nothing
 * without a signed-in user. Otherwise it runs one Rx chain and reports progress and failure
 * through TripRefreshNotifier broadcasts.
 */
package com.pelratra.android.trips.common.jobs;

import android.content.Context;

import com.pelratra.android.core.jobs.BackgroundJob;
import com.pelratra.android.core.jobs.JobAttributes;
import com.pelratra.android.core.jobs.JobScheduler;
import com.pelratra.android.flighttracker.api.FlightTrackerRepository;
import com.pelratra.android.flighttracker.tracking.FlightTrackerTracking.StatusRequestSource;
import com.pelratra.android.trips.common.service.TripRefreshType;
import com.pelratra.android.trips.details.TripDetailsRepository;
import com.pelratra.android.trips.models.details.TripDetailsResponse;
import com.pelratra.android.trips.preferences.PreferenceController;
import com.pelratra.android.trips.summaryhelpers.TripSummariesRepository;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import org.koin.java.KoinJavaComponent;

import static com.pelratra.android.trips.common.jobs.TripRefreshNotifier.broadcastFlightTrackerDatabaseUpdated;
import static com.pelratra.android.trips.common.jobs.TripRefreshNotifier.broadcastSuccess;
import static com.pelratra.android.trips.common.jobs.TripRefreshNotifier.handleError;
import static com.pelratra.android.trips.common.service.TripsRefreshService.KEY_REQUEST_SOURCE;
import static java.util.Objects.requireNonNull;

public class TripRefreshJob extends BackgroundJob {

    /**
     * Shared by every instance of this job; TripRefreshSummariesJob uses 4001.
     */
    private static final int JOB_ID = 4003;

    private StatusRequestSource requestSource;

    public static void refreshTrips(StatusRequestSource requestSource) {
        KoinJavaComponent.<JobScheduler>get(JobScheduler.class).submitJob(new TripRefreshJob(requestSource));
    }

    /* package */ TripRefreshJob(StatusRequestSource requestSource) {
        super(JOB_ID);
        this.requestSource = requestSource;
    }

    @Override
    public void storeAttributes(JobAttributes attributes) {
        super.storeAttributes(attributes);
        // Uses the same key string as the TripsRefreshService intent extra for the request source.
        attributes.putEnum(KEY_REQUEST_SOURCE, requestSource);
    }

    @SuppressWarnings("WeakerAccess")
    public TripRefreshJob(JobAttributes attributes) {
        super(JOB_ID);

        // Throws NullPointerException when the attributes hold no source, so a job stored without
        // one fails here when it is rebuilt.
        requestSource = requireNonNull(attributes.getEnum(KEY_REQUEST_SOURCE, StatusRequestSource.class));
    }

    private ObservableSource<?> updateTrackedFlights(FlightTrackerRepository flightTracker, TripDetailsResponse response) throws Throwable {
        return flightTracker.updateTripTrackedFlights(response.getTrip(), false, requestSource);
    }

    @Override
    public void handleJob(final Context context, boolean isLastAttempt) {
        // Returns without any broadcast, so listeners hear neither success nor error when no user
        // is signed in.
        if (!TripRefreshNotifier.canRefreshTrips()) {
            return;
        }

        final FlightTrackerRepository flightTrackerRepository = FlightTrackerRepository.newInstance(context);
        final PreferenceController preferenceController = PreferenceController.newInstance(context);
        final TripSummariesRepository tripSummariesRepository = TripSummariesRepository.newInstance(context);
        final TripDetailsRepository tripDetailsRepository = TripDetailsRepository.newInstance(context);

        // TRIP_SUMMARIES is broadcast once, after the updated ids arrive and before any details
        // load. Each id is then fanned out, and flatMap merges the per-trip streams, so trips may
        // finish in any order. TRIP_SUMMARIES_DETAILS is broadcast once per item from the
        // tracked-flight updates; with an empty id list fromIterable completes at once and it is
        // never sent. Any error ends the whole chain with a single handleError call.
        preferenceController.refreshPreferences()
                .flatMap(overview -> tripSummariesRepository.refreshTripsSummaries())
                .flatMap(tripDetailsRepository::getUpdatedUpcomingTripsIds)
                .doOnSuccess(tripsIds -> broadcastSuccess(context, TripRefreshType.TRIP_SUMMARIES))
                .flatMapObservable(Observable::fromIterable)
                .flatMap(tripDetailsRepository::refreshTripDetails)
                .flatMap(tripDetails -> updateTrackedFlights(flightTrackerRepository, tripDetails))
                .doOnNext(trackedFlights -> broadcastFlightTrackerDatabaseUpdated(context))
                .subscribe(response -> broadcastSuccess(context, TripRefreshType.TRIP_SUMMARIES_DETAILS),
                        throwable -> handleError(context, throwable, TripRefreshType.TRIP_SUMMARIES_DETAILS));
    }

}
