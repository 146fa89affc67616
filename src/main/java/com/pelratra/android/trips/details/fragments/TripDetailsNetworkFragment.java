/*
 * Runs trip network work in a retained fragment so that requests outlive recreation of the host
 * activity, and reports results back to a TripDetailsActivity. The activity reference is set in
 * onAttach and cleared in onDetach, and each result callback checks it for null, so a result that
 * arrives while detached is dropped. Both request chains run on the io scheduler, deliver on the
 * main scheduler, and are registered through addSubscription from BaseFragment. markAsBooked
 * chains three calls: it marks the trip booked, refreshes its tracked flights, then reloads the
 * trip details that decide whether the success or failure callback runs.
 */
package com.pelratra.android.trips.details.fragments;

import android.content.Context;
import android.os.Bundle;

import com.pelratra.android.flighttracker.api.FlightTrackerRepository;
import com.pelratra.android.flighttracker.tracking.FlightTrackerTracking.StatusRequestSource;
import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.details.TripDetailsActivity;
import com.pelratra.android.trips.details.TripDetailsRepository;
import com.pelratra.android.trips.models.details.TripDetailsResponse;
import com.pelratra.android.trips.network.SaveForLaterService;

import app.rx.SchedulersProvider;

import org.koin.java.KoinJavaComponent;

public class TripDetailsNetworkFragment extends BaseFragment {

    public static final String TAG = TripDetailsNetworkFragment.class.getSimpleName();
    private final SchedulersProvider schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
    private TripDetailsActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a TripDetailsActivity.
        activity = (TripDetailsActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps it and its subscriptions across configuration changes, and
        // onAttach then points activity at the new host.
        setRetainInstance(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    public void tryToUpdateTripTrackedFlights(String tripId, String sharedToken) {
        // This is an automatic refresh: it is not a manual sync, it is tagged as coming from the
        // timeline view, and it runs through the inherited doIfOnlineOrIgnore.
        doIfOnlineOrIgnore(() -> updateTripTrackedFlights(tripId, sharedToken, false,
                StatusRequestSource.TRIP_TIMELINE_VIEW));
    }

    public void updateTripTrackedFlights(String tripId, String sharedToken, boolean manualSync, StatusRequestSource updateSource) {
        // Both repositories are built from activity, so this method should be called while the
        // fragment is attached.
        FlightTrackerRepository flightsUpdater = FlightTrackerRepository.newInstance(activity);
        TripDetailsRepository service = TripDetailsRepository.newInstance(activity);
        // The trip is fetched first and its Trip is passed to the flight tracker update; the
        // activity is told only after that update emits, and errors are only logged.
        addSubscription(service.getTripDetails(tripId, sharedToken)
                .flatMap(response -> flightsUpdater.updateTripTrackedFlights(response.getTrip(), manualSync, updateSource))
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(updatedResponse -> {
                    // The field is read once so that the null check and the call use the same
                    // reference.
                    TripDetailsActivity activity = this.activity;
                    if (activity != null) {
                        activity.onTripTrackedFlightsUpdated();
                    }
                }, RxUtils.rx3LogExceptions()));
    }

    public void markAsBooked(String tripId, String sharedToken, String link) {
        FlightTrackerRepository flightsUpdater = FlightTrackerRepository.newInstance(activity);
        TripDetailsRepository service = TripDetailsRepository.newInstance(activity);

        // The follow-up getTripDetails call passes only tripId and not sharedToken, and its
        // response, not the booking response, decides success or failure.
        addSubscription(KoinJavaComponent.<SaveForLaterService>get(SaveForLaterService.class).markAsBooked(tripId, sharedToken, link)
                .flatMapObservable(response -> flightsUpdater.updateTripTrackedFlights(response.getTrip(), false, StatusRequestSource.TRIP_EVENT_MARKED_AS_BOOKED))
                .flatMap(trackedFlights -> service.getTripDetails(tripId))
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(response -> {
                    if (activity != null) {
                        if (response.isSuccess()) {
                            activity.onMarkAsBookedDone(response);
                        } else {
                            activity.onMarkAsBookedFailed(constructErrorMessage(response));
                        }
                    }
                }, e -> {
                    // A failure anywhere in the chain is logged and then shown with the generic
                    // mark-as-booked message.
                    RxUtils.rx3LogExceptions().accept(e);
                    TripDetailsActivity activity = this.activity;
                    if (activity != null) {
                        activity.onMarkAsBookedFailed(getString(R.string.WATCH_LIST_MARK_AS_BOOKED_FAILED_MESSAGE));
                    }
                }));
    }

    private String constructErrorMessage(TripDetailsResponse response) {
        String errorMessage = response.getErrorMessage();
        // The generic failure text is used when the response carries no error message of its own.
        return errorMessage == null ? getString(R.string.WATCH_LIST_MARK_AS_BOOKED_FAILED_MESSAGE) : errorMessage;
    }

}
