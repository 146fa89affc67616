/*
 * Builds the RxJava streams that start a car search and then poll for its results. There are two
 * parallel families, one for searches by car type and one for regular searches. A start stream
 * makes the initial request as a Single on the io scheduler, emits that first response, and then
 * polls. Each poll waits the delay the previous response asked for, timed on the computation
 * scheduler from Koin, and the stream completes once a response reports that the search
 * terminated. Resume polling skips the initial emission and polls even when the last response was
 * already terminal.
 */
package com.pelratra.android.streamingsearch.service.car;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.pelratra.android.core.util.DateParser;
import com.pelratra.android.frontdoor.SearchByCarTypeRequest;
import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.streamingsearch.model.ApiVersion;
import com.pelratra.android.streamingsearch.model.StreamingPollResponse;
import com.pelratra.android.streamingsearch.model.car.CarDateTimesData;
import com.pelratra.android.streamingsearch.model.car.CarPollResponse;
import com.pelratra.android.streamingsearch.model.car.StreamingCarSearchRequest;
import com.pelratra.android.streamingsearch.service.StreamingSearchUtils;

import app.rx.SchedulersProvider;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import org.koin.java.KoinJavaComponent;

import java.util.concurrent.TimeUnit;

/**
 * Contains Observables used for polling car search results.
 */
public final class CarPollObservables {

    private CarPollObservables() {
        // no instances
        throw new UnsupportedOperationException("This class should have no instances");
    }

    /**
     * Returns an empty stream for a null response, or for a terminated one unless
     * pollEvenIfTerminated is set. Otherwise it polls by search ID until a terminating response
     * arrives.
     */
    static Observable<CarPollResponse> pollCarTypeUntilTerminated(CarSearchApi carSearchApi,
            SearchByCarTypeRequest carTypeRequest,
            @Nullable CarPollResponse response, Scheduler scheduler, boolean pollEvenIfTerminated,
            String vaurienMetalInstanceId) {
        // Seeded with the delay from the response being resumed, so the first poll waits as long
        // as that response requested.
        BehaviorSubject<Long> pollDelaySubject = BehaviorSubject
                .createDefault(StreamingSearchUtils.getPollDelayOrDefault(response));

        if (response == null || (StreamingPollResponse.isSearchTerminated(response) && !pollEvenIfTerminated)) {
            return Observable.empty();
        }

        // The loop runs on feedback through the subject: a delay value starts a timer, the timer
        // fires a poll, and the poll result pushes its own delay back into the subject, which
        // starts the next timer. For example, a start response asking for 2000 ms and a first poll
        // asking for 500 ms give polls at 2 s and 2.5 s; a poll with no sleep value waits 1000 ms.
        return pollDelaySubject
                .flatMap(
                        delay -> Observable.timer(delay, TimeUnit.MILLISECONDS, scheduler))
                .flatMapSingle(ignored -> carSearchApi
                        .pollCarTypeSearch(response.getSearchId(), vaurienMetalInstanceId,
                                PreferenceAccess.getCarsPriceOption().getFilterPriceMode().getApiKey())
                        .map(CarPollObservables::ensureNonNull))
                .doOnNext(
                        pollResponse -> pollDelaySubject
                                .onNext(
                                        StreamingSearchUtils.getPollDelayOrDefault(pollResponse)))
                .repeat()
                .takeUntil(StreamingPollResponse::isSearchTerminated);
    }

    /**
     * Emits the start response first and then the polled ones. Observable.just needs a non-null
     * response here, and if the start response is already terminated only that one item is
     * emitted.
     */
    static Observable<CarPollResponse> startCarTypePolling(CarSearchApi carSearchApi,
                                                           SearchByCarTypeRequest carTypeRequest,
                                                           CarPollResponse response,
                                                           String vaurienMetalInstanceId) {
        return pollCarTypeUntilTerminated(carSearchApi, carTypeRequest, response, KoinJavaComponent.<SchedulersProvider>get(
                SchedulersProvider.class).computation(), false, vaurienMetalInstanceId)
                .startWith(Observable.just(response));
    }

    /**
     * Once a car search is initiated, we start polling the server.
     * This method takes in a {@link CarPollResponse} and sleeps for however the server asks before
     * making another call to get the latest search results. This continues until a terminating
     * condition on the poll response is reached.
     *
     * @return an observable of poll responses that completes once the search is terminated, or an
     * empty one if there is nothing to poll
     */
    static Observable<CarPollResponse> pollCarUntilTerminated(CarSearchApi carSearchApi,
                                                              StreamingCarSearchRequest request, @Nullable CarPollResponse response,
                                                              Scheduler scheduler,
                                                              boolean pollEvenIfTerminated, String vaurienMetalInstanceId) {
        // Same feedback loop as the car-type version. A null request sends null filter state,
        // latitude, longitude and badges on every poll.
        BehaviorSubject<Long> pollDelaySubject = BehaviorSubject
                .createDefault(StreamingSearchUtils.getPollDelayOrDefault(response));

        // The filter API version is read once when the stream is built, so a config change during
        // polling applies only to the next search.
        ApiVersion version = StreamingSearchUtils.getFilterHistorySetting();

        if (response == null || (StreamingPollResponse.isSearchTerminated(response) && !pollEvenIfTerminated)) {
            return Observable.empty();
        }
        return pollDelaySubject
                .flatMap(
                        delay -> Observable.timer(delay, TimeUnit.MILLISECONDS, scheduler))
                .flatMapSingle(
                        ignored -> carSearchApi.
                                pollCarSearch(
                                        response.getSearchId(),
                                        vaurienMetalInstanceId,
                                        PreferenceAccess.getCarsPriceOption().getFilterPriceMode().getApiKey(),
                                        request != null ? request.getEncodedInitialFilterState() : null,
                                        request != null ? request.getLatitude() : null,
                                        request != null ? request.getLongitude() : null,
                                        request != null ? request.getDisplayBadges() : null,
                                        version)
                                .map(CarPollObservables::ensureNonNull))
                .doOnNext(
                        pollResponse -> pollDelaySubject
                                .onNext(
                                        StreamingSearchUtils.getPollDelayOrDefault(pollResponse)))
                .repeat()
                .takeUntil(StreamingPollResponse::isSearchTerminated);
    }

    private static Single<CarPollResponse> createByCarTypeSearchObservable(
            CarSearchApi carSearchApi,
            SearchByCarTypeRequest carTypeRequest) {
        // The address is used when it is non-empty, with the airport code as fallback;
        // TextUtils.isEmpty also treats null as empty.
        String pickupLocation = !TextUtils.isEmpty(carTypeRequest.getPickupLocation().getAddress())
                ? carTypeRequest.getPickupLocation().getAddress() :
                carTypeRequest.getPickupLocation().getAirportCode();
        String dropoffLocation =
                !TextUtils.isEmpty(carTypeRequest.getDropoffLocation().getAddress())
                        ? carTypeRequest.getDropoffLocation().getAddress() :
                        carTypeRequest.getDropoffLocation().getAirportCode();

        CarDateTimesData dates = carTypeRequest.getDates();

        // Dates are sent as a date string plus a whole hour, so minutes are dropped: a 10:45
        // pickup is sent as hour 10.
        return carSearchApi
                .startCarTypeSearch(pickupLocation,
                        DateParser

                        .toString(dates.getPickupLocalDateTime().toLocalDate()),
                        dates.getPickupLocalDateTime().getHour(), dropoffLocation,
                        DateParser

                        .toString(dates.getDropoffLocalDateTime().toLocalDate()),
                        dates.getDropoffLocalDateTime().getHour(),
                        PreferenceAccess.getCurrencyCode(),
                        PreferenceAccess.getCarsPriceOption().getFilterPriceMode().getApiKey(),
                        carTypeRequest.getPickupLocation().getCityId(),
                        carTypeRequest.getDropoffLocation().getCityId());
    }

    /**
     * Builds the regular search's start request the same way as the car-type one, with location
     * fallback and hour-only times. It also sends driver age, initial filter state, user
     * coordinates, page type, badges and the filter API version.
     */
    private static Single<CarPollResponse> createCarSearchObservable(CarSearchApi carSearchApi,
                                                                     StreamingCarSearchRequest request) {
        String pickupLocation = !TextUtils.isEmpty(request.getPickupLocation().getAddress()) ?
                request.getPickupLocation().getAddress() :
                request.getPickupLocation().getAirportCode();

        String dropoffLocation = !TextUtils.isEmpty(request.getDropoffLocation().getAddress()) ?
                request.getDropoffLocation().getAddress() :
                request.getDropoffLocation().getAirportCode();

        ApiVersion version = StreamingSearchUtils.getFilterHistorySetting();

        return carSearchApi
                .startCarSearch(request.getPickupLocation().getCityId(),
                        pickupLocation,

                        DateParser

                        .toString(request.getPickupDate()),
                        request.getPickupTime().getHour(),
                        request.getDropoffLocation().getCityId(),
                        dropoffLocation,

                        DateParser

                        .toString(request.getDropoffDate()),
                        request.getDropoffTime().getHour(),
                        request.getDriverAge(),
                        PreferenceAccess.getCurrencyCode(),
                        PreferenceAccess.getCarsPriceOption().getFilterPriceMode().getApiKey(),
                        request.getEncodedInitialFilterState(),
                        request.getLatitude(),
                        request.getLongitude(),
                        request.getPageType().getApiKey(),
                        request.getDisplayBadges(),
                        version);
    }

    /**
     * Passes pollEvenIfTerminated as true, so polling resumes even after a terminal response, and
     * does not re-emit the given response. A null response still gives an empty stream.
     */
    static Observable<CarPollResponse> resumeCarPolling(CarSearchApi carSearchApi,
                                                        StreamingCarSearchRequest request, @Nullable CarPollResponse response
            , String vaurienMetalInstanceId) {
        return pollCarUntilTerminated(carSearchApi, request, response, KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class)
                .computation(), true, vaurienMetalInstanceId);
    }

    /**
     * Polls only if the start response is not already terminal, and emits that response ahead of
     * the polled ones.
     */
    static Observable<CarPollResponse> startCarPolling(CarSearchApi carSearchApi,
                                                       StreamingCarSearchRequest request, CarPollResponse response,
                                                       String vaurienMetalInstanceId) {
        return pollCarUntilTerminated(carSearchApi, request, response, KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class)
                .computation(), false, vaurienMetalInstanceId)
                .startWith(Observable.just(response));
    }

    /**
     * Replaces a null poll result with CarPollResponse.createEmpty(), so later stages and the
     * delay lookup always get an object.
     */
    private static CarPollResponse ensureNonNull(@Nullable CarPollResponse r) {
        return r == null ? CarPollResponse.createEmpty() : r;
    }

    /**
     * subscribeOn(io) puts the start request on the io scheduler. Once polling begins, emissions
     * come from the computation-scheduler timers. A failed start request ends the stream with that
     * error and no polling.
     */
    static Observable<CarPollResponse> startCarTypeSearchStream(final CarSearchApi carSearchApi,
                                                                final SearchByCarTypeRequest carTypeRequest, String vaurienMetalInstanceId) {
        SchedulersProvider schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
        return createByCarTypeSearchObservable(carSearchApi, carTypeRequest)
                .flatMapObservable(response -> startCarTypePolling(carSearchApi, carTypeRequest, response, vaurienMetalInstanceId))
                .subscribeOn(schedulersProvider.io());
    }

    /**
     * Regular-search counterpart of startCarTypeSearchStream, with the same scheduler and error
     * behavior.
     */
    static Observable<CarPollResponse> startCarSearchStream(CarSearchApi carSearchApi,
                                                            StreamingCarSearchRequest request, String vaurienMetalInstanceId) {
        SchedulersProvider schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
        return createCarSearchObservable(carSearchApi, request)
                .flatMapObservable(response -> startCarPolling(carSearchApi, request, response, vaurienMetalInstanceId))
                .subscribeOn(schedulersProvider.io());
    }
}
