/*
 * Refreshes tracked flight data in the background and reports the outcome to the host activity
 * through FlightTrackerUpdateListener. The host must implement that listener: onAttach casts the
 * activity to it and onDetach clears it, so results that arrive while detached are dropped. A
 * refresh updates every upcoming trip's tracked flights plus the manually tracked flights on the
 * io scheduler and delivers results on the main scheduler.
 */
package com.pelratra.android.trips;

import android.content.Context;
import android.os.Bundle;

import com.pelratra.android.flighttracker.api.FlightTrackerRepository;
import com.pelratra.android.flighttracker.tracking.FlightTrackerTracking.StatusRequestSource;
import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.trips.details.TripDetailsRepository;

import app.rx.SchedulersProvider;

import io.reactivex.rxjava3.core.Observable;

import org.koin.java.KoinJavaComponent;

public class TripsFlightTrackerUpdateNetworkFragment extends BaseFragment {

    public static final String TAG = "com.pelratra.android.trips.TripsFlightTrackerUpdateNetworkFragment";

    /**
     * Resolved from Koin when the fragment is constructed; io runs the repository work and main
     * delivers results to the listener.
     */
    private final SchedulersProvider schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);

    private FlightTrackerUpdateListener listener;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Throws ClassCastException here if the host activity does not implement
        // FlightTrackerUpdateListener.
        listener = (FlightTrackerUpdateListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance when the activity is recreated; onAttach then points listener at the
        // new activity.
        setRetainInstance(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public void tryToUpdateAllTrackedFlights() {
        doIfOnlineOrIgnore(() -> refreshAllTrackedFlights(false, StatusRequestSource.TRIP_FRONT_DOOR_VIEW));
    }

    // Updates the tracked flights of all upcoming trips together with the manually tracked flights.
    public void refreshAllTrackedFlights(boolean forceRefresh, StatusRequestSource source) {
        // A null context means the fragment is not attached, so no refresh is started.
        if (getContext() == null) {
            return;
        }
        final FlightTrackerRepository trackedFlightsUpdater = FlightTrackerRepository.newInstance(getContext());
        // The trip list is flattened to one item per trip, and each trip's update is merged with
        // the manual update, so results arrive interleaved; an error from any of these sources
        // ends the whole refresh.
        addSubscription(TripDetailsRepository.newInstance(getContext())
                .getAllUpcomingTripsDetails()
                .toObservable()
                .flatMap(Observable::fromIterable)
                .flatMap(tripDetails -> trackedFlightsUpdater
                        .updateTripTrackedFlights(tripDetails, forceRefresh, source))
                .mergeWith(trackedFlightsUpdater
                        .updateManuallyTrackedFlights(forceRefresh, source))
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(flightSnapshots -> {
                    // Runs once per non-empty batch, so a single refresh can notify the listener
                    // several times.
                    if (listener != null && flightSnapshots.size() > 0) {
                        listener.onFlightsTrackersUpdated();
                    }
                }, throwable -> {
                    CrashReporter.crashlytics(throwable);
                    if (listener != null) {
                        // Connection errors go straight to onNetworkError; for any other error
                        // performActionBasedOnConnectivity chooses between the failure callback
                        // and the network callback.
                        if (NetworkUtils.isConnectionError(throwable)) {
                            listener.onNetworkError();
                        } else {
                            performActionBasedOnConnectivity(
                                    listener::onFlightsTrackersUpdateFailed,
                                    listener::onNetworkError);
                        }
                    }
                }));
    }
}
