/*
 * Hosts the event details fragment for one trip event and loads the trip's details view model from
 * the trips controller whenever a reload is flagged. Trip and event identifiers come from the
 * launching intent and reach the fragment as arguments. shouldFetchTripFromCache is set in
 * onCreate and after OK activity results, and it is consumed in onResumeFragments, which also
 * registers a local broadcast receiver that onPause unregisters. On a loaded response the fragment
 * gets the event, and for flights also the segment's flight status, which is refreshed through
 * FlightTrackerRepository when its cache has expired. Move and delete callbacks either queue error
 * dialogs as pending actions or navigate to trip details and finish.
 */
package com.pelratra.android.trips.events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelratra.android.common.uicomponents.SimpleDialog;
import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.dialogs.ExpectedErrorDialog;
import com.pelratra.android.flighttracker.api.FlightTrackerRepository;
import com.pelratra.android.flighttracker.tracking.FlightTrackerTracking.StatusRequestSource;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.TripsOverrideBackActivity;
import com.pelratra.android.trips.common.ConnectYourInboxListener;
import com.pelratra.android.trips.common.TripsErrorHandler;
import com.pelratra.android.trips.common.service.TripRefreshType;
import com.pelratra.android.trips.common.service.TripsRefreshResponse;
import com.pelratra.android.trips.common.service.TripsRefreshUtils;
import com.pelratra.android.trips.details.TripDetailsActivity;
import com.pelratra.android.trips.events.editing.TripEventEditNetworkFragment;
import com.pelratra.android.trips.inbox.TripsListController;
import com.pelratra.android.trips.model.responses.TripEventMoveResponse;
import com.pelratra.android.trips.models.details.TripDetails;
import com.pelratra.android.trips.models.details.TripDetailsResponse;
import com.pelratra.android.trips.models.details.events.EventDetails;
import com.pelratra.android.trips.models.details.events.TransitDetails;
import com.pelratra.android.trips.models.details.events.TransitTravelSegment;
import com.pelratra.android.trips.models.details.events.TripEventDetails;
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse;
import com.pelratra.android.trips.viewmodel.TripDetailsWrapper;

public abstract class BaseTripEventDetailsActivity
        extends TripsOverrideBackActivity
        implements TripEventEditNetworkFragment.EventDeleteListener, TripEventEditNetworkFragment.EventMoveListener, ConnectYourInboxListener, TripsMoveEventToTripDialogFragment.TripPickedListener {

    /**
     * These keys serve as intent extra names, and getDetailsArgs reuses all of them except
     * KEY_TRIP_HASH as fragment argument keys.
     */
    public static final String KEY_TRIP_HASH = "TripsEventDetailsActivity.KEY_TRIP_HASH";
    public static final String KEY_TRIP_ID = "TripsEventDetailsActivity.KEY_TRIP_ID";
    public static final String KEY_TRIP_EVENT_ID = "TripsEventDetailsActivity.KEY_TRIP_EVENT_ID";
    public static final String KEY_TRIP_EVENT_TITLE = "TripsEventDetailsActivity.KEY_TRIP_EVENT_TITLE";
    public static final String KEY_EVENT_LEG_NUM = "TripsEventDetailsActivity.KEY_EVENT_LEG_NUM";
    public static final String KEY_TRANSIT_EVENT_SEG_NUM = "TripsEventDetailsActivity.KEY_TRANSIT_EVENT_SEG_NUM";
    public static final String KEY_SCROLL_TO_BOOKINGS_RECEIPTS_VIEW = "TripsEventDetailsActivity.KEY_SCROLL_TO_BOOKINGS_RECEIPTS_VIEW";

    private TripsListController tripsController;
    protected String tripHash;
    protected String tripId;
    protected String eventTitle;
    /**
     * tripEventId, eventLegNum and transitSegNum fall back to -1 when the intent lacks them. An OK
     * editing result can later replace eventLegNum and transitSegNum.
     */
    protected int tripEventId;
    protected int eventLegNum;
    protected int transitSegNum;
    /**
     * Created in onCreate, registered in onResumeFragments and unregistered in onPause, so it only
     * reacts while the screen is resumed.
     */
    protected BroadcastReceiver tripBroadcastReceiver;
    /**
     * When true, the next onResumeFragments shows loading and reloads the trip, then clears the
     * flag, so each flagged reload happens once.
     */
    private boolean shouldFetchTripFromCache;
    /**
     * Set from every loaded response. It is null before the first load, and onActivityResult then
     * falls back to the current leg and segment values.
     */
    protected TripEventDetails tripEventDetails;
    /**
     * Status of the shown flight segment. It stays null for non-flight events or when the view
     * model has none, and updateFlightTracker then only hides the refresh indicator.
     */
    private FlightTrackerResponse flightStatus;

    /**
     * io() runs repository and controller work, and main() delivers results to the UI callbacks.
     */
    private app.rx.SchedulersProvider schedulers = org.koin.java.KoinJavaComponent.<app.rx.SchedulersProvider>get(app.rx.SchedulersProvider.class);


    /**
     * Can return null. The move callbacks, onActivityResult's first branch and the broadcast
     * receiver check for null before using it.
     */
    public abstract BaseEventDetailsFragment getEventDetailsFragment();

    /**
     * Receives the bundle built by getDetailsArgs. The result is added under the fragment tag in
     * addEventDetailsFragment.
     */
    protected abstract BaseEventDetailsFragment getNewEventDetailsFragment(Bundle args);

    /**
     * All four trip-picked callbacks forward the current tripId and tripEventId with the picked
     * name; the segNum variants also pass the segment. Nothing happens when no fragment is
     * attached.
     */
    @Override
    public void onCreateNewTripPickedForSaving(String tripName) {
        BaseEventDetailsFragment eventDetailsFragment = getEventDetailsFragment();
        if (eventDetailsFragment != null) {
            eventDetailsFragment.moveEventToNewTrip(tripId, tripEventId, tripName);
        }
    }

    @Override
    public void onTripPickedForSaving(String tripName) {
        BaseEventDetailsFragment eventDetailsFragment = getEventDetailsFragment();
        if (eventDetailsFragment != null) {
            eventDetailsFragment.moveEventToExistingTrip(tripId, tripEventId, tripName);
        }
    }

    @Override
    public void onCreateNewTripPickedForSaving(String tripName, int segNum) {
        BaseEventDetailsFragment eventDetailsFragment = getEventDetailsFragment();
        if (eventDetailsFragment != null) {
            eventDetailsFragment.moveSingleLegToNewTrip(tripId, tripEventId, tripName, segNum);
        }
    }

    @Override
    public void onTripPickedForSaving(String tripName, int segNum) {
        BaseEventDetailsFragment eventDetailsFragment = getEventDetailsFragment();
        if (eventDetailsFragment != null) {
            eventDetailsFragment.moveSingleLegToExistingTrip(tripId, tripEventId, tripName, segNum);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A true clsTyp with an OK result only hides the report layout and rebuilds the menu. It
        // flags neither a content change nor a reload.
        boolean clsTyp = requestCode == getIntResource(R.integer.REQUEST_REPORT_INACCURACY);
        if (clsTyp && resultCode == RESULT_OK) {
            if (getEventDetailsFragment() != null) {
                getEventDetailsFragment().hideReportInaccuracyLayout();
                invalidateOptionsMenu();
            }
        } else if (resultCode == RESULT_OK) {
            // Any other OK result marks content changed, except for the preferences request, and
            // always schedules a reload.
            if (requestCode != getIntResource(R.integer.REQUEST_UPDATE_PREFERENCES)) {
                setContentChanged(true);
            }
            if (data != null) {
                // Missing focus extras fall back to the loaded event's leg and segment, or to the
                // current values if nothing has loaded yet. For example, with no leg extra and a
                // loaded leg of 2, eventLegNum becomes 2.
                eventLegNum = data.getIntExtra("com.pelratra.android.trips.events.editing.TripsEventEditingActivity.KEY_FOCUS_LEGNUM", tripEventDetails == null ? eventLegNum : tripEventDetails.getLegNumber());
                transitSegNum = data.getIntExtra("com.pelratra.android.trips.events.editing.TripsEventEditingActivity.KEY_FOCUS_SEGNUM", tripEventDetails == null ? transitSegNum : tripEventDetails.getSegmentNumber());
                getEventDetailsFragment().updateSegment(transitSegNum, eventLegNum);
            }
            // The reload runs in the next onResumeFragments, which follows this result callback.
            shouldFetchTripFromCache = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trips_event_details_activity);
        initIntentArguments();
        tripBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A successful TRIP_DETAILS refresh reloads only when its payload equals this
                // tripId. A TRIP_SUMMARIES_DETAILS refresh asks the fragment to reload its
                // editable trips.
                if (TripsRefreshUtils.getRequest(intent).equals(TripRefreshType.TRIP_DETAILS)) {
                    TripsRefreshResponse response = TripsRefreshUtils.getResponse(intent);
                    if (response != null && response.isSuccess() && response.getPayload().equals(tripId)) {
                        refreshTripFromCache();
                    }
                } else if (TripsRefreshUtils.getRequest(intent).equals(TripRefreshType.TRIP_SUMMARIES_DETAILS)) {
                    if (getEventDetailsFragment() != null) {
                        getEventDetailsFragment().getEditableTrips();
                    }
                }
            }
        };
        // Ensures the first onResumeFragments loads the trip.
        shouldFetchTripFromCache = true;
        // Must follow initIntentArguments, because the fragment's arguments are read from the
        // fields it sets.
        addEventDetailsFragment();
    }

    private void showMoveEventErrorWithMessage(final TripEventMoveResponse response) {
        SimpleDialog.showDialog(getSupportFragmentManager(), getString(R.string.TRIPS_MOVE_EVENT_ERROR_DIALOG_TITLE), response.getErrorMessage());
    }

    private void showMoveEventErrorDialog() {
        SimpleDialog.showDialog(getSupportFragmentManager(), getString(R.string.TRIPS_MOVE_EVENT_ERROR_DIALOG_TITLE));
    }

    @Override
    public void onEventMoveError(Throwable error) {
        // the logging consumer declares Throwable; a failure while logging is ignored
        try {
            RxUtils.rx3LogExceptions().accept(error);
        } catch (Throwable ignored) {
        }
        // Uses the same title-only dialog as a failed move without a message. The fragment's
        // content view is then restored.
        addPendingAction(this::showMoveEventErrorFallback);
        BaseEventDetailsFragment eventDetailsFragment = getEventDetailsFragment();
        if (eventDetailsFragment != null) {
            eventDetailsFragment.showContent();
        }
    }

    @Override
    public void onEventMoved(final TripEventMoveResponse moveEventResponse) {
        // A failed move stays on this screen. It shows the server's message when there is one,
        // otherwise a title-only dialog, and restores the content.
        if (!moveEventResponse.isSuccess()) {
            if (moveEventResponse.getErrorMessage() != null) {
                addPendingAction(() -> showMoveEventErrorWithMessage(moveEventResponse));
            } else {
                addPendingAction(this::showMoveEventErrorDialog);
            }
            if (getEventDetailsFragment() != null) {
                getEventDetailsFragment().showContent();
            }
            return;
        }
        // Tracked flights are updated with the move result before handleEventMoved navigates away.
        // Errors are logged through rx3LogExceptions, and handleEventMoved still runs because the
        // move has already succeeded.
        addSubscription(FlightTrackerRepository.newInstance(getBaseContext())
                .updateTripsTrackedFlightsAfterEventWasMoved(moveEventResponse, tripId)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .subscribe(() -> handleEventMoved(moveEventResponse), e -> {
                    RxUtils.rx3LogExceptions().accept(e);
                    handleEventMoved(moveEventResponse);
                }));
    }

    /**
     * If the old trip was deleted, the response's new trip is opened. Otherwise the details
     * controller builds the updated trip, and when that returns null the first entry of the
     * response's trips list is used.
     */
    private void handleEventMoved(TripEventMoveResponse moveEventResponse) {
        if (moveEventResponse.isOldTripDeleted()) {
            openTripDetailsActivity(moveEventResponse.getNewTrip()
                    .getTrip());
        } else {
            TripDetails newTripDetails = tripsController.getTripsDetailsController()
                    .getNewTripDetailsAfterEventMoved(moveEventResponse, tripId);
            openTripDetailsActivity(newTripDetails == null ? moveEventResponse.getTrips()
                    .get(0) : newTripDetails);
        }
    }

    private void openTripDetailsActivity(TripDetails tripDetails) {
        startActivity(TripDetailsActivity.newIntent(this, tripDetails));
        // Closes this event screen once trip details has been started.
        finish();
    }

    @Override
    public void onEventDeleted(TripDetailsResponse response) {
        // A deleted event leaves nothing to show, so the screen ends through finishContentChanged.
        finishContentChanged();
    }

    @Override
    public void onEventDeleteError(Throwable error) {
        // The content is restored before the error handler runs.
        showContent();
        TripsErrorHandler.checkApiRetrofitErrorOrThrow(this, error);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResumeFragments.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(tripBroadcastReceiver);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(tripBroadcastReceiver, new IntentFilter("TripsRefreshService.TRIPS_REFRESH_NOTIFICATION"));
        // A reload needs a logged-in user or a trip hash, which is the inverse of shouldFinish.
        if (userIsLoggedIn() || tripHash != null) {
            if (shouldFetchTripFromCache) {
                showLoading();
                refreshTripFromCache();
                shouldFetchTripFromCache = false;
            }
        }
    }

    @Override
    protected boolean shouldFinish() {
        // True only when there is no logged-in user and no trip hash.
        return !userIsLoggedIn() && tripHash == null;
    }

    private void addEventDetailsFragment() {
        // A new fragment is built only when none is found, so an existing fragment is kept.
        if (getEventDetailsFragment() == null) {
            BaseEventDetailsFragment eventDetailsFragment = getNewEventDetailsFragment(getDetailsArgs());

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The tag is the literal "BaseEventDetailsFragment.TAG", placed into
            // eventDetailsFrame.
            transaction.replace(R.id.eventDetailsFrame, eventDetailsFragment, "BaseEventDetailsFragment.TAG");
            transaction.commit();
        }
    }

    private FlightEventDetailsFragment getFlightDetailsFragment() {
        // The cast only holds when the hosted fragment is a FlightEventDetailsFragment. onResponse
        // reaches this only for flight events.
        return (FlightEventDetailsFragment) getEventDetailsFragment();
    }

    private Bundle getDetailsArgs() {
        Bundle b = new Bundle();
        b.putString(KEY_TRIP_EVENT_TITLE, eventTitle);
        b.putInt(KEY_TRIP_EVENT_ID, tripEventId);
        b.putString(KEY_TRIP_ID, tripId);
        b.putInt(KEY_EVENT_LEG_NUM, eventLegNum);
        b.putInt(KEY_TRANSIT_EVENT_SEG_NUM, transitSegNum);
        // The scroll flag is copied from the intent and defaults to false.
        b.putBoolean(KEY_SCROLL_TO_BOOKINGS_RECEIPTS_VIEW, getIntent().getBooleanExtra(KEY_SCROLL_TO_BOOKINGS_RECEIPTS_VIEW, false));
        return b;
    }

    private void initIntentArguments() {
        Intent intent = getIntent();
        tripHash = intent.getStringExtra(KEY_TRIP_HASH);
        tripId = intent.getStringExtra(KEY_TRIP_ID);
        tripEventId = intent.getIntExtra(KEY_TRIP_EVENT_ID, -1);
        eventTitle = intent.getStringExtra(KEY_TRIP_EVENT_TITLE);
        eventLegNum = intent.getIntExtra(KEY_EVENT_LEG_NUM, -1);
        transitSegNum = intent.getIntExtra(KEY_TRANSIT_EVENT_SEG_NUM, -1);

        // Every trip load and move navigation goes through this controller, so it must exist
        // before refreshTripFromCache or handleEventMoved runs.
        tripsController = TripsListController.newInstance(getBaseContext());
    }

    protected void refreshTripFromCache() {
        // The view model is loaded on the io scheduler, and onResponse or onError runs on the main
        // thread.
        addSubscription(tripsController.getTripDetailsViewModel(tripId, tripHash, false)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .subscribe(this::onResponse, this::onError));
    }

    @Override
    public void showLoading() {
        getEventDetailsFragment().showLoading();
    }

    @Override
    public void showContent() {
        getEventDetailsFragment().showContent();
    }

    private void onError(Throwable e) {
        TripsErrorHandler.checkApiRetrofitErrorOrThrow(this, e);
        showContent();
    }

    private void handleFlightTrackerError(StatusRequestSource requestSource, Throwable e) {
        onUpdateFlightTrackerError(e, requestSource);
    }

    private void onResponse(TripDetailsWrapper viewModel) {
        // The fragment picks this event out of the view model. A null result means the event was
        // not found, and the screen ends through finishContentChanged.
        tripEventDetails = getEventDetailsFragment().retrieveEventDetails(viewModel);

        if (tripEventDetails != null) {
            getEventDetailsFragment().setEvent(tripEventDetails);
            EventDetails eventDetails = tripEventDetails.getEventDetails();
            if (eventDetails != null && eventDetails.getType().isFlight()) {
                // The flight segment is found by leg number and then segment number. For example,
                // leg 1 and segment 0 select legs[1].segments[0].
                TransitTravelSegment segment = (TransitTravelSegment) ((TransitDetails) eventDetails).getLegs().get(tripEventDetails.getLegNumber()).getSegments().get(tripEventDetails.getSegmentNumber());
                flightStatus = viewModel.getFlightStatus(segment);
                getFlightDetailsFragment().setFlightStatus(flightStatus);
                // A null status is still passed to the fragment without a refresh. An expired
                // cached status triggers a refresh tagged TRIP_EVENT_VIEW.
                if (flightStatus != null && flightStatus.cacheHasExpired()) {
                    updateFlightTracker(StatusRequestSource.TRIP_EVENT_VIEW);
                }
            }
            showContent();
            invalidateOptionsMenu();
        } else {
            finishContentChanged();
        }
    }

    public void updateFlightTracker(StatusRequestSource statusRequestSource) {
        // With no status there is nothing to refresh, so only the fragment's refresh indicator is
        // stopped.
        if (flightStatus == null) {
            getFlightDetailsFragment().hideRefreshing();
            return;
        }
        addSubscription(FlightTrackerRepository.newInstance(getBaseContext())
                .refreshFlightStatus(flightStatus, statusRequestSource)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .subscribe(this::onFlightTrackerUpdated, e -> handleFlightTrackerError(statusRequestSource, e)));
    }

    private void onFlightTrackerUpdated(FlightTrackerResponse response) {
        getFlightDetailsFragment().setFlightStatus(response);
        // A refreshed status counts as changed content for this screen.
        setContentChanged(true);
        getFlightDetailsFragment().hideRefreshing();
    }

    private void onUpdateFlightTrackerError(Throwable e, StatusRequestSource requestSource) {
        CrashReporter.crashlytics(e);

        getFlightDetailsFragment().hideRefreshing();
        // The no-internet dialog appears only when offline and the source is TRIP_EVENT_REFRESH.
        // Every other failure, including the automatic TRIP_EVENT_VIEW refresh, gets the generic
        // refresh-failed dialog.
        if (NetworkUtils.deviceIsOffline(this) && requestSource == StatusRequestSource.TRIP_EVENT_REFRESH) {
            showNoInternetDialog();
        } else {
            new ExpectedErrorDialog.Builder(this).setTitle(R.string.FLIGHT_STATUS_REFRESH_FAILED_TITLE)
                    .setMessage(R.string.FLIGHT_STATUS_REFRESH_FAILED_BODY)
                    .showWithPendingAction();
        }
    }

    /**
     * Queued by onEventMoveError and shows the same title-only dialog as showMoveEventErrorDialog.
     */
    private void showMoveEventErrorFallback() {
        SimpleDialog.showDialog(getSupportFragmentManager(), getString(R.string.TRIPS_MOVE_EVENT_ERROR_DIALOG_TITLE));
    }
}
