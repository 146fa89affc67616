/*
 * Finds the nearby cities for the device's current location, for the car and hotel search forms,
 * inside a fragment that is kept across activity recreation. Each kickOff call first asks the fast
 * location provider for a location. It then queries the nearby places service on the IO scheduler
 * and delivers the result on the main scheduler. The request for each vertical is stored so
 * unsubscribeCurrentLocation can cancel it. Results reach the host through the activity field,
 * which onAttach sets and onDetach clears, so host lookups return null while the fragment is
 * detached. A location error and a missing location both send an empty payload to the host.
 */
package com.pelratra.android.streamingsearch.params;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.core.functions.BiAction;
import com.pelratra.android.core.location.FastLocationProvider;
import com.pelratra.android.core.location.LocationConverter;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.search.common.model.SearchPageType;
import com.pelratra.android.smarty.model.SmartyResult;
import com.pelratra.android.smarty.net.NearbyPlacesService;

import app.rx.SchedulersProvider;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

import org.koin.java.KoinJavaComponent;

public class SearchFormLocationSearchRetainedFragment extends BaseFragment {

    // Holds the fragment weakly so a pending result does not keep it alive
    public static class FragmentResultObserver<T> extends DisposableSingleObserver<T> {

        private final WeakReference<SearchFormLocationSearchRetainedFragment> weakFragment;
        /**
         * Receives the fragment and the result; after an error the result is null, so each action
         * must supply its own fallback.
         */
        private final BiAction<SearchFormLocationSearchRetainedFragment, T> action;

        public FragmentResultObserver(SearchFormLocationSearchRetainedFragment fragment, BiAction<SearchFormLocationSearchRetainedFragment, T> action) {
            this.weakFragment = new WeakReference<SearchFormLocationSearchRetainedFragment>(fragment);
            this.action = action;
        }

        /**
         * If the fragment has been collected, the result is dropped without calling the action.
         */
        private void pushResultsToActivity(T results) {
            SearchFormLocationSearchRetainedFragment fragment = weakFragment.get();
            if (fragment != null) {
                action.call(fragment, results);
            }
        }

        @Override
        public void onError(Throwable e) {
            CrashReporter.crashlytics(e);
            pushResultsToActivity(null);
        }

        @Override
        public void onSuccess(T results) {
            pushResultsToActivity(results);
        }
    }

    public static final String TAG = "SearchFormLocationSearchRetainedFragment.TAG";

    /**
     * Null between onDetach and the next onAttach. Both host getters cast this field, so the
     * activity must implement whichever host interface is requested.
     */
    protected NavigationDrawerActivity activity;

    private final SchedulersProvider schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
    /**
     * Hold the last request started for each vertical, so unsubscribeCurrentLocation can cancel
     * it.
     */
    private Disposable carsNearbyCitiesSubscription;
    private Disposable hotelsNearbyCitiesSubscription;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement NavigationDrawerActivity, or this cast throws. The field is set
        // again on every attach, which is how a retained instance reaches the new activity.
        activity = (NavigationDrawerActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps these subscriptions and the pending observers alive across
        // activity recreation; onAttach rebinds the activity.
        setRetainInstance(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    private void getNearbyCitiesForHotels(@NonNull Location currentLocation, @NonNull DisposableSingleObserver<Pair<SmartyResult, LatLng>> observer) {
        // Keeps only the first city, or null when the list is empty, paired with the device
        // location as a LatLng. For example, an empty response yields (null, location). Observing
        // on main means the host callback runs on the UI thread.
        hotelsNearbyCitiesSubscription = getNearbyPlacesService().getNearbyCities(currentLocation.getLatitude(), currentLocation.getLongitude())
                .map(nearbyCities -> Pair.create(nearbyCities.isEmpty() ? null : nearbyCities.get(0),
                        LocationConverter.from(currentLocation)))
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribeWith(observer);
    }

    private void getNearbyCitiesForCars(@NonNull Location currentLocation, @NonNull DisposableSingleObserver<List<SmartyResult>> observer) {
        // Unlike the hotel request, the car request passes the whole city list through unchanged.
        carsNearbyCitiesSubscription = getNearbyPlacesService().getNearbyCities(currentLocation.getLatitude(), currentLocation.getLongitude())
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribeWith(observer);
    }

    private NearbyPlacesService getNearbyPlacesService() {
        return KoinJavaComponent.<NearbyPlacesService>get(NearbyPlacesService.class);
    }

    /**
     * Reports a non-fatal error and sends a (null, null) pair, the same shape the default observer
     * uses for errors, so the host sees one empty case. Nothing happens if no host is attached.
     */
    protected void handleLocationNotFoundForHotels(SearchPageType pageType) {
        if (getHotelLocationSearchHost() != null) {
            CrashReporter.crashlyticsNoContext(new IllegalStateException("hotel search unable to retrieve location"));
            getHotelLocationSearchHost().handleHotelsNearbyCities(Pair.<SmartyResult, LatLng>create(null, null), pageType);
        }
    }

    /**
     * Car counterpart: the empty payload is an empty list instead of a null pair.
     */
    protected void handleLocationNotFoundForCars(SearchPageType pageType) {
        if (getCarLocationSearchHost() != null) {
            CrashReporter.crashlyticsNoContext(new IllegalStateException("car search unable to retrieve location"));
            getCarLocationSearchHost().handleCarsNearbyCities(Collections.<SmartyResult>emptyList(), pageType);
        }
    }

    public CarLocationSearchHost getCarLocationSearchHost() {
        return (CarLocationSearchHost) activity;
    }

    public HotelLocationSearchHost getHotelLocationSearchHost() {
        return (HotelLocationSearchHost) activity;
    }

    public void kickOffCarsCurrentLocationSearch(SearchPageType pageType) {
        // Default observer: turns a null result from a failed lookup into an empty list before it
        // reaches the host.
        FragmentResultObserver<List<SmartyResult>> resultObserver = new FragmentResultObserver<>(this, (fragment, results) -> {
            CarLocationSearchHost carLocationSearchHost = fragment.getCarLocationSearchHost();
            if (carLocationSearchHost != null) {
                carLocationSearchHost.handleCarsNearbyCities(results == null ? Collections.emptyList() : results, pageType);
            }
        });
        kickOffCarsCurrentLocationSearch(resultObserver, pageType);
    }

    public void kickOffCarsCurrentLocationSearch(@NonNull DisposableSingleObserver<List<SmartyResult>> observer, SearchPageType pageType) {
        // getFastLocation has three outcomes. A location starts the city query. An error is logged
        // and then takes the not-found path. Completion without a location takes the not-found
        // path directly.
        KoinJavaComponent.<FastLocationProvider>get(FastLocationProvider.class)
                .getFastLocation()
                .subscribe(
                        location -> getNearbyCitiesForCars(location, observer),
                        error -> handleCurrentLocationErrorForCars(error, pageType),
                        () -> handleLocationNotFoundForCars(pageType));
    }

    public void kickOffHotelCurrentLocationSearch(SearchPageType pageType) {
        // Default observer: turns a null result into a (null, null) pair for the host.
        FragmentResultObserver<Pair<SmartyResult, LatLng>> resultObserver = new FragmentResultObserver<>(this, (fragment, results) -> {
            HotelLocationSearchHost hotelLocationSearchHost = fragment.getHotelLocationSearchHost();
            if (hotelLocationSearchHost != null) {
                hotelLocationSearchHost.handleHotelsNearbyCities(results == null ? Pair.<SmartyResult, LatLng>create(null, null) : results, pageType);
            }
        });
        kickOffHotelCurrentLocationSearch(resultObserver, pageType);
    }

    public void kickOffHotelCurrentLocationSearch(@NonNull DisposableSingleObserver<Pair<SmartyResult, LatLng>> observer, SearchPageType pageType) {
        KoinJavaComponent.<FastLocationProvider>get(FastLocationProvider.class)
                .getFastLocation()
                .subscribe(
                        location -> getNearbyCitiesForHotels(location, observer),
                        error -> handleCurrentLocationErrorForHotels(error, pageType),
                        () -> handleLocationNotFoundForHotels(pageType));
    }

    private void handleCurrentLocationErrorForCars(Throwable e, SearchPageType pageType) {
        // The error is reported here, and handleLocationNotFoundForCars then reports its own
        // IllegalStateException, so this path logs twice.
        CrashReporter.crashlytics(e);
        handleLocationNotFoundForCars(pageType);
    }

    private void handleCurrentLocationErrorForHotels(Throwable e, SearchPageType pageType) {
        CrashReporter.crashlytics(e);
        handleLocationNotFoundForHotels(pageType);
    }

    /**
     * Returns true if at least one request was still active and was cancelled. The references are
     * cleared, so an immediate second call returns false.
     */
    public boolean unsubscribeCurrentLocation() {
        boolean unsubscribed = false;

        if (hotelsNearbyCitiesSubscription != null && !hotelsNearbyCitiesSubscription.isDisposed()) {
            hotelsNearbyCitiesSubscription.dispose();
            hotelsNearbyCitiesSubscription = null;
            unsubscribed = true;
        }

        if (carsNearbyCitiesSubscription != null && !carsNearbyCitiesSubscription.isDisposed()) {
            carsNearbyCitiesSubscription.dispose();
            carsNearbyCitiesSubscription = null;
            unsubscribed = true;
        }

        return unsubscribed;
    }
}
