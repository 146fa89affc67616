/*
 * Runs one streaming flight search at a time, driven by start-command Intents, and publishes its
 * progress as local broadcasts. handleStartCommand reads the intent's extras and either starts,
 * repolls, updates or rebroadcasts the search, or postpones its expiration. Starting clears every
 * subscription and the shared currentState. It then launches either the polling search or the iris
 * search, chosen by a feature flag, plus an expiration timer. Responses are merged into
 * currentState and fatalCause, which ads, price prediction and the timer also update, and each
 * update is sent through broadcastCurrentStateInternal. Commands other than start need a started
 * search; otherwise invalidInconsistentState makes broadcasts send only a marker until the next
 * command clears it.
 */
package com.pelratra.android.streamingsearch.service.flight;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelratra.android.KAYAK;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.net.ServiceFactory;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.vestigo.service.SearchIdListener;
import com.pelratra.android.filters.label.SearchExecutionListener;
import com.pelratra.android.flights.iris.IrisSearchRepository;
import com.pelratra.android.flights.generic.SearchStatus;
import com.pelratra.android.filters.flexdate.SearchResponse;
import com.pelratra.android.preferences.currency.CurrencyRepository;
import com.pelratra.android.search.filters.model.StreamingFilterData;
import com.pelratra.android.streamingsearch.model.StreamingPollResponse;
import com.pelratra.android.streamingsearch.model.StreamingPollYourFiltersEntry;
import com.pelratra.android.streamingsearch.model.flight.FlightPollResponse;
import com.pelratra.android.streamingsearch.model.flight.FlightPricePrediction;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequestLeg;
import com.pelratra.android.streamingsearch.model.inlineads.KNInlineAdResponse;
import com.pelratra.android.streamingsearch.service.InvalidInconsistentStateMarker;
import com.pelratra.android.streamingsearch.service.SearchFatalType;
import com.pelratra.android.streamingsearch.service.SearchTimings;
import com.pelratra.android.streamingsearch.service.StreamingSearchEvent;
import com.pelratra.android.tracking.events.GroupTrackingLogger;
import com.pelratra.android.booking.FlightSearchUrls;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;

import java.time.format.DateTimeFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import okhttp3.OkHttpClient;

import org.koin.java.KoinJavaComponent;

import app.rx.SchedulersProvider;

/**
 * The search logic class for Streaming Flight Searches.
 */
public class FlightSearchManager {

    /**
     * Action of every local broadcast sent by this class; receivers read the state, the fatal
     * cause and the repoll flag from the extras below.
     */
    public static final String ACTION_FLIGHT_SEARCH_BROADCAST = "StreamingFlightSearchService.ACTION_FLIGHT_SEARCH_BROADCAST";

    /**
     * Extra key holding the current FlightSearchState snapshot.
     */
    public static final String EXTRA_SEARCH_STATE = "StreamingFlightSearchService.EXTRA_SEARCH_STATE";

    /**
     * Extra key holding the Throwable of the last failed search; it is null after a successful
     * broadcastable response or a restart.
     */
    public static final String EXTRA_FATAL_CAUSE = "StreamingFlightSearchService.EXTRA_FATAL_CAUSE";

    /**
     * Used twice: as an incoming boolean on repoll commands, and echoed back in the broadcast so
     * receivers can tell a repoll that handles expired or failed searches from an ordinary update.
     */
    public static final String EXTRA_REPOLL_HANDLE_EXPIRED = "StreamingFlightSearchService.EXTRA_REPOLL_HANDLE_EXPIRED";

    /**
     * Minutes from search start to expired timeout.
     */
    private static final int INITIAL_EXPIRATION_MINUTES = 20;

    /**
     * Minutes to the next expired timeout when expiration is postponed.
     */
    private static final int SUBSEQUENT_EXPIRATION_MINUTES = 5;


    /**
     * This is the state we broadcast so that the UI can refresh its list. It is updated
     * upon every poll response.
     */
    private FlightSearchState currentState = FlightSearchState.createNotStarted();

    /**
     * The main search subscription.
     */
    private Disposable searchSubscription;

    /**
     * The subscription to the request for ads.
     */
    private Disposable inlineAdSubscription;

    /**
     * A subscription to get price prediction.
     */
    private Disposable pricePredictorSubscription;

    /**
     * A subscription for marking poll results expired.
     */
    private Disposable expirationSubscription;

    /**
     * The subscription for the iris search
     */
    private Disposable irisSearchSubscription;


    /**
     * If there's a fatal cause, hold onto it here.
     */
    private Throwable fatalCause;

    /**
     * In case we receive a command that doesn't fit the current state, we fail-fast.
     */
    private boolean invalidInconsistentState;

    /**
     * Runs before each state broadcast and folds the response's "your filters" entries into its
     * filter data. Nothing happens when there is no response, the response is unsuccessful, the
     * filter data is null or the entry list is empty.
     */
    private void adjustYourFilters() {
        FlightPollResponse pollResponse = currentState.getPollResponse();
        StreamingFilterData filterData = pollResponse == null ? null : pollResponse.getFilterData();
        List<StreamingPollYourFiltersEntry> yourFilters = pollResponse == null ? null : pollResponse.getYourFilters();

        if (pollResponse != null && pollResponse.isSuccessful()) {
            if ((filterData != null) && (!yourFilters.isEmpty())) {
                filterData.adjustYourFilters(yourFilters);
            }
        }
    }

    /**
     * Used for every broadcast that is not a repoll result, so the repoll flag in the intent is
     * false.
     */
    private void broadcastCurrentStateInternal(StreamingSearchEvent event) {
        broadcastCurrentStateInternal(event, false);
    }

    /**
     * Handles only the first response of the polling search, on the main scheduler. Stored filter
     * selections for these places are applied before the merge so that the first broadcast already
     * shows them. It is declared to throw so it can run inside doOnSuccess, where any exception
     * becomes an error delivered to FlightPollObserver.onError.
     */
    private void handlePollResponse(
            FlightSearchApi api,
            StreamingFlightSearchRequest request,
            FlightPollResponse response) throws Throwable {
        // the filters kept from the last search of these places apply to the first response
        KoinJavaComponent.<com.pelratra.android.filters.FilterSelectionsController>get(com.pelratra.android.filters.FilterSelectionsController.class)
                .applyStoredFilterSelectionsIfPossible(request, response);
        //Call handleSearchOnNext to update the ui.
        handleSearchOnNext(response);

        requestAds(api, request, response);
        requestPricePrediction(api, response);
    }

    /**
     * Iris path: a second-phase status ends the progress indicator before the merge, so the
     * broadcast that carries these results already shows the search as finished. The null check
     * guards only the progress step.
     */
    private void handleIrisSearchOnNext(SearchResponse response) {
        if (response != null && response.getSearchExtras().getSearchStatus() == SearchStatus.SECOND_PHASE) {
            currentState.getPollProgress().end();
        }

        currentState.setIrisPollResponseAndMergeWithPrevious(response);
        broadcastCurrentStateInternal(StreamingSearchEvent.POLL_RESPONSE);
    }

    /**
     * Non-repoll responses never take the expired branch, so a search-expired error is merged like
     * any other response.
     */
    private void handleSearchOnNext(FlightPollResponse response) {
        handleSearchOnNext(response, false);
    }

    /**
     * Records one timing milestone per response, checked in this order: a failed response counts
     * as completion with an error code even if it also reports completion. Complete comes before
     * first-phase, so a response marking both logs only completion. Nothing is logged when the
     * SearchTimings call returns null.
     */
    private void handleSearchTimings(FlightPollResponse response) {
        if (response == null) {
            return;
        }

        if (!response.isSuccessful()) {
            Long duration = SearchTimings.markSearchComplete();
            if (duration != null && response.getErrorDetails() != null) {
                GroupTrackingLogger.onSearchError(response.getErrorDetails().getCode(), duration);
            }
        }
        else if (response.isSearchComplete()) {
            Long duration = SearchTimings.markSearchComplete();
            if (duration != null) {
                GroupTrackingLogger.onSearchComplete(duration);
            }
        }
        else if (response.isFirstPhaseComplete()) {
            Long duration = SearchTimings.markFirstPhaseComplete();
            if (duration != null) {
                GroupTrackingLogger.onFirstPhaseComplete(duration);
            }
        }
    }

    /**
     * Called for each streamed poll response after the first one; handlePollResponse makes the
     * same two calls for the first.
     */
    private void requestAdsAndPricePrediction(
            FlightSearchApi api,
            StreamingFlightSearchRequest request,
            FlightPollResponse response) throws Throwable {
        requestAds(api, request, response);
        requestPricePrediction(api, response);
    }

    /**
     * Builds the ads query from the request. The start date is the first leg's departure and the
     * end date is the last leg's departure, both in BASIC_ISO_DATE form (yyyyMMdd). The route is
     * the first leg's origin and destination, with a one-way flag and the total passenger count.
     * With two legs, the second leg's departure becomes the end date; with one leg, both dates are
     * the same. The request needs at least one leg, or get(0) throws.
     */
    private Single<KNInlineAdResponse> performAdsRequest(FlightSearchApi api, StreamingFlightSearchRequest request,
                                                         String searchId) {
        return api.getFlightAdsV2(searchId,
                DateTimeFormatter.BASIC_ISO_DATE.format(request.getLegs().get(0).getDepartureDate()),
                DateTimeFormatter.BASIC_ISO_DATE.format(request.getLegs().get(request.getLegs().size() - 1).getDepartureDate()),
                request.getLegs().get(0).getOrigin().getDestinationCode(),
                request.getLegs().get(0).getDestination().getDestinationCode(),
                request.getCabinClass().getApiShortKey(),
                null,
                request.getTripType() == StreamingFlightSearchRequest.TripType.ONEWAY,
                request.getPtcParams().getTotal(),
                null)
                .cast(KNInlineAdResponse.class);
    }

    /**
     * Replaces the expiration timer rather than extending it. The old timer is disposed first so
     * it cannot still fire and mark the search expired, then the flag is cleared and a new
     * 5-minute timer starts. Before any search has started, only the inconsistency marker is
     * broadcast.
     */
    private void postponeExpirationInternal() {
        if (currentState.getUiState() == SearchUiState.SEARCH_NOT_STARTED) {
            // we should never get here
            invalidInconsistentState = true;
            broadcastCurrentStateInternal(StreamingSearchEvent.INVALID_INCONSISTENT_STATE);
        } else {
            // get rid of the old expiration timer and start a new 5-minute one
            if (expirationSubscription != null) {
                expirationSubscription.dispose();
            }

            // no longer expired
            currentState.setExpired(false);

            // create a new subscription
            expirationSubscription = subscribeExpiration(SUBSEQUENT_EXPIRATION_MINUTES);
        }
    }

    /**
     * Disposes all five subscriptions so no late callback writes into the new state, then resets
     * the fatal cause and state. invalidInconsistentState is left alone; handleStartCommand
     * manages it.
     */
    private void releaseReferences() {
        if (searchSubscription != null) {
            searchSubscription.dispose();
        }

        if (inlineAdSubscription != null) {
            inlineAdSubscription.dispose();
        }

        if (pricePredictorSubscription != null) {
            pricePredictorSubscription.dispose();
        }

        if (expirationSubscription != null) {
            expirationSubscription.dispose();
        }

        if (irisSearchSubscription != null) {
            irisSearchSubscription.dispose();
        }

        searchSubscription = null;
        inlineAdSubscription = null;
        pricePredictorSubscription = null;
        expirationSubscription = null;
        irisSearchSubscription = null;
        fatalCause = null;
        currentState = FlightSearchState.createNotStarted();
    }

    /**
     * With no poll response yet there is nothing to continue polling from, so the whole search is
     * restarted: polling or iris, whichever the feature flag selects. Otherwise polling resumes
     * from the last response and the iris subscription is left running. The expiration timer is
     * not touched.
     */
    private void repollCurrentSearchInternal(boolean handleExpiredOrFailedSearch) {
        if (currentState.getUiState() == SearchUiState.SEARCH_NOT_STARTED) {
            // we should never get here
            invalidInconsistentState = true;
            broadcastCurrentStateInternal(StreamingSearchEvent.INVALID_INCONSISTENT_STATE);
        } else {
            if (searchSubscription != null) {
                searchSubscription.dispose();
            }

            FlightPollResponse pollResponse = currentState.getPollResponse();
            StreamingFlightSearchRequest request = currentState.getRequest();
            if (pollResponse == null) {
                if (irisSearchSubscription != null) {
                    irisSearchSubscription.dispose();
                }
                searchSubscription = subscribeFlightSearch(request);
                irisSearchSubscription = subscribeIrisFlightSearch(request);
            } else {
                searchSubscription = repollFlightSearch(pollResponse, request, handleExpiredOrFailedSearch);
            }
        }
    }

    /**
     * Same client and API setup as subscribeFlightSearch, but it continues from an existing poll
     * response and delivers the results to a RepollObserver that carries the expired-handling
     * flag.
     */
    private Disposable repollFlightSearch(FlightPollResponse pollResponse, StreamingFlightSearchRequest request,
                                          final boolean handleExpiredOrFailedSearch) {
        // The debug results-filter setting selects the search-specific OkHttp client; otherwise
        // the general client is used.
        boolean debugOkhttp = KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).isWhiskyDebugResultsFilterEnabled();
        OkHttpClient searchClient;
        if (debugOkhttp) {
            searchClient = ServiceFactory.getSearchOkHttpClient();
        } else {
            searchClient = ServiceFactory.getOkHttpClient();
        }

        final FlightSearchApi api = ServiceFactory.newService(FlightSearchApi.class, null, null, searchClient);
        SchedulersProvider schedulers = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
        String currencyChoice = KoinJavaComponent.<CurrencyRepository>get(CurrencyRepository.class).getSelectedCurrencyCode();
        Observable<FlightPollResponse> responseObservable = FlightSearchObservables.createFlightRepollObservable(
                api,
                request,
                pollResponse,
                currencyChoice);

        // Network work runs on io, while callbacks run on main, where state changes and broadcasts
        // are made.
        return responseObservable
                .observeOn(schedulers.main())
                .subscribeOn(schedulers.io())
                .subscribeWith(new RepollObserver(handleExpiredOrFailedSearch));
    }

    /**
     * Ads are requested at most once while results are partial. A response that reports completion
     * disposes any earlier request and starts a new one, so the ads reflect the complete results.
     * No request is made while the raw result count is zero. For example, a partial response with
     * 30 results starts a request; a later complete response cancels it and requests again.
     */
    private void requestAds(FlightSearchApi api, StreamingFlightSearchRequest request, FlightPollResponse response) {
        if (response.isSearchComplete() && inlineAdSubscription != null) {
            inlineAdSubscription.dispose();
            inlineAdSubscription = null;
        }

        if (inlineAdSubscription == null && response.getRawResultsCount() > 0) {

            Single<KNInlineAdResponse> adsRequest = performAdsRequest(api, request, response.getSearchId());
            SchedulersProvider schedulers = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
            adsRequest = adsRequest
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.main());
            InlineAdObserver adObserver = new InlineAdObserver();
            adsRequest.subscribeWith(adObserver);
            // The observer is itself the Disposable, so keeping it lets releaseReferences and
            // later responses cancel the request.
            inlineAdSubscription = adObserver;
        }
    }

    /**
     * Requested once per search: only when complete with at least one raw result, and never while
     * a subscription is held. releaseReferences clears the field for the next search.
     */
    private void requestPricePrediction(
            FlightSearchApi api,
            FlightPollResponse response) {
        if (response.isSearchComplete() && response.getRawResultsCount() > 0 && pricePredictorSubscription == null) {

            SchedulersProvider schedulers = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
            Single<FlightPricePrediction> single = api.getPricePrediction(response.getSearchId());
            single = single
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.main());

            PricePredictionObserver observer = new PricePredictionObserver();
            single.subscribeWith(observer);
            pricePredictorSubscription = observer;
        }
    }

    /**
     * Old subscriptions are released first so none of their callbacks can touch the new state. The
     * request may be absent; the null check guards only the airport-pair notification, and the
     * search is still started with whatever the extra held. The STANDARD broadcast at the end
     * tells receivers the search began before any results arrive.
     */
    private void startSearchInternal(Intent intent) {
        releaseReferences();
        StreamingFlightSearchRequest request = intent.getParcelableExtra("StreamingFlightSearchService.EXTRA_FLIGHT_REQUEST");
        if (request != null && request.getLegs() != null) {
            // One origin and destination pair per leg, in leg order; the listener is notified only
            // when at least one leg exists.
            List airportPairList = new ArrayList<>();

            for (final StreamingFlightSearchRequestLeg leg : request.getLegs()) {
                final Pair airportPair = new Pair<>(leg.getOrigin(), leg.getDestination());
                airportPairList.add(airportPair);
            }

            if (!airportPairList.isEmpty()) {
                final SearchExecutionListener searchExecutionListener =
                        KoinJavaComponent.<SearchExecutionListener>get(SearchExecutionListener.class);
                searchExecutionListener.flightsSearchExecuted(airportPairList);
            }
        }
        currentState = FlightSearchState.createStarted(request);
        fatalCause = null;
        searchSubscription = subscribeFlightSearch(request);
        irisSearchSubscription = subscribeIrisFlightSearch(request);
        expirationSubscription = subscribeExpiration(INITIAL_EXPIRATION_MINUTES);
        broadcastCurrentStateInternal(StreamingSearchEvent.STANDARD);
    }

    /**
     * Observable.empty().delay completes after the given minutes without emitting, so
     * ExpirationObserver.onComplete marks the search expired. Disposing the result cancels the
     * timer. It starts at 20 minutes with the search, and each postponement replaces it with 5.
     */
    private Disposable subscribeExpiration(int minutes) {
        SchedulersProvider schedulers = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
        return Observable.empty()
                .delay(minutes, TimeUnit.MINUTES)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .subscribeWith(new ExpirationObserver());
    }

    /**
     * Returns null when the iris flag is on, so exactly one of this method and
     * subscribeIrisFlightSearch returns a subscription. The pipeline makes the initial search call
     * and handles its first response on main. It then switches to io and flat-maps into a polling
     * observable that streams later responses. Each of those requests ads and prediction and is
     * delivered on main to FlightPollObserver.
     */
    private Disposable subscribeFlightSearch(
            StreamingFlightSearchRequest request) {

        // the iris search replaces this one when the feature is enabled
        if (KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Iris_Flights()) {
            return null;
        }

        boolean debugOkhttp = KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).isWhiskyDebugResultsFilterEnabled();
        OkHttpClient searchClient;
        if (debugOkhttp) {
            searchClient = ServiceFactory.getSearchOkHttpClient();
        } else {
            searchClient = ServiceFactory.getOkHttpClient();
        }
        final FlightSearchApi api = ServiceFactory.newService(FlightSearchApi.class, null, null, searchClient);
        SchedulersProvider schedulers = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
        String currencyChoice = KoinJavaComponent.<CurrencyRepository>get(CurrencyRepository.class).getSelectedCurrencyCode();
        Single<FlightPollResponse> single = FlightSearchObservables.createFlightSearchSingle(api, request);


        single = single.observeOn(schedulers.main());

        single = single
                .doOnSuccess((FlightPollResponse response) -> {
                    handlePollResponse(api, request, response);
                });

        // Switches back to io so the polling observable is built and subscribed off the main
        // thread.
        single = single.observeOn(schedulers.io());


        Observable<FlightPollResponse> pollRepsponseObservable = single
                .flatMapObservable((FlightPollResponse response) -> {
                    return FlightSearchObservables.createFlightPollObservable(
                            api, request, response, currencyChoice);
                });


        // This runs before the final observeOn(main), on whatever thread the polling observable
        // emits from, and so before the observer merges the same response.
        pollRepsponseObservable = pollRepsponseObservable
                .doOnNext((FlightPollResponse response) -> {
                    requestAdsAndPricePrediction(api, request, response);
                });

        pollRepsponseObservable = pollRepsponseObservable
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main());

        return pollRepsponseObservable.subscribeWith(new FlightPollObserver());
    }


    /**
     * Returns null when the iris flag is off, so only the polling search runs.
     */
    private Disposable subscribeIrisFlightSearch(
            StreamingFlightSearchRequest request) {


        if (!KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Iris_Flights()) {
            return null;
        }

        SchedulersProvider schedulers = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
        // The request is converted to the iris form, and the repository streams search responses
        // for it.
        Observable<SearchResponse> irisObservable =
                KoinJavaComponent.<IrisSearchRepository>get(IrisSearchRepository.class).doSearch(IrisRequestConverter.toIrisSearchRequest(request));

        irisObservable = irisObservable
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main());

        return irisObservable.subscribeWith(new IrisSearchObserver());
    }

    /**
     * Unlike repolling, this always starts a fresh search from the stored request and drops any
     * continuation from the last poll response; the expiration timer keeps running.
     */
    private void updateSearchInternal() {
        if (currentState.getUiState() == SearchUiState.SEARCH_NOT_STARTED) {
            // we should never get here
            invalidInconsistentState = true;
            broadcastCurrentStateInternal(StreamingSearchEvent.INVALID_INCONSISTENT_STATE);
        } else {
            if (searchSubscription != null) {
                searchSubscription.dispose();
            }

            if (irisSearchSubscription != null) {
                irisSearchSubscription.dispose();
            }

            StreamingFlightSearchRequest request = currentState.getRequest();
            searchSubscription = subscribeFlightSearch(request);
            irisSearchSubscription = subscribeIrisFlightSearch(request);
        }
    }

    /**
     * The extras are checked in priority order, so an intent carrying a flight request is always
     * handled as a new search whatever other flags it has. Every command except broadcast-latest
     * clears invalidInconsistentState first; broadcast-latest keeps it and so resends the marker
     * if it is set. An unrecognized intent is only reported to the crash reporter, and the state
     * is unchanged.
     */
    void handleStartCommand(Intent intent) {
        if (intent == null) {
            return;
        }

        if (intent.hasExtra("StreamingFlightSearchService.EXTRA_FLIGHT_REQUEST")) {
            // starting a new search
            invalidInconsistentState = false;
            startSearchInternal(intent);

        } else if (intent.getBooleanExtra("StreamingFlightSearchService.EXTRA_REPOLL_REQUEST", false)) {
            // doing a retry, reset the flag and re-poll the current search
            invalidInconsistentState = false;
            repollCurrentSearchInternal(intent.getBooleanExtra(EXTRA_REPOLL_HANDLE_EXPIRED, false));

        } else if (intent.getBooleanExtra("StreamingFlightSearchService.EXTRA_UPDATE_SEARCH", false)) {
            // updating an existing search, reset the flag and force a new search
            invalidInconsistentState = false;
            updateSearchInternal();

        } else if (intent.getBooleanExtra("StreamingFlightSearchService.EXTRA_POSTPONE_EXPIRATION", false)) {
            // postpone expiration, reset the flag and start a new expiration timer
            invalidInconsistentState = false;
            postponeExpirationInternal();

        } else if (intent.getBooleanExtra("StreamingFlightSearchService.EXTRA_BROADCAST_LATEST", false)) {
            // we are just being asked to send whatever we have
            broadcastCurrentStateInternal(StreamingSearchEvent.STANDARD);
        } else {
            // something odd happened, just log for now
            CrashReporter.crashlyticsNoContext(new IllegalStateException("unexpected start command received." + "  Intent was: " + StringUtils.intentToString(intent)));
        }
    }

    /**
     * While the inconsistency flag is set, receivers get only the marker, without state. Otherwise
     * the filters are adjusted, and the search id, null before the first poll response, is passed
     * to the listener. The state, fatal cause, repoll flag and event are then sent through
     * LocalBroadcastManager, so only this process receives them.
     */
    private void broadcastCurrentStateInternal(StreamingSearchEvent streamingSearchEvent, boolean handleExpiredOrFailedSearch) {
        if (invalidInconsistentState) {
            InvalidInconsistentStateMarker.broadcast(KAYAK.getApp(), ACTION_FLIGHT_SEARCH_BROADCAST);
        } else {
            adjustYourFilters();
            String searchId = (currentState.getPollResponse() == null) ? null : currentState.getPollResponse().getSearchId();
            KoinJavaComponent.<SearchIdListener>get(SearchIdListener.class).newSearchId(searchId);
            Intent intent = new Intent(ACTION_FLIGHT_SEARCH_BROADCAST);
            intent.putExtra(FlightSearchManager.EXTRA_SEARCH_STATE, currentState);
            intent.putExtra(FlightSearchManager.EXTRA_FATAL_CAUSE, fatalCause);
            intent.putExtra(EXTRA_REPOLL_HANDLE_EXPIRED, handleExpiredOrFailedSearch);
            streamingSearchEvent.addToIntent(intent);
            LocalBroadcastManager.getInstance(KAYAK.getApp()).sendBroadcast(intent);
        }
    }

    /**
     * Progress reacts to every response: failure marks an error, and first-phase completion ends
     * it. Responses rejected by okayToBroadcast neither change the results nor broadcast, but
     * timings are still recorded. On a repoll with expired handling, a search-expired error marks
     * the state expired and keeps the previous results instead of merging the error response.
     */
    private void handleSearchOnNext(FlightPollResponse response, final boolean handleExpiredOrFailedSearch) {
        if (response != null) {
            if (!response.isSuccessful()) {
                currentState.getPollProgress().error();
            }
            else if (response.isFirstPhaseComplete()) {
                currentState.getPollProgress().end();
            }
        }

        if (StreamingPollResponse.okayToBroadcast(response)) {
            // set fatal to null always in here, just in case it was set to something from a previous error
            fatalCause = null;
            currentState.setFatal(null);

            if (handleExpiredOrFailedSearch &&
                    response != null &&
                    response.getErrorDetails() != null &&
                    response.getErrorDetails().isSearchExpiredError()) {
                currentState.setExpired(true);
            } else {
                currentState.setPollResponseMergeWithPrevious(response);
            }
            broadcastCurrentStateInternal(StreamingSearchEvent.POLL_RESPONSE, handleExpiredOrFailedSearch);
        }

        handleSearchTimings(response);
    }

    /**
     * Observer for the polling search. An error is logged with the search URL, stored as the fatal
     * cause, turned into a fatal type and broadcast. onComplete does nothing, so the last
     * broadcast state stands.
     */
    private class FlightPollObserver extends DisposableObserver<FlightPollResponse> {
        private void trackServiceError(StreamingFlightSearchRequest request) {
            CrashReporter.crashlyticsLogExtra(FlightSearchManager.class.getSimpleName(),
                    "Search URL: " + FlightSearchUrls.getUrl(request, null));
        }

        @Override
        public void onError(Throwable e) {
            // The search URL is logged before the exception so the crash report carries it.
            trackServiceError(currentState.getRequest());
            CrashReporter.crashlytics(e);
            fatalCause = e;
            // The fatal type depends on the throwable and on whether the device is offline when
            // the error arrives.
            currentState.setFatal(SearchFatalType.fromThrowable(NetworkUtils.deviceIsOffline(KAYAK.getApp()), e));
            broadcastCurrentStateInternal(StreamingSearchEvent.STANDARD);
            GroupTrackingLogger.onSearchFatal();
        }

        @Override
        public void onComplete() {
            // no op
        }

        @Override
        public void onNext(FlightPollResponse flightPollResponse) {
            handleSearchOnNext(flightPollResponse);
        }
    }

    /**
     * Same error handling as FlightPollObserver, applied to the iris search stream.
     */
    private class IrisSearchObserver extends DisposableObserver<SearchResponse> {
        private void trackServiceError(StreamingFlightSearchRequest request) {
            CrashReporter.crashlyticsLogExtra(FlightSearchManager.class.getSimpleName(),
                    "Search URL: " + FlightSearchUrls.getUrl(request, null));
        }

        @Override
        public void onError(Throwable e) {
            trackServiceError(currentState.getRequest());
            CrashReporter.crashlytics(e);
            fatalCause = e;
            currentState.setFatal(SearchFatalType.fromThrowable(NetworkUtils.deviceIsOffline(KAYAK.getApp()), e));
            broadcastCurrentStateInternal(StreamingSearchEvent.STANDARD);
            GroupTrackingLogger.onSearchFatal();
        }

        @Override
        public void onComplete() {
            // no op
        }

        @Override
        public void onNext(SearchResponse resultResponse) {
            handleIrisSearchOnNext(resultResponse);
        }
    }

    /**
     * Keeps the parent's error handling and passes its flag to each response, so a search-expired
     * error marks the state expired.
     */
    private class RepollObserver extends FlightPollObserver {
        private final boolean handleExpiredOrFailedSearch;
        private RepollObserver(boolean handleExpiredOrFailedSearch) {
            this.handleExpiredOrFailedSearch = handleExpiredOrFailedSearch;
        }

        @Override
        public void onNext(FlightPollResponse flightPollResponse) {
            handleSearchOnNext(flightPollResponse, handleExpiredOrFailedSearch);
        }
    }

    /**
     * An ad failure is only reported; the search state and broadcasts are unaffected.
     */
    private class InlineAdObserver extends DisposableSingleObserver<KNInlineAdResponse> {
        @Override
        public void onError(Throwable throwable) {
            CrashReporter.crashlytics(throwable);
        }

        @Override
        public void onSuccess(KNInlineAdResponse inlineAdResponse) {
            // A result arriving after the state was reset to not-started is dropped rather than
            // attached to an empty search.
            if (FlightSearchManager.this.currentState.getUiState() != SearchUiState.SEARCH_NOT_STARTED) {
                FlightSearchManager.this.currentState.setAdResponse(inlineAdResponse);
                broadcastCurrentStateInternal(StreamingSearchEvent.STANDARD);
                GroupTrackingLogger.onAdsComplete(inlineAdResponse);
            }
        }
    }

    /**
     * Same as the ads observer: failures are only reported, and late results after a reset are
     * ignored.
     */
    private class PricePredictionObserver extends DisposableSingleObserver<FlightPricePrediction> {
        @Override
        public void onError(Throwable throwable) {
            CrashReporter.crashlytics(throwable);
        }

        @Override
        public void onSuccess(FlightPricePrediction flightPricePrediction) {
            if (FlightSearchManager.this.currentState.getUiState() != SearchUiState.SEARCH_NOT_STARTED) {
                FlightSearchManager.this.currentState.setPricePrediction(flightPricePrediction);
                broadcastCurrentStateInternal(StreamingSearchEvent.STANDARD);
            }
        }
    }

    /**
     * The timer never emits items; only onComplete, fired when the delay elapses, changes the
     * state.
     */
    private class ExpirationObserver extends DisposableObserver<Object> {
        @Override
        public void onError(Throwable throwable) {
            CrashReporter.crashlytics(throwable);
        }

        @Override
        public void onComplete() {
            currentState.setExpired(true);
            broadcastCurrentStateInternal(StreamingSearchEvent.STANDARD);
        }

        @Override
        public void onNext(Object next) {
            // no-op;
        }
    }
}
