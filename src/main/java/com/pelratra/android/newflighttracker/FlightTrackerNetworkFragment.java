/*
 * Runs flight-tracker searches in a retained fragment that has no view of its own and hands the
 * results to the hosting FlightTrackerSearchActivity. The activity calls performFlightSearch or
 * performRouteSearch. Each call builds the API service, runs the request on the io scheduler and
 * delivers the outcome on the main scheduler to a SearchResultObserver. That observer forwards the
 * result to whichever activity is attached at that moment. Because the instance is retained,
 * onAttach and onDetach keep the activity field pointing at the current host across recreation.
 */
package com.pelratra.android.newflighttracker;

import android.content.Context;
import android.os.Bundle;

import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.core.net.ServiceFactory;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.newflighttracker.flight.SearchByFlightRequest;
import com.pelratra.android.newflighttracker.route.SearchByRouteRequest;
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse;

import app.rx.SchedulersProvider;

import java.time.format.DateTimeFormatter;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import org.koin.java.KoinJavaComponent;

public class FlightTrackerNetworkFragment extends BaseFragment {

    /**
     * Both callbacks check for a null activity because the request outlives activity recreation. A
     * result that arrives while the fragment is detached is dropped, though an error is still sent
     * to the crash reporter.
     */
    private class SearchResultObserver extends AbstractResultObserver<List<FlightTrackerResponse>> {

        @Override
        public void onError(Throwable throwable) {
            CrashReporter.crashlytics(throwable);
            if (activity != null) {
                activity.handleSearchError();
            }
        }

        @Override
        public void onSuccess(List<FlightTrackerResponse> flights) {
            if (activity != null) {
                activity.handleSearchResponse(flights);
            }
        }
    }

    public static final String TAG = "FlightTrackerNetworkFragment.TAG";
    /**
     * Eight-digit year-month-day pattern; DATE_TIME_FORMATTER appends hour and minute after a
     * hyphen.
     */
    public static final DateTimeFormatter DATE_FORMATTER = DateTimeFormatter.ofPattern("yyyyMMdd");
    public static final DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyyMMdd-HH:mm");

    private final SchedulersProvider schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);

    /**
     * Holds the host only between onAttach and onDetach; null otherwise.
     */
    private FlightTrackerSearchActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other kind of
        // activity.
        this.activity = (FlightTrackerSearchActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the fragment and its subscribed observers alive through
        // configuration changes, and onAttach then rebinds them to the new activity.
        setRetainInstance(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    public void performFlightSearch(SearchByFlightRequest request) {
        FlightTrackerApi api = ServiceFactory.newService(FlightTrackerApi.class);
        Single<List<FlightTrackerResponse>> single = api.searchByFlight(request.getAirlineCode(), request.getFlightNumber(), request.getDepartureText());
        // subscribeOn moves the network call off the main thread, and observeOn makes the activity
        // callbacks run on the main thread where views can be touched.
        single.subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(new SearchResultObserver());

    }

    public void performRouteSearch(SearchByRouteRequest request) {
        FlightTrackerApi api = ServiceFactory.newService(FlightTrackerApi.class);
        // Arguments go in the order the API method declares them.
        Single<List<FlightTrackerResponse>> single = api.searchByRoute(
                request.getOriginAirportCode(),
                request.getDestinationAirportCode(),
                request.getAirlineCode(),
                request.getDepartureText(),
                request.getJitterMinutes());

        single.subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(new SearchResultObserver());
    }

    private abstract class AbstractResultObserver<T> implements SingleObserver<T> {

        /**
         * The Disposable is not kept, so a request runs to its end once subscribed.
         */
        @Override
        public void onSubscribe(Disposable disposable) {
            // no-op
        }

        @Override
        public abstract void onError(Throwable throwable);

        @Override
        public abstract void onSuccess(T result);
    }
}
