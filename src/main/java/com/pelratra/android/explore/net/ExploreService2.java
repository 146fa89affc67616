/*
 * Runs the Explore fetch pipeline for ExploreBackgroundJob and keeps the resulting ExploreState in
 * this instance between calls. handleIntent picks one request per Intent. A fetch first resolves
 * an origin airport through a chain of fallbacks. prepareQuery then builds the query from the old
 * state, replaces the state and broadcasts LOADING on the main scheduler. Results are then loaded
 * on the IO scheduler. ResultsSubscriber folds each emitted UI state back into exploreState on the
 * main scheduler and broadcasts it, and only the latest fetch subscription is kept.
 */
package com.pelratra.android.explore.net;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelratra.android.KAYAK;
import com.pelratra.android.common.data.explore.ExploreRequest;
import com.pelratra.android.core.account.AccountDataStore;
import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.location.LocationProvider;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.explore.ExploreFilterState;
import com.pelratra.android.explore.ExploreState;
import com.pelratra.android.explore.model.ExploreStopsOption;
import com.pelratra.android.explore.repository.ExploreRepository;
import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.profile.preferences2.ProfileRepository;
import com.pelratra.android.smarty.NearbyAirportsService;
import com.pelratra.android.streamingsearch.params.SearchParamsStore;

import java.time.LocalDate;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.Disposable;

import app.rx.SchedulersProvider;

import io.reactivex.rxjava3.observers.DisposableObserver;

import kotlin.Pair;

import java.security.InvalidParameterException;

/**
 * Fetches Explore data and sends local broadcasts with the resulting state.
 * <p/>
 * Handled extras:
 * 1. Fetch results - fetches results for the selected or default airport
 * 1.1 Falls back to the last flight search origin
 * 1.2 Then uses location data to find the nearest airport, falling back to the user home airport
 * 2. Deep link params - fetches results for the given deep link parameters
 * 3. Broadcast state - broadcasts the current state, fetching it first if there is none
 * 4. Clear state - resets the state to an empty query for the current airport
 */
public class ExploreService2 {

    /**
     * The action and extra name the local broadcast and its ExploreState payload; the two
     * preference names locate the stored default airport that getDefaultAirport reads.
     */
    public static final String ACTION_EXPLORE_BROADCAST = "ExploreService.ACTION_EXPLORE_BROADCAST";
    public static final String EXTRA_STATE = "ExploreService.EXTRA_STATE";
    public static final String KEY_AIRPORT_CODE = "com.pelratra.android.explore.KEY_AIRPORT_CODE";
    public static final String NAME_DEFAULT_AIRPORT = "com.pelratra.android.explore.NAME_DEFAULT_AIRPORT";

    /**
     * Handle of the fetch started last; releaseReferences disposes it before a new fetch starts,
     * so an older request cannot overwrite newer state.
     */
    private Disposable fetchResultsSubscription;

    // State kept for the lifetime of this instance, between calls
    private ExploreState exploreState;

    private void broadcastState(ExploreBroadcastAction action) {
        // Does nothing until some state exists, so a LOADING or RESULTS request before the first
        // prepareQuery or error sends no broadcast.
        if (exploreState != null) {
            Intent broadcast = new Intent(ACTION_EXPLORE_BROADCAST);
            broadcast.putExtra(EXTRA_STATE, exploreState);
            // Both LOADING and RESULTS broadcasts carry the same state extra and differ only in
            // what addToIntent adds.
            action.addToIntent(broadcast);

            LocalBroadcastManager.getInstance(KAYAK.getApp()).sendBroadcast(broadcast);
        }
    }

    private Pair<ExploreStopsOption, ExploreQuery> prepareQuery(ExploreRequest deepLinkParams, String airportCode) throws Throwable {
        // The stops choice is captured before exploreState is replaced below, after which the
        // previous filter state is no longer reachable here. Deep-link stops win over the current
        // filter, and onNext reapplies the choice once results arrive.
        ExploreStopsOption stopsSelection = null;
        if (deepLinkParams != null) {
            stopsSelection = deepLinkParams.getStops();
        } else if (exploreState != null && exploreState.getFilterState() != null) {
            stopsSelection = exploreState.getFilterState().getSelectedStops();
        }
        // generateQuery reads the current exploreState, so it must run before the assignment on
        // the next line.
        ExploreQuery query = generateQuery(airportCode, deepLinkParams);
        exploreState = new ExploreState(query);
        // Persists the airport the query ended up with, which comes from the deep-link params
        // rather than airportCode whenever those carry a code.
        org.koin.java.KoinJavaComponent.<ExploreRepository>get(ExploreRepository.class).saveHomeAirportCode(query.getAirportCode());
        broadcastState(ExploreBroadcastAction.LOADING);
        return new Pair<>(stopsSelection, query);
    }

    private Observable<Pair<ExploreStopsOption, ExploreUIState>> fetchResultsInternal(String airportCode, ExploreRequest deepLinkParams, SchedulersProvider schedulersProvider) {
        ExploreResultsProvider exploreResultsProvider = org.koin.java.KoinJavaComponent.<ExploreResultsProvider>get(ExploreResultsProvider.class);
        // The supplier runs on the main scheduler, because the subscribeOn nearest the source
        // takes precedence over the outer one in startFetchResultsInternal, so the state
        // replacement and the LOADING broadcast happen there. Results are then requested on IO,
        // and each emitted UI state is paired with the captured stops choice.
        return Single.fromSupplier(() -> prepareQuery(deepLinkParams, airportCode))
                .subscribeOn(schedulersProvider.main())
                .observeOn(schedulersProvider.io())
                .flatMapObservable(queryPair -> exploreResultsProvider.getResultsFromQuery(queryPair.getSecond()).map(exploreUIState -> new Pair<>(queryPair.getFirst(), exploreUIState)));
    }

    private Single<String> findNearestAirportCode(SchedulersProvider schedulersProvider) {
        LocationProvider locationProvider = org.koin.java.KoinJavaComponent.<LocationProvider>get(LocationProvider.class);
        NearbyAirportsService nearbyAirportsService = org.koin.java.KoinJavaComponent.<NearbyAirportsService>get(NearbyAirportsService.class);
        ProfileRepository profileRepository = org.koin.java.KoinJavaComponent.<ProfileRepository>get(ProfileRepository.class);

        // Takes the first nearby airport for the fast location fix. If the list is empty, it uses
        // the profile home airport. Any error is reported and also falls back to the home airport,
        // so this Single never fails through the error path.
        return locationProvider.getFastLocationCoordinatesSingle()
                .observeOn(schedulersProvider.io())
                .flatMap(locationLatLonPair -> nearbyAirportsService.listNearbyAirports(locationLatLonPair.getFirst(), locationLatLonPair.getSecond(), false))
                .observeOn(schedulersProvider.computation())
                .filter(nearbyAirports -> !nearbyAirports.isEmpty())
                .map(nearbyAirports -> nearbyAirports.iterator().next().getAirportCode())
                .defaultIfEmpty(profileRepository.getHomeAirportCode())
                .onErrorResumeNext(throwable -> {
                    CrashReporter.crashlytics(throwable);
                    return Single.just(profileRepository.getHomeAirportCode());
                });
    }

    private class ResultsSubscriber extends DisposableObserver<Pair<ExploreStopsOption, ExploreUIState>> {

        private final ExploreRequest deepLinkParams;

        ResultsSubscriber(ExploreRequest deepLinkParams) {
            super();
            this.deepLinkParams = deepLinkParams;
        }

        @Override
        public void onComplete() {
            // no-op
        }

        @Override
        public void onError(Throwable throwable) {
            CrashReporter.crashlytics(throwable);
            // When no state exists yet, for example if the first prepareQuery threw, a minimal
            // state for the current airport and currency is created so the error can still be
            // broadcast.
            if (exploreState == null) {
                exploreState = new ExploreState(new ExploreQuery.Builder()
                        .airportCode(getAirportCode(KAYAK.getApp()))
                        .currencyCode(PreferenceAccess.getCurrencyCode())
                        .build());
            }
            exploreState.setFatal(ExploreErrorType.fromThrowable(NetworkUtils.deviceIsOffline(KAYAK.getApp()), throwable));
            broadcastState(ExploreBroadcastAction.RESULTS);
        }

        @Override
        public void onNext(Pair<ExploreStopsOption, ExploreUIState> pairPair) {
            ExploreStopsOption stopsOption = pairPair.getFirst();
            ExploreUIState state = pairPair.getSecond();
            // exploreState is non-null here, because prepareQuery assigned it before any result
            // could be emitted.
            if (state instanceof ExploreUIState.Success) {
                exploreState.setResponse((ExploreUIState.Success) state, deepLinkParams);
                ExploreFilterState filterState = exploreState.getFilterState();
                // Reapplies the stops captured in prepareQuery to the filter state built from the
                // response, when both exist.
                if (stopsOption != null && filterState != null) {
                    filterState.setSelectedStops(stopsOption);
                }
                broadcastState(ExploreBroadcastAction.RESULTS);
            } else if (state instanceof ExploreUIState.Error) {
                // An Error state takes the same path as a stream error: it is reported, set as
                // fatal on the state and broadcast as RESULTS.
                onError(((ExploreUIState.Error) state).getThrowable());
            } else if (state instanceof ExploreUIState.Idle) {
                broadcastState(ExploreBroadcastAction.LOADING);
            } else {
                // Any other state subtype is treated as an error rather than ignored.
                onError(new InvalidParameterException("State not supported: " + state.getClass().getCanonicalName()));
            }
        }
    }

    private static String getDefaultAirport(Context context) {
        // Reads the stored default airport. When none is stored, it returns the account home
        // airport code, which is fetched on every call because it is the getString default
        // argument.
        return context.getSharedPreferences(NAME_DEFAULT_AIRPORT, Context.MODE_PRIVATE).getString(KEY_AIRPORT_CODE, org.koin.java.KoinJavaComponent.<AccountDataStore>get(AccountDataStore.class).getHomeAirportCode());
    }

    private ExploreQuery generateQuery(String airportCode, ExploreRequest deepLinkParams) {
        ExploreQuery.Builder builder = new ExploreQuery.Builder();

        if (deepLinkParams != null) {
            // An empty deep-link airport code falls back to the airportCode argument resolved by
            // startFetchResultsInternal.
            String airportCodeFromParams = !TextUtils.isEmpty(deepLinkParams.getAirportCode()) ? deepLinkParams.getAirportCode() : airportCode;
            LocalDate firstDate = deepLinkParams.getFirstDate();
            LocalDate lastDate = deepLinkParams.getLastDate();
            ExploreDateMode datesMode = deepLinkParams.getDatesMode();
            builder.airportCode(airportCodeFromParams);
            // Deep-link dates are used only when both are present and first is strictly before
            // last. Equal, reversed or missing dates drop the dates and keep only the stops, and
            // only if those have a parameter value. Without a dates mode the range defaults to
            // MONTHS.
            if (firstDate != null && lastDate != null && firstDate.isBefore(lastDate)) {
                builder.firstDate(firstDate)
                        .lastDate(lastDate)
                        .datesMode(datesMode != null
                                ? datesMode
                                : ExploreDateMode.MONTHS)
                        .stops(deepLinkParams.getStops().getStopsParamValue());
            } else if (deepLinkParams.getStops().getStopsParamValue() != null) {
                builder.stops(deepLinkParams.getStops().getStopsParamValue());
            }
        } else {
            // Without deep-link params, the query carries over the current filter: stops, a dates
            // mode defaulting to ANYTIME, and either the exact dates with their flex values or the
            // partial dates of an incomplete range.
            if (exploreState != null) {
                builder.airportCode(airportCode);
                if (exploreState.getFilterState() != null && exploreState.getFilterState().getSelectedStops() != null) {
                    builder.stops(exploreState.getFilterState().getSelectedStops().getStopsParamValue());
                }
                builder.datesMode(exploreState.getDatesMode() != null ? exploreState.getDatesMode() : ExploreDateMode.ANYTIME);
                if (exploreState.getDatesMode() == ExploreDateMode.EXACT_DATES) {
                    builder.firstDate(exploreState.getSelectedFirstDate())
                            .departureFlex(exploreState.getDepartureFlex())
                            .lastDate(exploreState.getSelectedLastDate())
                            .returnFlex(exploreState.getReturnFlex());
                } else if (exploreState.isSelectedDateRangeIncomplete()) {
                    builder.firstDate(exploreState.getSelectedFirstDate())
                            .lastDate(exploreState.getSelectedLastDate());
                }
            } else {
                // A first fetch with no state and no deep link sets only the airport, plus the
                // currency below.
                builder.airportCode(airportCode);
            }
        }
        // Every branch takes the currency from preferences.
        builder.currencyCode(PreferenceAccess.getCurrencyCode());
        return builder.build();
    }

    private String getAirportCode(Context context) {
        String airportCode;

        // The airport selected in the current state wins over the stored default.
        if (exploreState != null && exploreState.getSelectedAirportParams() != null && exploreState.getSelectedAirportParams().getAirportCode() != null) {
            airportCode = exploreState.getSelectedAirportParams().getAirportCode();
        } else {
            airportCode = getDefaultAirport(context);
        }

        return airportCode;
    }

    /**
     * Raw-typed wrapper for the nearest-airport branch's flatMapObservable; its raw type is why
     * startFetchResultsInternal suppresses unchecked warnings.
     */
    private ObservableSource fetchResultsForAirport(ExploreRequest deepLinkParams, SchedulersProvider schedulersProvider, String iataCode) throws Throwable {
        return fetchResultsInternal(iataCode, deepLinkParams, schedulersProvider);
    }

    private void releaseReferences() {
        if (fetchResultsSubscription != null) {
            fetchResultsSubscription.dispose();
        }
        fetchResultsSubscription = null;
    }

    @SuppressWarnings("unchecked")
    private void startFetchResultsInternal(ExploreRequest deepLinkParams, Context context) {
        // Disposes any fetch still running before starting a new one.
        releaseReferences();
        Observable fetchResultsObservable;
        SchedulersProvider schedulersProvider = org.koin.java.KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
        // Airport resolution order: the deep-link airport, then the selected or stored default
        // airport, then the last flight search origin, then the nearest airport from location.
        // Example: no state, no stored default, an empty account home code and no flight origin
        // lead to the location lookup.
        if (deepLinkParams != null && StringUtils.hasText(deepLinkParams.getAirportCode())) {
            // Passes a null airport, because generateQuery takes the code from deepLinkParams when
            // it has text.
            fetchResultsObservable = fetchResultsInternal(null, deepLinkParams, schedulersProvider);
        } else {
            String airportCode = getAirportCode(context);
            if (StringUtils.hasText(airportCode)) {
                fetchResultsObservable = fetchResultsInternal(airportCode, deepLinkParams, schedulersProvider);
            } else {
                airportCode = SearchParamsStore.getFlightOriginCode(context);
                if (StringUtils.hasText(airportCode)) {
                    fetchResultsObservable = fetchResultsInternal(airportCode, deepLinkParams, schedulersProvider);
                } else {
                    fetchResultsObservable = findNearestAirportCode(schedulersProvider)
                            .flatMapObservable(nearestAirportCode -> fetchResultsForAirport(deepLinkParams, schedulersProvider, nearestAirportCode));
                }
            }
        }
        if (fetchResultsObservable != null) {
            // Observing on the main scheduler means ResultsSubscriber updates exploreState and
            // broadcasts there.
            fetchResultsSubscription = (Disposable) fetchResultsObservable.subscribeOn(schedulersProvider.io())
                    .observeOn(schedulersProvider.main())
                    .subscribeWith(new ResultsSubscriber(deepLinkParams));
        }
    }

    /**
     * Main service entry point that handles logic
     *
     * @param intent is configuration Intent
     */
    void handleIntent(Intent intent, Context context) {
        if (intent != null) {
            // Extras are checked in priority order, and only the first match runs. The deep-link,
            // fetch and broadcast keys act on presence even when their value is false, while clear
            // needs a true value.
            if (intent.hasExtra("ExploreService.EXTRA_DEEP_LINK_PARAMS")) {
                startFetchResultsInternal(intent.getParcelableExtra("ExploreService.EXTRA_DEEP_LINK_PARAMS"), context);
            } else if (intent.hasExtra("ExploreService.EXTRA_FETCH_RESULTS_QUERY")) {
                startFetchResultsInternal(null, context);
            } else if (intent.hasExtra("ExploreService.EXTRA_BROADCAST_STATE")) {
                if (exploreState == null) {
                    // No state yet, so fetch it first
                    startFetchResultsInternal(null, context);
                } else {
                    broadcastState(ExploreBroadcastAction.RESULTS);
                }
            } else if (intent.getBooleanExtra("ExploreService.EXTRA_CLEAR_EXPLORE_STATE", false)) {
                // Same fallback order as a fetch, except that the last step uses the profile home
                // airport directly instead of a location lookup.
                String airportCode = getAirportCode(context);
                if (TextUtils.isEmpty(airportCode)) {
                    airportCode = SearchParamsStore.getFlightOriginCode(KAYAK.getApp());
                }
                if (TextUtils.isEmpty(airportCode)) {
                    ProfileRepository profileRepository = org.koin.java.KoinJavaComponent.<ProfileRepository>get(ProfileRepository.class);
                    airportCode = profileRepository.getHomeAirportCode();
                }
                ExploreQuery.Builder builder = new ExploreQuery.Builder()
                        .airportCode(airportCode)
                        .currencyCode(PreferenceAccess.getCurrencyCode());
                // Replaces the state with an empty query for that airport, without fetching or
                // broadcasting; a later broadcast request sends this state as RESULTS.
                exploreState = new ExploreState(builder.build());
            }
        }
    }
}
