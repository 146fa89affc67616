/*
 * Runs a background job that refreshes preferences and trip summaries. When built with the prices
 * flag, it also starts a price refresh for the upcoming trips. The flag is the job's only state.
 * storeAttributes persists it, and the attributes constructor restores it. A feature flag decides
 * whether the price refresh goes through WatchlistPriceUpdateJobBootstrap on a new thread or
 * through PriceRefreshService.
 */
package com.pelratra.android.trips.common.jobs;

import android.content.Context;

import com.pelratra.android.appbase.tracking.BackgroundFakeViewTracker;
import com.pelratra.android.core.jobs.BackgroundJob;
import com.pelratra.android.core.jobs.JobAttributes;
import com.pelratra.android.core.jobs.JobScheduler;
import com.pelratra.android.features.FeaturesManager;
import com.pelratra.android.trips.common.service.TripRefreshType;
import com.pelratra.android.trips.models.summaries.TripSummary;
import com.pelratra.android.trips.network.PriceRefreshService;
import com.pelratra.android.trips.network.job.WatchlistPriceUpdateJobBootstrap;
import com.pelratra.android.trips.preferences.PreferenceController;
import com.pelratra.android.trips.summaryhelpers.TripSummariesRepository;

import app.rx.SchedulersProvider;

import io.reactivex.rxjava3.core.Completable;

import java.util.List;

import org.koin.java.KoinJavaComponent;

import static com.pelratra.android.core.util.RxUtils.RX3_DO_NOTHING;
import static com.pelratra.android.core.util.RxUtils.rx3LogExceptions;
import static com.pelratra.android.trips.common.jobs.TripRefreshNotifier.broadcastSuccess;
import static com.pelratra.android.trips.common.jobs.TripRefreshNotifier.handleError;

public class TripRefreshSummariesJob extends BackgroundJob {

    private static final int JOB_ID = 4001;

    /**
     * Key under which the prices flag is written to and read from JobAttributes. Both sides must
     * use the same string.
     */
    private static final String KEY_REFRESH_PRICES = "TripRefreshSummariesJob.KEY_REFRESH_PRICES";

    /**
     * Set by every constructor; decides whether onSummariesRefreshed starts a price refresh.
     */
    private final boolean refreshPrices;

    public static void refreshSummaries() {
        KoinJavaComponent.<JobScheduler>get(JobScheduler.class).submitJob(new TripRefreshSummariesJob(false));
    }

    public static void refreshSummariesAndPrices() {
        KoinJavaComponent.<JobScheduler>get(JobScheduler.class).submitJob(new TripRefreshSummariesJob(true));
    }

    /**
     * Public no-argument form builds a summaries-only job, the same as refreshSummaries does.
     */
    public TripRefreshSummariesJob() {
        super(JOB_ID);
        refreshPrices = false;
    }

    private TripRefreshSummariesJob(boolean refreshPrices) {
        super(JOB_ID);

        this.refreshPrices = refreshPrices;
    }

    @SuppressWarnings("WeakerAccess")
    public TripRefreshSummariesJob(JobAttributes attributes) {
        super(JOB_ID);

        refreshPrices = attributes.getBoolean(KEY_REFRESH_PRICES);
    }

    @Override
    public void storeAttributes(JobAttributes attributes) {
        super.storeAttributes(attributes);

        attributes.putBoolean(KEY_REFRESH_PRICES, refreshPrices);
    }

    @Override
    public void handleJob(Context context, boolean isLastAttempt) {
        if (!TripRefreshNotifier.canRefreshTrips()) {
            return;
        }

        PreferenceController preferenceController = PreferenceController.newInstance(context);
        TripSummariesRepository tripSummariesRepository = TripSummariesRepository.newInstance(context);
        final SchedulersProvider schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);

        // Records the background view after the sign-in check passes but before the refresh
        // starts, whatever the refresh's outcome.
        KoinJavaComponent.<BackgroundFakeViewTracker>get(BackgroundFakeViewTracker.class).trackBackgroundFakeView();

        // Only preference and summary failures reach handleError, tagged TRIP_SUMMARIES. Failures
        // in the later price step are only logged.
        preferenceController.refreshPreferences()
                .flatMap(overview -> tripSummariesRepository.refreshTripsSummaries())
                .subscribe((tripsResponse) -> onSummariesRefreshed(context, tripSummariesRepository, schedulersProvider, tripsResponse),
                        throwable -> handleError(context, throwable, TripRefreshType.TRIP_SUMMARIES));
    }

    private void onSummariesRefreshed(Context context, TripSummariesRepository tripSummariesRepository, SchedulersProvider schedulersProvider, List<TripSummary> list) throws Throwable {
        // Success is broadcast before the price work starts, so listeners hear success even if the
        // price refresh later fails.
        broadcastSuccess(context, TripRefreshType.TRIP_SUMMARIES);
        if (refreshPrices) {
            // extractUpcomingTripIds yields a Maybe. If it completes without ids, neither branch
            // runs and no price refresh starts.
            tripSummariesRepository.extractUpcomingTripIds(list)
                    .subscribe((tripsIds) -> {
                        if (FeaturesManager.get().Feature_Watchlist_Price_Update_Jobs()) {
                            // Moves the bootstrap call onto a new thread so the callback does not
                            // block. Its errors are only logged.
                            Completable.fromAction(() -> WatchlistPriceUpdateJobBootstrap.updateWatchlistPrices(tripsIds, false))
                                    .subscribeOn(schedulersProvider.newThread())
                                    .subscribe(RX3_DO_NOTHING, rx3LogExceptions());
                        } else {
                            context.startService(PriceRefreshService.getIntent(context, tripsIds, false, 0));
                        }
                    }, rx3LogExceptions());
        }
    }

}
