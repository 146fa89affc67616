/*
 * Implements SaveForLaterService on top of the Retrofit SaveForLaterApi, which is built lazily on
 * first use and rebuilt after onServerChange clears it. Calls that save, delete or mark items as
 * booked write the returned trip data into the Room-backed stores, then schedule check-in
 * notifications and record a last-updated time. priceUpdate chains one start call into a poll loop
 * driven by a BehaviorSubject that feeds each response's running searches into the next poll. For
 * PriceAlertJobStateHolder, the class keeps the watchlist price update state in the LiveData
 * passed to the constructor.
 */
package com.pelratra.android.trips.network;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelratra.android.core.net.ServiceFactory;
import com.pelratra.android.preferences.DateFormats;
import com.pelratra.android.pricealerts.MutablePriceAlertJobLiveData;
import com.pelratra.android.pricealerts.PriceAlertJobStateHolder;
import com.pelratra.android.streamingsearch.model.StreamingPollResponse;
import com.pelratra.android.streamingsearch.results.details.common.IsResultSavedResponse;
import com.pelratra.android.trips.database.TripDetailsDatabaseDelegate;
import com.pelratra.android.trips.database.TripSummaryDatabaseDelegate;
import com.pelratra.android.trips.checkin.AssistedCheckInLocalNotificationReceiver;
import com.pelratra.android.trips.preferences.TripsPreferences;
import com.pelratra.android.trips.database.room.flighttracker.RoomEventsStore;
import com.pelratra.android.trips.database.room.flighttracker.RoomSegmentsStore;
import com.pelratra.android.trips.details.TripDetailsRepository;
import com.pelratra.android.trips.model.TripItemType;
import com.pelratra.android.trips.model.responses.GetSavedResponse;
import com.pelratra.android.trips.model.responses.PriceUpdateResponse;
import com.pelratra.android.trips.models.details.TripDetails;
import com.pelratra.android.trips.models.details.TripDetailsResponse;
import com.pelratra.android.trips.models.details.events.EventDetails;
import com.pelratra.android.trips.models.details.events.TransitSegment;
import com.pelratra.android.trips.network.deserializers.EventDetailsDeserializer;
import com.pelratra.android.trips.network.deserializers.TransitTravelSegmentDeserializer;
import com.pelratra.android.trips.network.job.WatchlistPriceUpdateState;
import com.pelratra.android.trips.network.responses.TripSummariesAndDetailsResponse;
import com.pelratra.android.trips.network.flight.PollRequest;
import com.pelratra.android.tracking.TrackingEvents;

import java.time.LocalDate;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import retrofit2.converter.gson.GsonConverterFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * The purpose of this "service" is to provide access to trips based web services. This is not a proper service, but rather works as it's own
 * repository.
 *
 */
public class SaveForLaterRepository implements SaveForLaterService, PriceAlertJobStateHolder {

    private final Context context;
    private final TripSummaryDatabaseDelegate tripSummaryDatabaseDelegate;
    private final TripDetailsDatabaseDelegate tripDetailsDatabaseDelegate;
    private final MutablePriceAlertJobLiveData priceUpdateStateLiveData;
    /**
     * Stays null until a call needs it; getSaveForLaterRetrofitService fills it and onServerChange
     * resets it.
     */
    private SaveForLaterApi service;

    public SaveForLaterRepository(Context context, MutablePriceAlertJobLiveData priceUpdateStateLiveData) {
        this.context = context;
        tripSummaryDatabaseDelegate = new RoomEventsStore(context);
        tripDetailsDatabaseDelegate = new RoomSegmentsStore(context);
        this.priceUpdateStateLiveData = priceUpdateStateLiveData;
        service = null;
    }

    @Override
    public Observable<PriceUpdateResponse> priceUpdate(String tripId) {
        // Only the poll responses reach subscribers; the start response is used just for its
        // search-to-result id map, and no request is made until something subscribes.
        return getSaveForLaterRetrofitService().startUpdate(tripId)
                .flatMapObservable(updateResponse -> pollPriceUpdates(tripId, updateResponse));
    }

    @Override
    public Single<TripSummariesAndDetailsResponse> deleteEvent(String tripEventId) {
        // doOnSuccess writes to the database before the caller receives the success, and only a
        // response that reports success is stored.
        return getSaveForLaterRetrofitService().deleteEvent(tripEventId)
                .doOnSuccess(this::saveUpdatedTripsSummariesList);
    }

    @Override
    public Single<TripSummariesAndDetailsResponse> deleteEvent(String searchId, String resultId) {
        return getSaveForLaterRetrofitService().deleteEvent(searchId, resultId)
                .doOnSuccess(this::saveUpdatedTripsSummariesList);
    }

    @Override
    public Single<TripSummariesAndDetailsResponse> deleteSavedItems(String tripId, ArrayList<Integer> eventIds) {
        // The tracking event fires when this method is called, not when the request runs or
        // succeeds.
        TrackingEvents.SAVE_FOR_LATER.trackEvent("delete-saved-group");
        return getSaveForLaterRetrofitService().deleteEvents(tripId, eventIds).doOnSuccess(this::saveUpdatedTripsSummariesList);
    }

    @Override
    public Single<GetSavedResponse> getSavedItemsForProduct(TripItemType itemType, LocalDate minDate, LocalDate maxDate) {
        // Lower-casing with Locale.ROOT keeps the path independent of the device locale; a
        // constant named ABC_DEF would become abc_def. A null date bound becomes a null query
        // value, which Retrofit leaves out.
        return getSaveForLaterRetrofitService().getSaved(
                itemType.name().toLowerCase(Locale.ROOT),
                minDate != null ? formatDateForApi(minDate) : null,
                maxDate != null ? formatDateForApi(maxDate) : null);
    }

    @Override
    public Single<IsResultSavedResponse> isResultSaved(String searchId, String resultId) {
        return getSaveForLaterRetrofitService().isResultSaved(searchId, resultId);
    }

    @Override
    public Single<TripSummariesAndDetailsResponse> save(String searchId, String resultId) {
        return getSaveForLaterRetrofitService().save(searchId, resultId)
                .doOnSuccess(this::saveUpdatedTripsSummariesList);
    }

    @Override
    public Single<TripSummariesAndDetailsResponse> save(String searchId, String resultId, String tripId, String tripName) {
        // The API overload takes the trip fields first, so the arguments are reordered here.
        return getSaveForLaterRetrofitService().save(tripId, tripName, searchId, resultId)
                .doOnSuccess(this::saveUpdatedTripsSummariesList);
    }

    @Override
    public Single<TripDetailsResponse> markAsBooked(String tripId, String eventId, String confCodeOrPin) {
        // saveTripDetails stores the returned details and then runs the same notification and
        // timestamp step as the other saves.
        return getSaveForLaterRetrofitService().markAsBooked(tripId, eventId, confCodeOrPin).doOnSuccess(this::saveTripDetails);
    }

    @Override
    public void onServerChange() {
        // Dropping the cached API client makes the next call build a new one through
        // ServiceFactory.
        service = null;
    }

    @Override
    public WatchlistPriceUpdateState getCurrentStateData() {
        // This method never returns null: when no value has been posted yet, a new default state
        // is returned.
        WatchlistPriceUpdateState currentState = priceUpdateStateLiveData.getValue();
        if (currentState != null) {
            return currentState;
        }

        return new WatchlistPriceUpdateState();
    }

    @Override
    public void newStateData(WatchlistPriceUpdateState updateStateData) {
       // postValue sets the LiveData asynchronously on the main thread, so getCurrentStateData may
       // still return the previous state right after this call.
       priceUpdateStateLiveData.postValue(updateStateData);
    }

    private void saveTripDetails(TripDetailsResponse tripDetailsResponse) throws Throwable {
        tripDetailsDatabaseDelegate.saveTrip(tripDetailsResponse);

        onNewTripDetailsSave(tripDetailsResponse);
    }

    private SaveForLaterApi getSaveForLaterRetrofitService() {
        if (service == null) {
            // Every SaveForLaterApi response is parsed through this Gson instance, with custom
            // deserializers for EventDetails, TransitSegment and StreamingPollResponse.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(EventDetails.class, new EventDetailsDeserializer())
                    .registerTypeAdapter(TransitSegment.class, new TransitTravelSegmentDeserializer())
                    .registerTypeAdapter(StreamingPollResponse.class, new StreamingPollResponseDeserializer())
                    .create();

            service = ServiceFactory.newService(SaveForLaterApi.class, GsonConverterFactory.create(gson));
        }

        return service;
    }

    private ObservableSource<PriceUpdateResponse> pollPriceUpdates(String tripId, PriceUpdateResponse initialResponse) throws Throwable {
        return getPriceUpdatePollLoopObservable(tripId, initialResponse.getSearchIdsToResultIds());
    }

    private SingleSource<PriceUpdateResponse> pollWithTimeout(String tripId, PollRequest request) throws Throwable {
        // delay holds each poll response for one second before passing it on; since the next
        // request is pushed only after a response arrives, successive polls are at least one
        // second apart.
        return getSaveForLaterRetrofitService().poll(tripId, request)
                .delay(1, TimeUnit.SECONDS);
    }

    private Observable<PriceUpdateResponse> getPriceUpdatePollLoopObservable(String tripId, Map<String, List<String>> searchIdsToResultIds) {
        // Seeding the subject with the first request makes subscription start the first poll at
        // once; each later request is pushed from doOnNext below, so the subject forms a feedback
        // loop.
        BehaviorSubject<PollRequest> pollRequestSubject = BehaviorSubject.createDefault(new PollRequest(searchIdsToResultIds));

        // keeps polling while the previous response reported running searches
        return pollRequestSubject
                .takeWhile(PollRequest::hasSearches)
                .flatMapSingle(request -> pollWithTimeout(tripId, request))
                .doOnNext(response -> {
                    // A successful response queues a request carrying the searches it still
                    // reports as running; for example, a trip with two searches where one has
                    // finished gets a next request with just the other. Once a request's
                    // hasSearches is false, takeWhile ends the stream.
                    if (response.isSuccess()) {
                        PollRequest newRequest = new PollRequest(searchIdsToResultIds, response.getRunningSearches());
                        pollRequestSubject.onNext(newRequest);
                    } else {
                        // An unsuccessful response is still emitted to subscribers, and completing
                        // the subject then ends the loop with no further polls.
                        pollRequestSubject.onComplete();
                    }
                });
    }

    private void saveUpdatedTripsSummariesList(TripSummariesAndDetailsResponse response) {
        // A response is written only if it reports success: first the full trip summary list,
        // then, when present, the details of the affected trip.
        if (response.isSuccess()) {
            tripSummaryDatabaseDelegate.saveTrips(response.getAllTripsSummaries());
            TripDetailsResponse detailsResponse = response.getTripDetailsResponse();
            if (detailsResponse != null) {
                tripDetailsDatabaseDelegate.saveTrip(detailsResponse);

                onNewTripDetailsSave(detailsResponse);
            }
        }
    }

    private void onNewTripDetailsSave(TripDetailsResponse tripDetailsResponse) {
        // This runs after every trip details save, so check-in notifications are scheduled from
        // the stored details and the last-updated time is stamped in wall-clock milliseconds.
        AssistedCheckInLocalNotificationReceiver.scheduleTripCheckInNotifications(tripDetailsResponse, context);
        TripsPreferences.setTripsLastUpdatedTimestamp(context, System.currentTimeMillis());
    }

    private String formatDateForApi(LocalDate date) {
        return DateFormats.YEAR_MONTH_DAY.format(date);
    }

    @Override
    public Single<Set<String>> findAlertsThatHaveUpcomingTripsEvent(Set<String> alerts) {
        // Gathers the alert ids of every event in upcoming trips and keeps those found in alerts;
        // for example, alerts {a, b, c} with event alert ids a, a, d and null give {a}. Events
        // without an alert id are dropped before the lookup, and the set removes duplicates.
        return TripDetailsRepository.newInstance(context)
                .getAllUpcomingTripsDetails()
                .flatMapObservable(Observable::fromIterable)
                .map(TripDetails::getEventDetails)
                .collectInto(new ArrayList<EventDetails>(), List::addAll)
                .flatMapObservable(Observable::fromIterable)
                .filter(eventDetails -> eventDetails.getAlertId() != null && alerts.contains(eventDetails.getAlertId()))
                .map(EventDetails::getAlertId)
                .collectInto(new HashSet<>(), Set::add);
    }
}
