/*
 * Runs the network work for marking a trip item as booked and for refreshing a trip's tracked
 * flights, then reports results to the hosting TripDetailsActivity. The fragment holds that
 * activity from onAttach to onDetach and is retained across configuration changes. Because of
 * this, a request started before recreation reports to whichever activity is attached when it
 * completes. Each result handler checks for a null activity and drops the result while detached.
 * Requests run on the io scheduler, deliver on the main scheduler, and are registered through
 * addSubscription.
 */
package com.pelratra.android.trips.details.tracking;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.flighttracker.api.FlightTrackerRepository;
import com.pelratra.android.flighttracker.tracking.FlightTrackerTracking.StatusRequestSource;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.details.TripDetailsActivity;
import com.pelratra.android.trips.details.TripDetailsRepository;
import com.pelratra.android.trips.models.details.TripDetailsResponse;
import com.pelratra.android.trips.network.SaveForLaterService;

import app.rx.SchedulersProvider;

import java.util.List;

import org.koin.java.KoinJavaComponent;

/**
 * A fragment responsible for Flight Tracker tracking.
 */

public class TrackedFlightsFragment extends BaseFragment {

    public static final String TAG = TrackedFlightsFragment.class.getSimpleName();

    /**
     * Supplies the io and main schedulers used by every request chain here.
     */
    private final SchedulersProvider schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
    private TripDetailsActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host is a TripDetailsActivity; any other host throws
        // ClassCastException here.
        activity = (TripDetailsActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps its in-flight subscriptions through activity recreation, and
        // onAttach rebinds the new activity.
        setRetainInstance(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that results arriving after detach are dropped instead of reaching a
        // destroyed activity.
        activity = null;
    }

    /**
     * First marks the item as booked on the server, then refreshes tracked flights for the
     * returned trip without a snackbar, then reloads trip details for tripUuid. The reloaded
     * details decide success or failure. The repositories are created from activity, so this is
     * meant to be called while attached.
     */
    public void markAsBooked(String tripUuid, String orderUuid, String emailUid) {
        FlightTrackerRepository flightRepository = FlightTrackerRepository.newInstance(activity);
        TripDetailsRepository tripDetailsRepository = TripDetailsRepository.newInstance(activity);
        SaveForLaterService saveForLaterService = KoinJavaComponent.<SaveForLaterService>get(SaveForLaterService.class);

        addSubscription(saveForLaterService.markAsBooked(tripUuid, orderUuid, emailUid)
                .flatMapObservable(response -> flightRepository.updateTripTrackedFlights(response.getTrip(), false, StatusRequestSource.TRIP_EVENT_MARKED_AS_BOOKED))
                .flatMap(list -> tripDetailsRepository.getTripDetails(tripUuid))
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(response -> onMarkAsBookedResponse(response), e -> onMarkAsBookedError(e)));
    }

    /**
     * Uses the server's message when it is non-null, and otherwise the generic mark-as-booked
     * failure string.
     */
    private String constructErrorMessage(TripDetailsResponse response) {
        String errorMessage = response.getErrorMessage();
        if (errorMessage == null) {
            errorMessage = getString(R.string.WATCH_LIST_MARK_AS_BOOKED_FAILED_MESSAGE);
        }
        return errorMessage;
    }

    /**
     * A response that arrives but reports failure goes to onMarkAsBookedFailed with the server
     * message or the fallback message.
     */
    private void onMarkAsBookedResponse(TripDetailsResponse response) throws Throwable {
        if (activity != null) {
            if (response.isSuccess()) {
                activity.onMarkAsBookedDone(response);
            } else {
                activity.onMarkAsBookedFailed(constructErrorMessage(response));
            }
        }
    }

    /**
     * An error from any step of the chain is logged, then the generic failure message is shown,
     * since no server message exists here.
     */
    private void onMarkAsBookedError(Throwable e) throws Throwable {
        RxUtils.rx3LogExceptions().accept(e);
        if (activity != null) {
            activity.onMarkAsBookedFailed(getString(R.string.WATCH_LIST_MARK_AS_BOOKED_FAILED_MESSAGE));
        }
    }

    /**
     * Entry point for timeline refreshes. The update goes through doIfOnlineOrIgnore and uses the
     * TRIP_TIMELINE_VIEW source without a snackbar.
     */
    public void tryToUpdateTripTrackedFlights(String tripUuid, String travelerCode) {
        doIfOnlineOrIgnore(() -> updateTrackedFlightsFromTimeline(tripUuid, travelerCode));
    }

    private void updateTrackedFlightsFromTimeline(String tripUuid, String travelerCode) {
        updateTripTrackedFlights(tripUuid, travelerCode, false, StatusRequestSource.TRIP_TIMELINE_VIEW);
    }

    /**
     * Loads trip details for the traveler and then updates tracked flights for that trip. Errors
     * are only logged, and the activity gets no callback for them.
     */
    public void updateTripTrackedFlights(String tripUuid, String travelerCode, boolean displaySnackbar, StatusRequestSource statusRequestSource) {
        FlightTrackerRepository flightRepository = FlightTrackerRepository.newInstance(activity);
        TripDetailsRepository tripDetailsRepository = TripDetailsRepository.newInstance(activity);

        addSubscription(tripDetailsRepository.getTripDetails(tripUuid, travelerCode)
                .flatMap(response -> flightRepository.updateTripTrackedFlights(response.getTrip(), displaySnackbar, statusRequestSource))
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(list -> onTrackedFlightsUpdated(list), RxUtils.rx3LogExceptions()));
    }

    /**
     * The updated list itself is not passed on; the activity is only told that the update
     * finished.
     */
    private void onTrackedFlightsUpdated(List trackedFlights) throws Throwable {
        if (activity != null) {
            activity.onTripTrackedFlightsUpdated();
        }
    }
}
