/*
 * Runs select-by-leg flight searches and reports each change of their state to the result screens.
 * A start command builds a fresh state, fires one start call and then polls the same search. Each
 * round waits as long as the last response asks, and rounds stop once a response says the search
 * is terminated. A separate timer marks the results expired unless it is postponed. Repoll,
 * update, postpone and leg selection are only accepted after a start; otherwise only an
 * inconsistent-state marker is broadcast. Every network result is observed on the main scheduler,
 * so the shared fields are written there.
 */
package com.pelratra.android.streamingsearch.service.sblflight;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelratra.android.KAYAK;
import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.net.ServiceFactory;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.DateParser;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.core.vestigo.service.SearchIdListener;
import com.pelratra.android.preferences.FlightsPriceOption;
import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.streamingsearch.model.StreamingPollResponse;
import com.pelratra.android.streamingsearch.model.StreamingPollYourFiltersEntry;
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData;
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequestLeg;
import com.pelratra.android.streamingsearch.model.sblflight.SBLFlightPollResponse;
import com.pelratra.android.streamingsearch.model.sblflight.SBLFlightSearchResult;
import com.pelratra.android.streamingsearch.model.sblflight.SBLFlightSearchResultLeg;
import com.pelratra.android.streamingsearch.params.ptc.PtcParams;
import com.pelratra.android.streamingsearch.service.InvalidInconsistentStateMarker;
import com.pelratra.android.streamingsearch.service.SearchFatalType;
import com.pelratra.android.streamingsearch.service.StreamingSearchEvent;
import com.pelratra.android.streamingsearch.service.StreamingSearchUtils;
import com.pelratra.android.streamingsearch.service.flight.PfcSettings;
import com.pelratra.android.streamingsearch.service.flight.SearchUiState;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.rx.SchedulersProvider;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import okhttp3.OkHttpClient;

import org.koin.java.KoinJavaComponent;

/**
 * The search logic for select-by-leg flight searches. SBLFlightSearchBackgroundJob hands every
 * command to one shared instance through handleIntent. The state lives in an SBLFlightSearchState
 * and every change is sent through LocalBroadcastManager.
 */
public class SBLFlightSearchService {

    /**
     * Every outgoing broadcast, the normal state and the inconsistent marker alike, uses this
     * action.
     */
    private static final String ACTION_FLIGHT_SEARCH_BROADCAST = "SBLFlightSearchService.ACTION_FLIGHT_SEARCH_BROADCAST";
    private static final String EXTRA_SEARCH_STATE = "SBLFlightSearchService.EXTRA_SEARCH_STATE";
    private static final String EXTRA_FATAL_CAUSE = "SBLFlightSearchService.EXTRA_FATAL_CAUSE";
    /**
     * Used in both directions: handleIntent reads it from a repoll command, and each broadcast
     * writes it back.
     */
    private static final String EXTRA_REPOLL_HANDLE_EXPIRED = "SBLFlightSearchService.EXTRA_REPOLL_HANDLE_EXPIRED";

    /**
     * The command extras below are tested by handleIntent in a fixed order, so the first one
     * present decides the command.
     */
    private static final String EXTRA_FLIGHT_REQUEST = "SBLFlightSearchService.EXTRA_FLIGHT_REQUEST";
    private static final String EXTRA_SELECTED_LEGS = "SBLFlightSearchService.EXTRA_SELECTED_LEGS";
    private static final String EXTRA_UPDATE_SEARCH = "SBLFlightSearchService.EXTRA_UPDATE_SEARCH";
    private static final String EXTRA_REPOLL_REQUEST = "SBLFlightSearchService.EXTRA_REPOLL_REQUEST";
    private static final String EXTRA_POSTPONE_EXPIRATION = "SBLFlightSearchService.EXTRA_POSTPONE_EXPIRATION";
    private static final String EXTRA_BROADCAST_LATEST = "SBLFlightSearchService.EXTRA_BROADCAST_LATEST";

    /**
     * Values for the filterState query parameter; getFilterStateType picks one to match the filter
     * state that getFilterState sends.
     */
    private static final String FILTER_STATE_CLIENT = "client";
    private static final String FILTER_STATE_DEEPLINK = "deeplink";

    /**
     * Minutes from search start to expired timeout.
     */
    private static final int INITIAL_EXPIRATION_MINUTES = 20;

    /**
     * Minutes to the next expired timeout when expiration is postponed.
     */
    private static final int SUBSEQUENT_EXPIRATION_MINUTES = 5;

    /**
     * Until a start command arrives, this not-started state makes every other command except
     * broadcast-latest produce the marker.
     */
    private SBLFlightSearchState currentState = SBLFlightSearchState.createNotStarted();

    /**
     * The start-and-poll chain; it is disposed before being replaced so that only one chain
     * delivers responses.
     */
    private Disposable searchSubscription;

    private Disposable expirationSubscription;

    /**
     * Last error seen by SearchObserver, sent with every broadcast; it is cleared by a new start
     * and by each broadcastable response.
     */
    private Throwable fatalCause;

    /**
     * Set when a command does not fit the current state; broadcasts then carry only the marker.
     */
    private boolean invalidInconsistentState;

    /**
     * The first matching extra wins, in the same order as the regular flight search. Every command
     * except broadcast-latest clears the inconsistent flag.
     */
    void handleIntent(Intent intent) {
        // A null intent is ignored without any broadcast.
        if (intent == null) {
            return;
        }

        // A request extra wins over every flag, so an intent carrying both a request and a repoll
        // flag starts a new search.
        if (intent.hasExtra(EXTRA_FLIGHT_REQUEST)) {
            invalidInconsistentState = false;
            startSearchInternal(intent.getParcelableExtra(EXTRA_FLIGHT_REQUEST));
        } else if (intent.getBooleanExtra(EXTRA_REPOLL_REQUEST, false)) {
            invalidInconsistentState = false;
            repollCurrentSearchInternal(intent.getBooleanExtra(EXTRA_REPOLL_HANDLE_EXPIRED, false));
        } else if (intent.getBooleanExtra(EXTRA_UPDATE_SEARCH, false)) {
            invalidInconsistentState = false;
            updateSearchInternal();
        } else if (intent.getBooleanExtra(EXTRA_POSTPONE_EXPIRATION, false)) {
            invalidInconsistentState = false;
            postponeExpirationInternal();
        } else if (intent.hasExtra(EXTRA_SELECTED_LEGS)) {
            invalidInconsistentState = false;
            selectLegsInternal(intent.getStringArrayListExtra(EXTRA_SELECTED_LEGS));
        } else if (intent.getBooleanExtra(EXTRA_BROADCAST_LATEST, false)) {
            // This branch does not clear the flag, so after a rejected command it re-sends the
            // marker rather than the state.
            broadcastCurrentStateInternal(StreamingSearchEvent.STANDARD, false);
        } else {
            // An intent matching no command is only reported; the state and the flag stay
            // unchanged.
            CrashReporter.crashlyticsNoContext(new IllegalStateException("unexpected start command received." + "  Intent was: " + StringUtils.intentToString(intent)));
        }
    }

    /**
     * Everything from the previous search is dropped before the new one starts, so a late
     * response from the old search cannot touch the new state.
     */
    private void startSearchInternal(StreamingFlightSearchRequest request) {
        // This disposes both old chains and resets the state to not-started; the line below then
        // replaces that state.
        releaseReferences();
        currentState = SBLFlightSearchState.createStarted(request);
        fatalCause = null;
        searchSubscription = subscribeFlightSearch(request);
        // Starts a fresh 20-minute timer, because the old timer was disposed above.
        expirationSubscription = subscribeExpiration(INITIAL_EXPIRATION_MINUTES);
        // Broadcast last so that listeners see the started state together with the cleared fatal
        // cause.
        broadcastCurrentStateInternal(StreamingSearchEvent.STANDARD, false);
    }

    /**
     * With no poll response yet the search starts again from scratch; otherwise the existing
     * search is polled again, even when it had already finished.
     */
    private void repollCurrentSearchInternal(boolean handleExpiredOrFailedSearch) {
        if (currentState.getUiState() == SearchUiState.SEARCH_NOT_STARTED) {
            invalidInconsistentState = true;
            broadcastCurrentStateInternal(StreamingSearchEvent.INVALID_INCONSISTENT_STATE, false);
        } else {
            // Disposed first so the old chain cannot keep delivering responses alongside the new
            // one.
            if (searchSubscription != null) {
                searchSubscription.dispose();
            }

            SBLFlightPollResponse pollResponse = currentState.getPollResponse();
            StreamingFlightSearchRequest request = currentState.getRequest();
            // Without a stored response there is no search id to poll, so a full new start call is
            // made instead. That path always uses the observer with false, whatever the command
            // asked for.
            if (pollResponse == null) {
                searchSubscription = subscribeFlightSearch(request);
            } else {
                // The currency is read now, so a repoll picks up a currency change made since the
                // start.
                SchedulersProvider schedulers = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
                String currencyChoice = KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).getSelectedCurrencyCode();
                // Passing true means a search already terminated is still polled. After one wait,
                // the first terminated reply ends it again through takeUntil. The expiration timer
                // is left running.
                searchSubscription = pollUntilTerminated(newApi(), request, pollResponse, currencyChoice, true)
                        .subscribeOn(schedulers.io())
                        .observeOn(schedulers.main())
                        .subscribeWith(new SearchObserver(handleExpiredOrFailedSearch));
            }
        }
    }

    /**
     * Starts a fresh search for the stored request, for example after its filter state changed.
     */
    private void updateSearchInternal() {
        // Sends a new start call for the same request but keeps the current state. Its first
        // response is merged into the stored one, and the expiration timer is not reset.
        if (currentState.getUiState() == SearchUiState.SEARCH_NOT_STARTED) {
            invalidInconsistentState = true;
            broadcastCurrentStateInternal(StreamingSearchEvent.INVALID_INCONSISTENT_STATE, false);
        } else {
            if (searchSubscription != null) {
                searchSubscription.dispose();
            }
            searchSubscription = subscribeFlightSearch(currentState.getRequest());
        }
    }

    private void postponeExpirationInternal() {
        // Nothing is broadcast on success, so listeners see the cleared expired flag only with the
        // next broadcast.
        if (currentState.getUiState() == SearchUiState.SEARCH_NOT_STARTED) {
            invalidInconsistentState = true;
            broadcastCurrentStateInternal(StreamingSearchEvent.INVALID_INCONSISTENT_STATE, false);
        } else {
            if (expirationSubscription != null) {
                expirationSubscription.dispose();
            }
            currentState.setExpired(false);
            // Example: with the start timer due at minute 20, postponing at minute 18 moves the
            // deadline to minute 23.
            expirationSubscription = subscribeExpiration(SUBSEQUENT_EXPIRATION_MINUTES);
        }
    }

    /**
     * Takes one leg id per leg number (null or empty for no selection) and applies it to the
     * current state, then moves to the first leg left without a selection.
     */
    private void selectLegsInternal(@Nullable List<String> selectedLegIds) {
        if (currentState.getUiState() == SearchUiState.SEARCH_NOT_STARTED) {
            invalidInconsistentState = true;
            broadcastCurrentStateInternal(StreamingSearchEvent.INVALID_INCONSISTENT_STATE, false);
            return;
        }

        List<?> stateLegs = currentState.getSelectedLegs();
        // Ids beyond the number of legs in the state are ignored. For example, three ids for a
        // two-leg search apply only the first two. A null list applies none but still recomputes
        // the current leg below.
        int count = selectedLegIds == null ? 0 : Math.min(selectedLegIds.size(), stateLegs.size());
        for (int legnum = 0; legnum < count; legnum++) {
            // An id found in no result, or an empty one, clears that leg instead of keeping its
            // old selection.
            SBLFlightSearchResultLeg leg = findLeg(currentState.getPollResponse(), legnum, selectedLegIds.get(legnum));
            if (leg == null) {
                currentState.clearLeg(legnum);
            } else {
                currentState.selectLeg(legnum, leg);
            }
        }
        // The current leg becomes the first empty slot. Example: [A, null, B] gives index 1; when
        // all legs are filled the index equals the leg count.
        int firstUnselected = 0;
        while (firstUnselected < stateLegs.size() && stateLegs.get(firstUnselected) != null) {
            firstUnselected++;
        }
        currentState.setCurrentLegIndex(firstUnselected);
        broadcastCurrentStateInternal(StreamingSearchEvent.STANDARD, false);
    }

    /**
     * Scans every result and returns the first leg at position legnum whose id matches. Results
     * with fewer legs than legnum + 1 are skipped, and a null response, null results or a blank id
     * give null.
     */
    @Nullable
    private static SBLFlightSearchResultLeg findLeg(@Nullable SBLFlightPollResponse response, int legnum, @Nullable String legId) {
        if (response == null || response.getRawResults() == null || !StringUtils.hasText(legId)) {
            return null;
        }
        for (SBLFlightSearchResult trip : response.getRawResults()) {
            List<SBLFlightSearchResultLeg> legs = response.getLegsForResult(trip);
            if (legnum < legs.size() && legId.equals(legs.get(legnum).getId())) {
                return legs.get(legnum);
            }
        }
        return null;
    }

    /**
     * Disposes both chains, then drops every reference and resets the state to not-started.
     */
    private void releaseReferences() {
        if (searchSubscription != null) {
            searchSubscription.dispose();
        }
        if (expirationSubscription != null) {
            expirationSubscription.dispose();
        }
        searchSubscription = null;
        expirationSubscription = null;
        fatalCause = null;
        currentState = SBLFlightSearchState.createNotStarted();
    }

    /**
     * A new service is built on each call. When isWhiskyDebugResultsFilterEnabled is on, the
     * search OkHttp client is used; otherwise the default client is used.
     */
    private SBLFlightSearchApi newApi() {
        boolean debugOkhttp = KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).isWhiskyDebugResultsFilterEnabled();
        OkHttpClient searchClient = debugOkhttp ? ServiceFactory.getSearchOkHttpClient() : ServiceFactory.getOkHttpClient();
        return ServiceFactory.newService(SBLFlightSearchApi.class, null, null, searchClient);
    }

    /**
     * The first response is handled on the main thread, then polling continues from it until the
     * search is terminated.
     */
    private Disposable subscribeFlightSearch(StreamingFlightSearchRequest request) {
        // One api instance serves the start call and every later poll of this search.
        final SBLFlightSearchApi api = newApi();
        SchedulersProvider schedulers = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
        // Read once when the search starts; every poll of this search uses this currency.
        String currencyChoice = KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).getSelectedCurrencyCode();

        // Arguments are positional and must follow the interface order; the two trues are
        // covidBadge and modalDialogs. The start call takes its currency from PreferenceAccess,
        // while the polls use currencyChoice from ApplicationSettings.
        return api.startFlightSearch(
                        buildSearchParameters(request),
                        buildFilterParameters(request),
                        getCabin(request),
                        PreferenceAccess.getCurrencyCode(),
                        PfcSettings.isPfcRequested(),
                        request.includeCarryOnFee(),
                        PfcSettings.getPfcKeys(),
                        getFilterPriceMode(),
                        request.getCheckedBagsCount(),
                        getFilterState(request),
                        getFilterStateType(request),
                        request.getPageType().getApiKey(),
                        true,
                        true,
                        StreamingSearchUtils.getFilterHistorySetting())
                .map(SBLFlightSearchService::ensureNonNull)
                .observeOn(schedulers.main())
                .doOnSuccess(response -> handleSearchOnNext(response, false))
                .observeOn(schedulers.io())
                .flatMapObservable(response -> pollUntilTerminated(api, request, response, currencyChoice, false))
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .subscribeWith(new SearchObserver(false));
    }

    /**
     * Polls after the given response, waiting the time each response asks for, until the search
     * is terminated. The given response is not emitted again.
     */
    private static Observable<SBLFlightPollResponse> pollUntilTerminated(SBLFlightSearchApi api, StreamingFlightSearchRequest request,
                                                                         @Nullable SBLFlightPollResponse response, String currencyCode,
                                                                         boolean pollEvenIfTerminated) {
        // An empty observable completes the chain at once, and SearchObserver ignores completion.
        // For example, a start reply that is already terminated causes no poll at all.
        if (response == null || (StreamingPollResponse.isSearchTerminated(response) && !pollEvenIfTerminated)) {
            return Observable.empty();
        }
        // Feedback loop: the subject starts with the first response's delay, and each poll pushes
        // its own delay back. Example: delay 500 gives a poll after 500 ms; if that reply asks for
        // 1000, the next poll follows 1000 ms later.
        BehaviorSubject<Long> pollDelaySubject = BehaviorSubject.createDefault(StreamingSearchUtils.getPollDelayOrDefault(response));
        // Captured once, so every poll in this chain targets the same search id.
        String searchId = response.getSearchId();
        return pollDelaySubject
                .flatMap(delay -> Observable.timer(delay, TimeUnit.MILLISECONDS,
                        KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class).computation()))
                .flatMapSingle(ignored -> api.pollFlightSearch(
                                searchId,
                                currencyCode,
                                PfcSettings.isPfcRequested(),
                                request.includeCarryOnFee(),
                                PfcSettings.getPfcKeys(),
                                getFilterPriceMode(),
                                request.getCheckedBagsCount(),
                                getFilterState(request),
                                getFilterStateType(request),
                                true,
                                true,
                                StreamingSearchUtils.getFilterHistorySetting())
                        .map(SBLFlightSearchService::ensureNonNull))
                .doOnNext(pollResponse -> pollDelaySubject.onNext(StreamingSearchUtils.getPollDelayOrDefault(pollResponse)))
                .repeat()
                .takeUntil(StreamingPollResponse::isSearchTerminated);
    }

    /**
     * Completes once after the delay and marks the results expired; postponeExpiration replaces
     * the timer.
     */
    private Disposable subscribeExpiration(int minutes) {
        SchedulersProvider schedulers = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
        // An empty source emits nothing, and delay holds back only its completion. After the given
        // minutes ExpirationObserver.onComplete runs, unless this Disposable was disposed first.
        return Observable.empty()
                .delay(minutes, TimeUnit.MINUTES)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .subscribeWith(new ExpirationObserver());
    }

    /**
     * Progress is marked as error or ended before the state is updated. When asked to, an
     * expired-search error only marks the state expired and keeps the previous results.
     */
    private void handleSearchOnNext(SBLFlightPollResponse response, boolean handleExpiredOrFailedSearch) {
        if (response != null) {
            // Progress is updated for every response, including those not broadcast below.
            if (!response.isSuccessful()) {
                currentState.getPollProgress().error();
            } else if (response.isFirstPhaseComplete()) {
                currentState.getPollProgress().end();
            }
        }

        // A response that fails this check changes only the progress, so the last broadcast state
        // stays in place.
        if (StreamingPollResponse.okayToBroadcast(response)) {
            fatalCause = null;
            currentState.setFatal(null);

            // Only the repoll path can set the flag. On the start path an expired-error response
            // is merged like any other.
            if (handleExpiredOrFailedSearch &&
                    response.getErrorDetails() != null &&
                    response.getErrorDetails().isSearchExpiredError()) {
                currentState.setExpired(true);
            } else {
                currentState.setPollResponseMergeWithPrevious(response);
            }
            // The flag travels to listeners in the repoll extra of the broadcast.
            broadcastCurrentStateInternal(StreamingSearchEvent.POLL_RESPONSE, handleExpiredOrFailedSearch);
        }
    }

    /**
     * Lets the filter data re-apply the response's "your filters" entries before each broadcast.
     */
    private void adjustYourFilters() {
        SBLFlightPollResponse pollResponse = currentState.getPollResponse();
        if (pollResponse != null && pollResponse.isSuccessful()) {
            // The filter data of the stored response itself is changed, before it goes out with
            // the state.
            FlightFilterData filterData = pollResponse.getFilterData();
            List<StreamingPollYourFiltersEntry> yourFilters = pollResponse.getYourFilters();
            if (filterData != null && yourFilters != null && !yourFilters.isEmpty()) {
                filterData.adjustYourFilters(yourFilters);
            }
        }
    }

    /**
     * While the inconsistent flag is set only the marker goes out. Otherwise the state, the fatal
     * cause and the repoll flag are sent under the action the result screens listen for.
     */
    private void broadcastCurrentStateInternal(StreamingSearchEvent event, boolean handleExpiredOrFailedSearch) {
        if (invalidInconsistentState) {
            // Only the action and the marker go out; the state, the fatal cause and the search id
            // are not sent.
            InvalidInconsistentStateMarker.broadcast(KAYAK.getApp(), ACTION_FLIGHT_SEARCH_BROADCAST);
        } else {
            adjustYourFilters();
            // The current search id is reported to the SearchIdListener on every broadcast.
            KoinJavaComponent.<SearchIdListener>get(SearchIdListener.class).newSearchId(currentState.getSearchId());
            Intent intent = new Intent(ACTION_FLIGHT_SEARCH_BROADCAST);
            intent.putExtra(EXTRA_SEARCH_STATE, currentState);
            intent.putExtra(EXTRA_FATAL_CAUSE, fatalCause);
            intent.putExtra(EXTRA_REPOLL_HANDLE_EXPIRED, handleExpiredOrFailedSearch);
            event.addToIntent(intent);
            LocalBroadcastManager.getInstance(KAYAK.getApp()).sendBroadcast(intent);
        }
    }

    /**
     * One origin, destination, date and date flexibility per leg, numbered from 0, and the count
     * of each traveler type.
     */
    private static Map<String, String> buildSearchParameters(StreamingFlightSearchRequest request) {
        // Legs are numbered from 0; for example, a two-leg trip yields origin0, destination0,
        // depart_date0, depart_date_flex0, and the same four keys ending in 1.
        Map<String, String> parameters = new HashMap<>();
        List<StreamingFlightSearchRequestLeg> legs = request.getLegs();
        for (int i = 0; i < legs.size(); i++) {
            StreamingFlightSearchRequestLeg leg = legs.get(i);
            parameters.put("origin" + i, toLocationParameter(leg.getOrigin()));
            parameters.put("destination" + i, toLocationParameter(leg.getDestination()));
            parameters.put("depart_date" + i, DateParser.toString(leg.getDepartureDate()));
            parameters.put("depart_date_flex" + i, leg.getDepartureFlex().getApiKey());
        }
        PtcParams ptc = request.getPtcParams();
        parameters.put("adults", String.valueOf(ptc.getAdultsCount()));
        parameters.put("students", String.valueOf(ptc.getStudentsCount()));
        parameters.put("seniors", String.valueOf(ptc.getSeniorsCount()));
        parameters.put("youth", String.valueOf(ptc.getYouthsCount()));
        parameters.put("children", String.valueOf(ptc.getChildrenCount()));
        parameters.put("seatInfants", String.valueOf(ptc.getSeatInfantsCount()));
        parameters.put("lapInfants", String.valueOf(ptc.getLapInfantsCount()));
        return parameters;
    }

    private static String toLocationParameter(FlightSearchAirportParams params) {
        // Example: an origin of BOS with nearby airports included is sent as "BOS,nearby".
        return params.isIncludeNearbyAirports() ? params.getDestinationCode() + ",nearby" : params.getDestinationCode();
    }

    private static Map<String, String> buildFilterParameters(StreamingFlightSearchRequest request) {
        Map<String, String> parameters = new HashMap<>();
        // Without site filter data the map is empty and adds nothing to the query.
        if (request.getSitesFilterData() != null) {
            parameters.put("sites", StringUtils.join(",", request.getSitesFilterData()));
        }
        return parameters;
    }

    private static String getCabin(StreamingFlightSearchRequest request) {
        // Cabin filter values, joined by commas, take the place of the request's single cabin
        // class.
        if (request.getCabinFilterData() != null) {
            return StringUtils.join(",", request.getCabinFilterData());
        }
        return request.getCabinClass().getApiShortKey();
    }

    /**
     * Read on every call, so each poll sends the price option as it stands at that moment.
     */
    private static String getFilterPriceMode() {
        return FlightsPriceOption.getFlightsPriceOption().getFilterPriceMode().getApiKey();
    }

    /**
     * The client's own filter state wins over one the search was opened with.
     */
    private static String getFilterState(StreamingFlightSearchRequest request) {
        return request.getEncodedClientFilterState() != null ? request.getEncodedClientFilterState()
                : request.getEncodedDeeplinkFilterState();
    }

    private static String getFilterStateType(StreamingFlightSearchRequest request) {
        if (request.getEncodedClientFilterState() != null) {
            return FILTER_STATE_CLIENT;
        }
        // Null when the request has neither filter state, so Retrofit leaves filterState out of
        // the query.
        return request.getEncodedDeeplinkFilterState() != null ? FILTER_STATE_DEEPLINK : null;
    }

    /**
     * Keeps nulls out of the stream, because RxJava 3 does not allow them.
     */
    private static SBLFlightPollResponse ensureNonNull(@Nullable SBLFlightPollResponse response) {
        return response == null ? SBLFlightPollResponse.createEmpty() : response;
    }

    /**
     * Any error ends the search as fatal.
     */
    private class SearchObserver extends DisposableObserver<SBLFlightPollResponse> {
        /**
         * Fixed for the whole chain and handed with each response to handleSearchOnNext.
         */
        private final boolean handleExpiredOrFailedSearch;

        private SearchObserver(boolean handleExpiredOrFailedSearch) {
            this.handleExpiredOrFailedSearch = handleExpiredOrFailedSearch;
        }

        @Override
        public void onNext(SBLFlightPollResponse response) {
            handleSearchOnNext(response, handleExpiredOrFailedSearch);
        }

        @Override
        public void onError(Throwable e) {
            // An error ends this chain, so polling stops. The expiration timer keeps running, and
            // the fatal type depends on whether the device is offline at that moment.
            CrashReporter.crashlytics(e);
            fatalCause = e;
            currentState.setFatal(SearchFatalType.fromThrowable(NetworkUtils.deviceIsOffline(KAYAK.getApp()), e));
            broadcastCurrentStateInternal(StreamingSearchEvent.STANDARD, false);
        }

        @Override
        public void onComplete() {
            // no op
        }
    }

    /**
     * Its source emits no items, so onNext is never called; only completion matters.
     */
    private class ExpirationObserver extends DisposableObserver<Object> {
        @Override
        public void onNext(Object next) {
            // no op
        }

        @Override
        public void onError(Throwable throwable) {
            CrashReporter.crashlytics(throwable);
        }

        @Override
        public void onComplete() {
            // Polling is not stopped; a later broadcastable response is still merged into the
            // state.
            currentState.setExpired(true);
            broadcastCurrentStateInternal(StreamingSearchEvent.STANDARD, false);
        }
    }
}
