/*
 * Builds the RxJava chains of a flight search against FlightSearchApi: a Single for the first
 * request, and Observables that keep polling by the search id of a first response. Both send the
 * same price mode, fee, bag and filter-state values, read from preferences and the request at each
 * call, so a changed setting reaches the next poll. The wait before each poll comes from the
 * previous response through a BehaviorSubject that drives a timer, and the stream ends with the
 * first terminated response. Every response passes through ensureNonNull, so a null from the API
 * never enters the stream.
 */
package com.pelratra.android.streamingsearch.service.flight;

import androidx.annotation.Nullable;

import com.pelratra.android.core.util.DateParser;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.preferences.FlightsPriceOption;
import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.streamingsearch.model.ApiVersion;
import com.pelratra.android.streamingsearch.model.StreamingPollResponse;
import com.pelratra.android.streamingsearch.model.flight.FlightPollResponse;
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequestLeg;
import com.pelratra.android.streamingsearch.params.ptc.PtcParams;
import com.pelratra.android.streamingsearch.service.StreamingSearchUtils;

import app.rx.SchedulersProvider;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import org.koin.java.KoinJavaComponent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Observables that start a flight search and poll it until it is done.
 */
final class FlightSearchObservables {

    /**
     * Values of the filter state type parameter, which tell the server which kind of encoded
     * filter state is being sent.
     */
    private static final String FILTER_STATE_CLIENT = "client";
    private static final String FILTER_STATE_DEEPLINK = "deeplink";

    /**
     * Throws even when reached by reflection, so only the static methods are used.
     */
    private FlightSearchObservables() {
        // no instances
        throw new UnsupportedOperationException("This class should have no instances");
    }

    /**
     * The first request of a search. The legs, travelers and filters go as query parameters.
     */
    static Single<FlightPollResponse> createFlightSearchSingle(FlightSearchApi api, StreamingFlightSearchRequest request) {
        // Legs, travelers and site filters go as maps. The currency here is read from preferences,
        // while the poll methods take it as an argument.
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
                .map(FlightSearchObservables::ensureNonNull);
    }

    /**
     * Polls after the first response, waiting the time each response asks for, until the search
     * is terminated. The first response is not emitted again.
     */
    static Observable<FlightPollResponse> createFlightPollObservable(FlightSearchApi api, StreamingFlightSearchRequest request,
                                                                      FlightPollResponse response, String currencyCode) {
        // The scheduler comes from Koin here, and pollUntilTerminated takes it as a parameter, so
        // the poll waits run on the computation scheduler.
        return pollUntilTerminated(api, request, response, currencyCode,
                KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class).computation(), false);
    }

    /**
     * Polls an existing search again, even one already terminated.
     */
    static Observable<FlightPollResponse> createFlightRepollObservable(FlightSearchApi api, StreamingFlightSearchRequest request,
                                                                        FlightPollResponse response, String currencyCode) {
        // Same chain as createFlightPollObservable except that pollEvenIfTerminated is true, so a
        // terminated first response still starts polling.
        return pollUntilTerminated(api, request, response, currencyCode,
                KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class).computation(), true);
    }

    private static Observable<FlightPollResponse> pollUntilTerminated(FlightSearchApi api, StreamingFlightSearchRequest request,
                                                                      @Nullable FlightPollResponse response, String currencyCode,
                                                                      Scheduler scheduler, boolean pollEvenIfTerminated) {
        // No polling without a first response, and none for a terminated search unless a repoll
        // asks for it.
        if (response == null || (StreamingPollResponse.isSearchTerminated(response) && !pollEvenIfTerminated)) {
            return Observable.empty();
        }
        // Seeded with the wait the given response asks for, so the first poll goes out only after
        // that wait.
        BehaviorSubject<Long> pollDelaySubject = BehaviorSubject.createDefault(StreamingSearchUtils.getPollDelayOrDefault(response));
        // The API version and the search id are read once, so every poll of this chain sends the
        // same values.
        ApiVersion version = StreamingSearchUtils.getFilterHistorySetting();
        String searchId = response.getSearchId();
        // The doOnNext push feeds the subject that the first flatMap listens to, so each response
        // schedules the next poll after its own wait. For example, if the first response asks for
        // 1000 ms and the next poll response asks for 2000 ms, the polls go out 1000 ms and then
        // 2000 ms apart. takeUntil emits the terminated response and then completes the stream.
        return pollDelaySubject
                .flatMap(delay -> Observable.timer(delay, TimeUnit.MILLISECONDS, scheduler))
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
                                version)
                        .map(FlightSearchObservables::ensureNonNull))
                .doOnNext(pollResponse -> pollDelaySubject.onNext(StreamingSearchUtils.getPollDelayOrDefault(pollResponse)))
                .repeat()
                .takeUntil(StreamingPollResponse::isSearchTerminated);
    }

    /**
     * One origin, destination, date and date flexibility per leg, numbered from 0, and the count
     * of each traveler type.
     */
    private static Map<String, String> buildSearchParameters(StreamingFlightSearchRequest request) {
        // Keys carry the leg index: a two-leg trip sends origin0, destination0, depart_date0 and
        // depart_date_flex0, then the same four keys ending in 1.
        Map<String, String> parameters = new HashMap<>();
        List<StreamingFlightSearchRequestLeg> legs = request.getLegs();
        for (int i = 0; i < legs.size(); i++) {
            StreamingFlightSearchRequestLeg leg = legs.get(i);
            parameters.put("origin" + i, toLocationParameter(leg.getOrigin()));
            parameters.put("destination" + i, toLocationParameter(leg.getDestination()));
            parameters.put("depart_date" + i, DateParser.toString(leg.getDepartureDate()));
            parameters.put("depart_date_flex" + i, leg.getDepartureFlex().getApiKey());
        }
        // Every traveler count is sent, zero counts included.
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
        // With nearby airports included, a code such as ABC becomes ABC,nearby; otherwise the code
        // goes as it is.
        return params.isIncludeNearbyAirports() ? params.getDestinationCode() + ",nearby" : params.getDestinationCode();
    }

    /**
     * The booking sites picked in the results filter.
     */
    private static Map<String, String> buildFilterParameters(StreamingFlightSearchRequest request) {
        Map<String, String> parameters = new HashMap<>();
        // Without a sites filter the map stays empty and no sites parameter is sent.
        if (request.getSitesFilterData() != null) {
            parameters.put("sites", StringUtils.join(",", request.getSitesFilterData()));
        }
        return parameters;
    }

    /**
     * The cabins picked in the results filter, or the cabin of the request.
     */
    private static String getCabin(StreamingFlightSearchRequest request) {
        // A cabin filter overrides the request's cabin class; several picked cabins go
        // comma-joined.
        if (request.getCabinFilterData() != null) {
            return StringUtils.join(",", request.getCabinFilterData());
        }
        return request.getCabinClass().getApiShortKey();
    }

    private static String getFilterPriceMode() {
        // Read on every call, so each poll sends the price option that is current at that moment.
        return FlightsPriceOption.getFlightsPriceOption().getFilterPriceMode().getApiKey();
    }

    /**
     * The client's own filter state wins over one the search was opened with.
     */
    private static String getFilterState(StreamingFlightSearchRequest request) {
        // Null when neither a client nor a deeplink state is set.
        return request.getEncodedClientFilterState() != null ? request.getEncodedClientFilterState()
                : request.getEncodedDeeplinkFilterState();
    }

    private static String getFilterStateType(StreamingFlightSearchRequest request) {
        // Checks in the same order as getFilterState, so the type always names the state that is
        // actually sent, and it is null when no state is sent.
        if (request.getEncodedClientFilterState() != null) {
            return FILTER_STATE_CLIENT;
        }
        return request.getEncodedDeeplinkFilterState() != null ? FILTER_STATE_DEEPLINK : null;
    }

    /**
     * Keeps nulls out of the stream, because RxJava 3 does not allow them.
     */
    private static FlightPollResponse ensureNonNull(@Nullable FlightPollResponse response) {
        // A null response is replaced by FlightPollResponse.createEmpty(), so downstream operators
        // always receive an object.
        return response == null ? FlightPollResponse.createEmpty() : response;
    }
}
