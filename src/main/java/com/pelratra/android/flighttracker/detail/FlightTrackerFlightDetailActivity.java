/*
 * Shows one tracked flight, identified by the encoded id in the launch intent, and hands it to the
 * detail fragment declared in the layout. onCreate reads the id and loads the stored flight on the
 * io scheduler, then fills the toolbar and the fragment on the main thread. Each onResume reads
 * the flight again and, if its cache has expired and the device is online, runs
 * updateFlightTracker, which fetches a fresh copy and feeds it through the same updateUI path. An
 * optional shared-element entry transition is held back until the first flight is drawn. Refresh
 * errors are split into network and other failures, each with its own dialog.
 */
package com.pelratra.android.flighttracker.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.transition.Transition;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.fade.TransitionListenerAdapter;
import com.pelratra.android.core.settings.SessionSettings;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.core.datetime.DateTimeUtils;
import com.pelratra.android.dialogs.ExpectedErrorDialog;
import com.pelratra.android.feedback.FeedbackScreenType;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.features.FeaturesManager;
import com.pelratra.android.flighttracker.api.FlightTrackerRepository;
import com.pelratra.android.flighttracker.tracking.FlightTrackerTracking;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse;

import app.rx.SchedulersProvider;
import org.koin.java.KoinJavaComponent;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

public class FlightTrackerFlightDetailActivity extends NavigationDrawerActivity {

    public static final String EXTRA_SELECTED_FLIGHT_ENCODED_STRING = "FlightTrackerFlightDetailActivity.EXTRA_SELECTED_FLIGHT_ENCODED_STRING";
    public static final String EXTRA_SHOULD_APPLY_TRANSITION = "com.pelratra.android.flighttracker.detail.FlightTrackerFlightDetailActivity.EXTRA_SHOULD_APPLY_TRANSITION";
    /**
     * Resolved from Koin when the activity is constructed; supplies the io scheduler for
     * repository work and the main scheduler for view updates.
     */
    private final SchedulersProvider schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
    /**
     * Set once in onCreate from the intent; updateUI and finishScreenWithTransition read it later
     * to decide whether transition steps apply.
     */
    private boolean shouldTriggerTransition;
    /**
     * Assigned in onCreate before any repository call; all three repository reads use it, and it
     * is null if the extra was not supplied.
     */
    private String flightTrackerId;

    /**
     * Launches with a predetermined flight for viewing.
     *
     *
     * @param context       the context launching this activity
     * @param flightTrackerId the encoded flight tracker id
     */
    public static void launch(Context context, String flightTrackerId) {
        context.startActivity(newIntent(context, flightTrackerId));
    }

    /**
     * Carries only the flight id, so getBooleanExtra for the transition flag falls back to false
     * and no shared-element handling runs.
     */
    public static Intent newIntent(Context context, String flightTrackerId) {
        Intent intent = new Intent(context, FlightTrackerFlightDetailActivity.class);
        intent.putExtra(EXTRA_SELECTED_FLIGHT_ENCODED_STRING, flightTrackerId);
        return intent;
    }

    /**
     * Same intent as newIntent plus the transition flag, which switches on postponed entry in
     * onCreate and the transition-aware back handling.
     */
    public static Intent newIntentWithTransition(Context context, String flightTrackerId) {
        Intent intent = newIntent(context, flightTrackerId);
        intent.putExtra(EXTRA_SHOULD_APPLY_TRANSITION, true);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.flight_tracker_flight_detail_activity);

        if (FeaturesManager.get().Feature_Server_NoPersonalData()) {
            CrashReporter.crashlytics(new IllegalStateException("Should not be launching this w/ login disabled"));
            finish();
        }

        shouldTriggerTransition = getIntent().getBooleanExtra(EXTRA_SHOULD_APPLY_TRANSITION, false);
        // The transition setup runs only when the caller asked for it and the device is on API 22
        // (LOLLIPOP_MR1) or later; otherwise the screen opens without postponing.
        if (shouldTriggerTransition && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            handleEnterTransition();
        }

        // The id must be read before loadFlightFromCache, which passes it to the repository.
        flightTrackerId = getIntent().getStringExtra(EXTRA_SELECTED_FLIGHT_ENCODED_STRING);
        loadFlightFromCache();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen returns to the foreground, so an expired flight is refreshed
        // on revisits as well as on first open.
        tryToUpdateFlightTracker();
    }

    @Override
    public FeedbackScreenType getFeedbackActivityCategory() {
        return FeedbackScreenType.OTHER;
    }

    @Override
    public void onFeaturesChanged() {
        super.onFeaturesChanged();
        // Closes the screen if the session reports that auth is disabled after a feature change.
        if (KoinJavaComponent.<SessionSettings>get(SessionSettings.class).isAuthDisabled()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Reads the flag from the intent rather than the field; both hold the same value, because
        // the field is copied from this extra in onCreate.
        if (getIntent().getBooleanExtra(EXTRA_SHOULD_APPLY_TRANSITION, false)) {
            finishScreenWithTransition();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up button is routed through onBackPressed so it gets the same
        // transition-aware exit.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Postpones entry until updateUI draws the first flight, so shared elements animate into
     * populated views. The listeners make the fragment hide its status details when a transition
     * starts. They show the details again on both end and cancel, so an interrupted transition
     * does not leave them hidden.
     */
    private void handleEnterTransition() {
        supportPostponeEnterTransition();

        getWindow().getSharedElementEnterTransition().addListener(new TransitionListenerAdapter() {

            @Override
            public void onTransitionCancel(Transition transition) {
                if (getDetailFragment() != null) {
                    getDetailFragment().onEnterTransitionDone();
                }
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                if (getDetailFragment() != null) {
                    getDetailFragment().onEnterTransitionDone();
                }
            }

            @Override
            public void onTransitionStart(Transition transition) {
                if (getDetailFragment() != null) {
                    getDetailFragment().onEnterTransitionStart();
                }
            }
        });

        getWindow().getSharedElementExitTransition().addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionStart(Transition transition) {
                getDetailFragment().onEnterTransitionStart();
            }
        });

        // Clearing the window exit transition leaves only the shared elements to animate when this
        // screen is left.
        getWindow().setExitTransition(null);
    }

    /**
     * The result is observed on the main thread because updateUI touches the toolbar and fragment
     * views.
     */
    private void loadFlightFromCache() {
        FlightTrackerRepository repository = FlightTrackerRepository.newInstance(getBaseContext());

        addSubscription(repository.getFlight(flightTrackerId)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(this::updateUI, this::handleLoadFailure));
    }

    /**
     * Does nothing for a null flight or a missing fragment, including not releasing a postponed
     * transition. Otherwise it sets the title and subtitle, draws the flight, and starts the
     * postponed entry when one is pending.
     */
    private void updateUI(@Nullable FlightTrackerResponse flight) {
        if (flight != null && getDetailFragment() != null) {
            setupToolbar(flight);
            getDetailFragment().displayUpdatedFlight(flight);
            if (shouldTriggerTransition) {
                supportStartPostponedEnterTransition();
            }
        }
    }

    /**
     * The error dialog is queued through addPendingAction rather than shown directly from the
     * subscriber callback.
     */
    private void handleLoadFailure(Throwable throwable) throws Throwable {
        CrashReporter.crashlytics(throwable);
        addPendingAction(this::showSearchErrorDialog);
    }

    /**
     * Looks up the fragment by id in the support fragment manager; this returns null when no
     * fragment with that id is attached.
     */
    @Nullable
    private FlightTrackerFlightDetailFragment getDetailFragment() {
        return ((FlightTrackerFlightDetailFragment) getSupportFragmentManager().findFragmentById(R.id.flightTrackerDetailFragment));

    }

    private void setupToolbar(FlightTrackerResponse flight) {
        getSupportActionBar().setTitle(getToolbarTitle(flight));
        getSupportActionBar().setSubtitle(getToolbarSubtitle(flight));
    }

    /**
     * Each scheduled gate time is converted in its own airport's zone and rendered with the same
     * pattern. If the two strings match, only the departure date is shown. An overnight flight
     * leaving late on one local day and landing early on the next yields two different strings,
     * which are joined through the DATE_RANGE template.
     */
    private String getToolbarSubtitle(FlightTrackerResponse flight) {
        ZonedDateTime departureTime = DateTimeUtils.ofMillisInZoneId(flight.getScheduledDepartureGateTime(), flight.getDepartureTimeZoneId());
        ZonedDateTime arrivalTime = DateTimeUtils.ofMillisInZoneId(flight.getScheduledArrivalGateTime(), flight.getArrivalTimeZoneId());

        String formattedDepartureTime = DateTimeFormatter.ofPattern(getString(R.string.TRIPS_WEEKDAY_MONTH_DAY)).format(departureTime);
        String formattedArrivalTime = DateTimeFormatter.ofPattern(getString(R.string.TRIPS_WEEKDAY_MONTH_DAY)).format(arrivalTime);

        if (!formattedDepartureTime.equals(formattedArrivalTime)) {
            return getString(R.string.DATE_RANGE, formattedDepartureTime, formattedArrivalTime);
        }
        return formattedDepartureTime;
    }

    private String getToolbarTitle(FlightTrackerResponse flight) {
        String originAirportCode = flight.getDepartureAirportCode();
        String destinationAirportCode = flight.getArrivalAirportCode();
        // The departure and arrival airport codes are substituted, in that order, into the
        // origin-to-destination template.
        return i18NUtils.getString(R.string.FLIGHT_TRACKER_ORIGIN_TO_DESTINATION, originAirportCode, destinationAirportCode);
    }

    private void showSearchErrorDialog() {
        FlightTrackerErrorDialog.showDialog(
                getSupportFragmentManager(),
                getString(R.string.FLIGHT_TRACKER_COULD_NOT_SEARCH_FOR_FLIGHTS_ERROR_DIALOG_MESSAGE)
        );
    }

    /**
     * Public for tests. Unlike the other reads, it does not switch back to the main thread, and
     * errors are only logged.
     */
    @VisibleForTesting
    public void tryToUpdateFlightTracker() {
        FlightTrackerRepository repository = FlightTrackerRepository.newInstance(getBaseContext());

        addSubscription(repository.getFlight(flightTrackerId)
                .subscribeOn(schedulersProvider.io())
                .subscribe(this::refreshIfCacheExpired, RxUtils.rx3LogExceptions()));
    }

    /**
     * A refresh starts only if a flight exists, its cache has expired, and the device is online;
     * otherwise nothing happens.
     */
    private void refreshIfCacheExpired(FlightTrackerResponse flight) throws Throwable {
        if (flight != null && flight.cacheHasExpired() && NetworkUtils.deviceIsOnline(this)) {
            updateFlightTracker(FlightTrackerTracking.StatusRequestSource.TRACKED_FLIGHT_VIEW);
        }
    }

    /**
     * Reads the stored flight, then chains updateFlight on it with the given source, so the update
     * always starts from the current stored record. The source tags where the request came from:
     * TRACKED_FLIGHT_VIEW from onResume, and TRACKED_FLIGHT_REFRESH from the fragment's
     * pull-to-refresh or menu.
     */
    public void updateFlightTracker(FlightTrackerTracking.StatusRequestSource source) {
        FlightTrackerRepository repository = FlightTrackerRepository.newInstance(getBaseContext());

        addSubscription(repository.getFlight(flightTrackerId)
                .flatMap(flightTrackerResponse -> repository.updateFlight(flightTrackerResponse, source))
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(this::updateUI, this::handleError));
    }

    private void handleError(Throwable throwable) {
        CrashReporter.crashlytics(throwable);

        // Being offline, or getting a connection-type exception, counts as a network problem; any
        // other error gets the generic refresh-failed dialog.
        if (NetworkUtils.deviceIsOffline(this) || NetworkUtils.isConnectionError(throwable)) {
            onFlightTrackerResponseNetworkError();
        } else {
            onFlightTrackerResponseFailed();
        }
    }

    public void onFlightTrackerResponseFailed() {
        // Stops the fragment's pull-to-refresh spinner before showing the dialog, so the spinner
        // does not keep running after the failure.
        getDetailFragment().hideRefreshing();
        new ExpectedErrorDialog.Builder(this)
                .setTitle(R.string.FLIGHT_STATUS_REFRESH_FAILED_TITLE)
                .setMessage(R.string.FLIGHT_STATUS_REFRESH_FAILED_BODY)
                .showWithPendingAction();
    }

    public void onFlightTrackerResponseNetworkError() {
        // Clears the spinner first, as the generic failure path does, then shows the no-internet
        // dialog.
        getDetailFragment().hideRefreshing();
        showNoInternetDialog();
    }

    private void finishScreenWithTransition() {
        // The header is prepared for the reverse animation only when this screen was opened with a
        // transition on API 22 or later; supportFinishAfterTransition then finishes either way.
        if (shouldTriggerTransition && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            getDetailFragment().setupHeaderForExitTransition();
        }
        supportFinishAfterTransition();
    }


}
