/*
 * Keeps the flight status of every tracked flight up to date and reports the outcome to the host
 * activity through FlightTrackerUpdateListener. The host is bound as the listener in onAttach and
 * cleared in onDetach, so results that arrive while detached are dropped. refreshAllTrackedFlights
 * loads all upcoming trips on the io scheduler and turns each trip into a flight update. It merges
 * in the manually tracked flights and delivers each emitted list on the main scheduler to
 * notifyFlightsUpdated. An error ends the stream and goes to handleUpdateError.
 * tryToUpdateAllTrackedFlights is the connectivity-gated entry point; it runs a non-forced refresh
 * tagged as the trip front door.
 */
package com.pelratra.android.trips;

import android.content.Context;
import android.os.Bundle;

import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.flighttracker.api.FlightTrackerRepository;
import com.pelratra.android.flighttracker.tracking.FlightTrackerTracking;
import com.pelratra.android.trips.details.TripDetailsRepository;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

public class FlightTrackerUpdateFragment extends BaseFragment {

    public static final String TAG = "com.pelratra.android.trips.TripsFlightTrackerUpdateNetworkFragment";

    private final app.rx.SchedulersProvider schedulersProvider;

    private FlightTrackerUpdateListener listener;

    public FlightTrackerUpdateFragment() {
        // Resolved from the Koin container in the no-argument constructor so the field can be
        // final; the framework recreates fragments through this constructor.
        schedulersProvider = org.koin.java.KoinJavaComponent.<app.rx.SchedulersProvider>get(app.rx.SchedulersProvider.class);
    }

    /**
     * Called for every list the merged stream emits, so one refresh can notify the listener
     * several times; empty lists cause no callback.
     */
    private void notifyFlightsUpdated(List list) throws Throwable {
        if (listener != null && list.size() > 0) {
            listener.onFlightsTrackersUpdated();
        }
    }

    /**
     * Every error goes to crash reporting first. Connection errors go straight to onNetworkError.
     * For any other error, the inherited performActionBasedOnConnectivity chooses between
     * onFlightsTrackersUpdateFailed and onNetworkError.
     */
    private void handleUpdateError(Throwable e) throws Throwable {
        CrashReporter.crashlytics(e);
        if (listener != null) {
            if (NetworkUtils.isConnectionError(e)) {
                listener.onNetworkError();
            } else {
                performActionBasedOnConnectivity(listener::onFlightsTrackersUpdateFailed, listener::onNetworkError);
            }
        }
    }

    private void refreshTrackedFlightsFromFrontDoor() {
        refreshAllTrackedFlights(false, FlightTrackerTracking.StatusRequestSource.TRIP_FRONT_DOOR_VIEW);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement FlightTrackerUpdateListener, or this cast throws
        // ClassCastException when the fragment attaches.
        listener = (FlightTrackerUpdateListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance is kept across configuration changes, and onAttach binds the
        // listener to each new activity.
        setRetainInstance(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a late result does not call into an activity that has gone; both callbacks
        // check for null.
        listener = null;
    }

    public void refreshAllTrackedFlights(boolean refresh, FlightTrackerTracking.StatusRequestSource source) {
        // No repository can be built without a context, so a call made while detached does
        // nothing.
        if (getContext() == null) {
            return;
        }

        final FlightTrackerRepository flightTrackerRepository = FlightTrackerRepository.newInstance(getContext());
        // One repository instance serves both the per-trip and the manual updates, and refresh and
        // source are passed unchanged to both. mergeWith interleaves their emissions, so manual
        // flights may report before trip flights.
        addSubscription(TripDetailsRepository.newInstance(getContext())
                .getAllUpcomingTripsDetails()
                .toObservable()
                .flatMap(Observable::fromIterable)
                .flatMap(details -> flightTrackerRepository.updateTripTrackedFlights(details, refresh, source))
                .mergeWith(flightTrackerRepository.updateManuallyTrackedFlights(refresh, source))
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(this::notifyFlightsUpdated, this::handleUpdateError));
    }

    public void tryToUpdateAllTrackedFlights() {
        // Runs only through doIfOnlineOrIgnore; a call it ignores never reaches the listener.
        doIfOnlineOrIgnore(this::refreshTrackedFlightsFromFrontDoor);
    }
}
