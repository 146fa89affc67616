/*
 * Refreshes trip data in one of four modes, chosen by the TripRefreshType extra of an intent. The
 * static entry points build that intent. They then either start the service or call handleIntent
 * directly on a fresh instance that is not started. Each mode builds an Rx chain that starts on
 * the io scheduler, adds its Disposable to subscriptions and reports through TripRefreshNotifier
 * broadcasts. onDestroy disposes every chain that instance started.
 */
package com.pelratra.android.trips.common.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.pelratra.android.core.account.User;
import com.pelratra.android.core.login.LoginController;
import com.pelratra.android.features.FeaturesManager;
import com.pelratra.android.flighttracker.api.FlightTrackerRepository;
import com.pelratra.android.flighttracker.tracking.FlightTrackerTracking;
import com.pelratra.android.flighttracker.tracking.FlightTrackerTracking.StatusRequestSource;
import com.pelratra.android.trips.preferences.TripsPreferences;
import com.pelratra.android.trips.details.TripDetailsRepository;
import com.pelratra.android.trips.models.details.TripDetailsResponse;
import com.pelratra.android.trips.network.PriceRefreshService;
import com.pelratra.android.trips.network.job.WatchlistPriceUpdateJobBootstrap;
import com.pelratra.android.trips.preferences.PreferenceController;
import com.pelratra.android.trips.summaryhelpers.TripSummariesRepository;

import app.rx.SchedulersProvider;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Set;

import org.koin.java.KoinJavaComponent;

import static com.pelratra.android.core.cookies.NetworkUtils.deviceIsOnline;
import static com.pelratra.android.core.util.CrashReporter.crashlytics;
import static com.pelratra.android.core.util.RxUtils.RX3_DO_NOTHING;
import static com.pelratra.android.core.util.RxUtils.rx3LogExceptions;
import static com.pelratra.android.trips.common.jobs.TripRefreshNotifier.broadcastFlightTrackerDatabaseUpdated;
import static com.pelratra.android.trips.common.jobs.TripRefreshNotifier.broadcastSuccess;
import static com.pelratra.android.trips.common.jobs.TripRefreshNotifier.handleError;

public class TripsRefreshService extends Service {

    public static final String KEY_REFRESH_MODE = "com.pelratra.android.trips.common.KEY_REFRESH_MODE";
    public static final String KEY_TRIP_ID = "com.pelratra.android.trips.common.KEY_TRIP_ID";
    public static final String KEY_REQUEST_SOURCE = "com.pelratra.android.trips.common.KEY_REQUEST_SOURCE";


    /**
     * Holds the chain of every refresh started by this instance; disposing it in onDestroy ends
     * refreshes still in flight.
     */
    private CompositeDisposable subscriptions;

    public TripsRefreshService() {
        this.subscriptions = new CompositeDisposable();
    }

    // Tracks the silent notification refresh, using the cached trip only if one was cached before the refresh.
    static TripDetailsResponse trackSilentNotificationRefresh(TripDetailsRepository tripDetailsRepository, String tripId, Boolean isCached, TripDetailsResponse response) throws Throwable {
        // Reads the stored trip from the database only when isCached is true; otherwise the
        // tracker gets null as the earlier trip.
        tripDetailsRepository.trackTripDetailSilentNotification(isCached ? tripDetailsRepository.getTripDetailsDbDelegate().getTrip(tripId) : null,
                response);
        return response;
    }

    private boolean canRefreshTrips(Context context, Intent intent) {
        LoginController loginController = KoinJavaComponent.<LoginController>get(LoginController.class);
        User user = loginController.getCurrentUser();
        // Besides a signed-in user, this check needs a non-null intent and an online device. When
        // it fails, handleIntent returns without any broadcast.
        return intent != null && user != null && user.isSignedIn() && deviceIsOnline(context);
    }

    private void handleIntent(Intent intent, Context context) {
        if (canRefreshTrips(context, intent)) {
            TripRefreshType tripRefreshType = (TripRefreshType) intent.getSerializableExtra(KEY_REFRESH_MODE);
            FlightTrackerTracking.StatusRequestSource requestSource = (FlightTrackerTracking.StatusRequestSource) intent.getSerializableExtra(KEY_REQUEST_SOURCE);
            // The fallback applies to any intent built with a null source. refreshSummaries,
            // refreshTripsAndPrices and refreshTripsFromSilentNotification all pass null, so each
            // of their requests reports this non-fatal exception. The source is only used by the
            // TRIP_SUMMARIES_DETAILS mode.
            if (requestSource == null) {
                requestSource = FlightTrackerTracking.StatusRequestSource.APP_LAUNCH;
                crashlytics(new IllegalArgumentException("RequestSource can not be null in TripsRefreshService."));
            }
            switch (tripRefreshType) {
                case TRIP_SUMMARIES:
                    refreshTripsSummaries(context);
                    break;
                case TRIP_DETAILS_FROM_SILENT_NOTIFICATION:
                    String tripId = intent.getStringExtra(KEY_TRIP_ID);
                    refreshTripDetailSummariesFromSilentNotification(context, tripId);
                    break;
                case TRIP_SUMMARIES_PRICES:
                    refreshTripsSummariesAndPrices(context);
                    break;
                case TRIP_SUMMARIES_DETAILS:
                    refreshTripsSummariesAndUpcomingTripsDetails(context, requestSource);
                    break;
                default:
                    // Any other value, such as TRIP_DETAILS, which is used only as a broadcast
                    // type, throws here.
                    throw new IllegalArgumentException(tripRefreshType.toString() + " Not handled");
            }
        }
    }

    /**
     * With startAsService false, the refresh runs on a fresh instance in the caller's context
     * instead of through a started service.
     */
    public static void refreshSummaries(Context context, boolean startAsService) {
        startServiceWithRefreshType(context, TripRefreshType.TRIP_SUMMARIES, startAsService, null, null);
    }

    private void refreshTripDetailSummariesFromSilentNotification(Context context, String tripId) {
        Set<String> tripsUpdatedSet = TripsPreferences.getTripsUpdatedFromSilentNotification(context);
        // Only trips recorded in the silent-notification preference set are refreshed. Other ids
        // return with no broadcast.
        if (!tripsUpdatedSet.contains(tripId)) {
            return;
        }
        PreferenceController preferenceController = PreferenceController.newInstance(context);
        final TripSummariesRepository tripSummariesRepository = TripSummariesRepository.newInstance(context);
        TripDetailsRepository tripDetailsRepository = TripDetailsRepository.newInstance(context);
        FlightTrackerRepository flightTrackerRepository = FlightTrackerRepository.newInstance(context);

        Observable<Boolean> cachedTripsObservable = tripDetailsRepository.isTripCached(tripId).toObservable();
        Observable<TripDetailsResponse> tripDetailsRefreshObservable = tripDetailsRepository.refreshTripDetails(tripId);
        final SchedulersProvider schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
        // isTripCached comes from a single value, so zip pairs that one flag with the first
        // details response and completes. After the tracker runs, the chain broadcasts
        // TRIP_DETAILS, updates tracked flights with the NOTIFICATION source and broadcasts the
        // flight tracker change. Then, once per tracked-flight emission, it refreshes preferences
        // and summaries and broadcasts TRIP_SUMMARIES. Any error is reported as
        // TRIP_DETAILS_FROM_SILENT_NOTIFICATION.
        final Disposable subscription = Observable.zip(cachedTripsObservable,
                tripDetailsRefreshObservable,
                new TripDetailsSilentTracker(tripDetailsRepository, tripId))
                .flatMap((tripDetailsResponse) -> {
                    broadcastSuccess(context, TripRefreshType.TRIP_DETAILS);
                    return flightTrackerRepository.updateTripTrackedFlights(tripDetailsResponse
                            .getTrip(), false, StatusRequestSource.NOTIFICATION);
                }).flatMapSingle((trackedFlights) -> {
                    broadcastFlightTrackerDatabaseUpdated(context);
                    return preferenceController.refreshPreferences();
                }).flatMapSingle((overview) -> tripSummariesRepository.refreshTripsSummaries())
                .subscribeOn(schedulersProvider.io())
                .subscribe((summaries) -> broadcastSuccess(context, TripRefreshType.TRIP_SUMMARIES),
                        (throwable -> handleError(context, throwable, TripRefreshType.TRIP_DETAILS_FROM_SILENT_NOTIFICATION)));
        subscriptions.add(subscription);
    }
    public static void refreshTrips(Context context, StatusRequestSource requestSource) {
        // This is the only entry point that passes a request source, and the only mode that uses
        // it.
        startServiceWithRefreshType(context, TripRefreshType.TRIP_SUMMARIES_DETAILS, requestSource);
    }
    public static void refreshTripsAndPrices(Context context) {
        // Passes a null source, which leads to the APP_LAUNCH fallback in handleIntent.
        startServiceWithRefreshType(context, TripRefreshType.TRIP_SUMMARIES_PRICES, null);
    }
    public static void refreshTripsFromSilentNotification(Context context, boolean startAsService, String tripId) {
        startServiceWithRefreshType(context, TripRefreshType.TRIP_DETAILS_FROM_SILENT_NOTIFICATION, startAsService, tripId, null);
    }
    private void refreshTripsSummaries(Context context) {
        PreferenceController preferenceController = PreferenceController.newInstance(context);
        final TripSummariesRepository tripSummariesRepository = TripSummariesRepository.newInstance(context);
        final SchedulersProvider schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
        // The shortest chain: preferences, then summaries, then a TRIP_SUMMARIES broadcast on
        // success or handleError with the same type.
        final Disposable subscription = preferenceController.refreshPreferences()
                .flatMap((overview) -> tripSummariesRepository.refreshTripsSummaries())
                .subscribeOn(schedulersProvider.io())
                .subscribe((summaries) -> broadcastSuccess(context, TripRefreshType.TRIP_SUMMARIES),
                        (throwable -> handleError(context, throwable, TripRefreshType.TRIP_SUMMARIES)));

        subscriptions.add(subscription);
    }

    private void refreshTripsSummariesAndPrices(Context context) {
        PreferenceController preferenceController = PreferenceController.newInstance(context);
        final TripSummariesRepository tripSummariesRepository = TripSummariesRepository.newInstance(context);
        final SchedulersProvider schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
        final Disposable subscription = preferenceController.refreshPreferences()
                .flatMap((overview) -> tripSummariesRepository.refreshTripsSummaries())
                .flatMapMaybe(tripSummariesRepository::extractUpcomingTripIds)
                .subscribeOn(schedulersProvider.io())
                .subscribe((tripsIds) -> {
                    // Success is broadcast before the price work starts, so a later price failure
                    // is only logged.
                    broadcastSuccess(context, TripRefreshType.TRIP_SUMMARIES);
                    if (FeaturesManager.get().Feature_Watchlist_Price_Update_Jobs()) {
                        Completable.fromAction(() -> WatchlistPriceUpdateJobBootstrap.updateWatchlistPrices(tripsIds, false))
                                .subscribeOn(schedulersProvider.newThread())
                                .subscribe(RX3_DO_NOTHING, rx3LogExceptions());
                    } else {
                        // In the direct, non-service path this is the caller's context.
                        context.startService(PriceRefreshService.getIntent(context, tripsIds, false, 0));
                    }
                }, (throwable) -> handleError(context, throwable, TripRefreshType.TRIP_SUMMARIES_PRICES));
        subscriptions.add(subscription);
    }

    private void refreshTripsSummariesAndUpcomingTripsDetails(Context context, StatusRequestSource requestSource) {
        FlightTrackerRepository flightTrackerRepository = FlightTrackerRepository.newInstance(context);
        PreferenceController preferenceController = PreferenceController.newInstance(context);
        final TripSummariesRepository tripSummariesRepository = TripSummariesRepository.newInstance(context);
        TripDetailsRepository tripDetailsRepository = TripDetailsRepository.newInstance(context);
        final SchedulersProvider schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
        // Same steps as TripRefreshJob.handleJob, except that it starts on the io scheduler and
        // its Disposable is kept in subscriptions.
        final Disposable subscription = preferenceController.refreshPreferences()
                .flatMap((overview) -> tripSummariesRepository.refreshTripsSummaries())
                .flatMap((tripSummariesList) -> tripDetailsRepository.getUpdatedUpcomingTripsIds(tripSummariesList))
                .doOnSuccess((tripsIds) -> broadcastSuccess(context, TripRefreshType.TRIP_SUMMARIES))
                .flatMapObservable(Observable::fromIterable).flatMap((tripId) -> tripDetailsRepository.refreshTripDetails(tripId))
                .flatMap((response) -> flightTrackerRepository.updateTripTrackedFlights(response.getTrip(), false, requestSource))
                .doOnNext((response) -> broadcastFlightTrackerDatabaseUpdated(context))
                .subscribeOn(schedulersProvider.io())
                .subscribe((tripDetailsResponse) -> broadcastSuccess(context, TripRefreshType.TRIP_SUMMARIES_DETAILS),
                        (throwable) -> handleError(context, throwable, TripRefreshType.TRIP_SUMMARIES_DETAILS));
        subscriptions.add(subscription);
    }


    private static void startServiceWithRefreshType(Context context, TripRefreshType tripRefreshType, StatusRequestSource requestSource) {
        // Fixes startAsService to false and omits the trip id, so refreshTrips and
        // refreshTripsAndPrices always run on a fresh instance and never start the service.
        startServiceWithRefreshType(context, tripRefreshType, false, null, requestSource);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }

    @Override
    public void onDestroy() {
        // Disposes the chains before the base teardown, so no later callback broadcasts from a
        // destroyed service.
        subscriptions.dispose();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Uses the application context, so the broadcasts and repositories in a started service do
        // not depend on the service's own context.
        handleIntent(intent, getApplicationContext());
        // START_NOT_STICKY: the system does not recreate the service for this request if it is
        // killed.
        return Service.START_NOT_STICKY;
    }

    private static void startServiceWithRefreshType(Context context, TripRefreshType tripRefreshType, boolean startAsService, String tripId, StatusRequestSource requestSource) {
        Intent intent = new Intent(context, TripsRefreshService.class);
        intent.putExtra(KEY_REFRESH_MODE, tripRefreshType);
        // A null source is stored as a null extra, which handleIntent later replaces with
        // APP_LAUNCH.
        intent.putExtra(KEY_REQUEST_SOURCE, requestSource);

        // Only the silent-notification mode passes a trip id; the other modes never read
        // KEY_TRIP_ID.
        if (tripId != null) {
            intent.putExtra(KEY_TRIP_ID, tripId);
        }

        if (startAsService) {
            context.startService(intent);
        } else {
            // The system never starts this instance, so its chains run with the caller's context
            // and are held only in this instance's subscriptions.
            TripsRefreshService tripsRefreshService = new TripsRefreshService();
            tripsRefreshService.handleIntent(intent, context);
        }
    }
    
}
