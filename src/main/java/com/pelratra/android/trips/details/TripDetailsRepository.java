/*
 * Keeps a local database copy of trips in step with the trips web API, and answers single-trip,
 * flight and event queries from that copy. Network calls return RxJava streams whose doOnSuccess
 * and doOnComplete steps write results into the summary and detail database delegates, so nothing
 * is written until the stream is subscribed and the call succeeds. Reads such as getTripDetails
 * serve the cached trip first and fall back to refreshTripDetails. That method chains, in order,
 * the notes download, the save, the boarding pass sync and the booking receipt downloads. Most
 * paths that save or delete trip details also stamp the trips last-updated time in preferences
 * through onNewTripInfoSaved.
 */
package com.pelratra.android.trips.details;

import android.content.Context;
import android.text.TextUtils;

import com.pelratra.android.KAYAK;
import com.pelratra.android.core.net.ServiceFactory;
import com.pelratra.android.core.account.User;
import com.pelratra.android.core.login.LoginController;
import com.pelratra.android.core.util.CollectionUtils;
import com.pelratra.android.trips.database.TripDetailsDatabaseDelegate;
import com.pelratra.android.trips.database.TripSummaryDatabaseDelegate;
import com.pelratra.android.trips.boardingpass.BoardingPassSyncer;
import com.pelratra.android.trips.checkin.AssistedCheckInLocalNotificationReceiver;
import com.pelratra.android.trips.common.TripApiException;
import com.pelratra.android.trips.common.TripCommonUtils;
import com.pelratra.android.trips.preferences.TripsPreferences;
import com.pelratra.android.trips.database.room.flighttracker.RoomEventsStore;
import com.pelratra.android.trips.database.room.flighttracker.RoomSegmentsStore;
import com.pelratra.android.trips.util.TripsGsonHolder;
import com.pelratra.android.trips.inbox.BookingReceiptsRepository;
import com.pelratra.android.trips.model.responses.TripEventMoveResponse;
import com.pelratra.android.trips.models.base.TripsResponse;
import com.pelratra.android.trips.models.details.Permissions;
import com.pelratra.android.trips.models.details.TripDetails;
import com.pelratra.android.trips.models.details.TripDetailsResponse;
import com.pelratra.android.trips.models.details.TripNote;
import com.pelratra.android.trips.models.details.TripNoteLink;
import com.pelratra.android.trips.models.details.TripShare;
import com.pelratra.android.trips.models.details.events.EventDetails;
import com.pelratra.android.trips.models.details.events.LegSegNumbers;
import com.pelratra.android.trips.models.details.events.Place;
import com.pelratra.android.trips.models.details.events.TransitDetails;
import com.pelratra.android.trips.models.details.events.TransitLeg;
import com.pelratra.android.trips.models.details.events.TransitTravelSegment;
import com.pelratra.android.trips.models.summaries.TripSummary;
import com.pelratra.android.trips.network.api.TripApi;
import com.pelratra.android.trips.network.responses.TripSummariesAndDetailsResponse;
import com.pelratra.android.trips.util.CheckInNotificationPolicy;
import com.pelratra.android.trips.TripNotesDownloader;
import com.pelratra.android.tracking.analytics2.TrackingManager;

import androidx.collection.LongSparseArray;

import java.time.format.DateTimeFormatter;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.converter.gson.GsonConverterFactory;

public class TripDetailsRepository {

    /**
     * Segment departure dates are formatted with this pattern and then have their dashes removed,
     * so they can be compared with the eight-digit date group of deep-link flight info.
     */
    private static final String API_DATE_FORMAT = "yyyy-MM-dd";
    /**
     * A match needs the whole input, split by dashes: three uppercase letters, three uppercase
     * letters, eight digits, a carrier token, then digits. Groups one to five hold the departure
     * code, arrival code, date, carrier code and flight number.
     */
    private static final Pattern DEEPLINK_FLIGHT_INFO_PATTERN = Pattern.compile("([A-Z]{3})-([A-Z]{3})-([0-9]{8})-([A-Z|0-9]+)-([0-9]+)");
    private final TripApi service;
    private final BookingReceiptsRepository bookingReceiptsController;
    private final LoginController loginController;
    private final Context context;
    private final TripSummaryDatabaseDelegate tripSummaryDbDelegate;
    private final TripDetailsDatabaseDelegate tripDetailsDbDelegate;
    private final TrackingManager trackingManager;
    private final TripNotesDownloader notesRepository;

    /**
     * Only the application context is kept, so the repository does not hold on to an activity or
     * service context that it is given.
     */
    public TripDetailsRepository(Context context, TripApi service, TripSummaryDatabaseDelegate tripSummaryDbDelegate, TripDetailsDatabaseDelegate tripDetailsDbDelegate, BookingReceiptsRepository bookingReceiptsController, LoginController loginController, TrackingManager trackingManager, TripNotesDownloader notesRepository) {
        this.service = service;
        this.context = context.getApplicationContext();
        this.tripSummaryDbDelegate = tripSummaryDbDelegate;
        this.tripDetailsDbDelegate = tripDetailsDbDelegate;
        this.bookingReceiptsController = bookingReceiptsController;
        this.loginController = loginController;
        this.trackingManager = trackingManager;
        this.notesRepository = notesRepository;
    }

    /**
     * Drops only the detail copy of the hidden trip; the summary list was already replaced by the
     * earlier step in hideSharedTrip's chain. The response is not read.
     */
    private void clearTripDetailsAfterHide(String tripId, TripSummariesAndDetailsResponse response) throws Throwable {
        tripDetailsDbDelegate.deleteTrip(tripId);
        onNewTripInfoSaved();
    }

    /**
     * Wrapped by isTripCached, so this database lookup runs only when that Single is subscribed.
     */
    private Boolean queryTripCached(String tripParam) throws Throwable {
        return tripDetailsDbDelegate.isTripCached(tripParam);
    }

    /**
     * Runs for every response the delete call emits, whatever isSuccess returns, while the summary
     * save before it is guarded by isSuccess.
     */
    private void clearTripDetailsAfterDelete(String tripId, TripSummariesAndDetailsResponse response) throws Throwable {
        tripDetailsDbDelegate.deleteTrip(tripId);
        onNewTripInfoSaved();
    }

    /**
     * A summary counts as updated when the trip is upcoming and either no details are cached or
     * the cached modification timestamp differs. For example, summary 200 against cached 150 is
     * included. A cached response whose getTrip() is null is not included, and past trips never
     * are.
     */
    private boolean isUpcomingTripUpdated(TripSummary trip) {
        final TripDetailsResponse tripDetails = tripDetailsDbDelegate.getTrip(trip.getEncodedTripId());
        return trip.isUpcoming() && (tripDetails == null ||
                (tripDetails.getTrip() != null && tripDetails.getTrip().getModificationTimestamp() != trip.getModificationTimestamp()));
    }

    /**
     * Used when no signed-in user exists; clears both the summary and detail copies and always
     * reports true.
     */
    private Boolean removeTripFromDisk(String tripId) throws Throwable {
        deleteTripFromAllCaches(tripId);
        onNewTripInfoSaved();
        return true;
    }

    /**
     * Summaries are written only when the server flagged success, so a failed response leaves the
     * cached list as it was.
     */
    private void saveUpdatedTripsSummariesList(TripSummariesAndDetailsResponse response) {
        if (response.isSuccess()) {
            tripSummaryDbDelegate.saveTrips(response.getAllTripsSummaries());
        }
    }

    /**
     * Same success-guarded summary write, declared to throw so it fits the last doOnSuccess step
     * of editTrip.
     */
    private void saveTripSummaries(TripSummariesAndDetailsResponse response) throws Throwable {
        if (response.isSuccess()) {
            tripSummaryDbDelegate.saveTrips(response.getAllTripsSummaries());
        }
    }

    /**
     * Goes through saveNewTripInfo, so an edited trip also gets its check-in notifications
     * rescheduled and the last-updated time stamped.
     */
    private void saveEditedTrip(TripSummariesAndDetailsResponse response) throws Throwable {
        if (response.isSuccess()) {
            saveNewTripInfo(response.getTripDetailsResponse());
        }
    }

    /**
     * The note is stored under the trip id carried in the returned note, not the id passed to
     * editTripNote.
     */
    private void saveEditedTripNote(TripNote tripNote) throws Throwable {
        tripDetailsDbDelegate.saveTripNote(tripNote, tripNote.getEncodedTripId());
    }

    /**
     * Does not stamp the last-updated time; callers that need it call onNewTripInfoSaved
     * themselves.
     */
    private void deleteTripFromAllCaches(String tripId) {
        tripSummaryDbDelegate.deleteTrip(tripId);
        tripDetailsDbDelegate.deleteTrip(tripId);
    }

    private void deleteTripNoteLocally(String noteId) throws Throwable {
        tripDetailsDbDelegate.deleteTripNote(noteId);
    }

    /**
     * Starts a receipt download for each event that has booking details and is not a saved event,
     * and discards what the downloads return. The original response is emitted once all downloads
     * complete. flatMap runs the downloads concurrently, so one failure fails the whole stream.
     * With no qualifying events the response is emitted at once.
     */
    private Observable<TripDetailsResponse> downloadEventsBookingsReceipts(TripDetailsResponse tripDetailsResponse) {
        return Observable.fromIterable(tripDetailsResponse.getTrip().getEventDetails())
                .filter(eventDetails -> !TripCommonUtils.isEmpty(eventDetails.getBookingDetail()) && !eventDetails.isSavedEvent())
                .flatMap(eventsBookingSplitObjects -> bookingReceiptsController.downloadBookingReceipts(eventsBookingSplitObjects.getTripEventId()).toObservable())
                .ignoreElements()
                .toSingleDefault(tripDetailsResponse)
                .toObservable();
    }

    /**
     * The stored destination trip is deleted before the merged response is saved, so the merged
     * details are written in place of whatever was stored under that id. Summaries are then
     * replaced from the same response.
     */
    private void saveMergedTrip(String tripId, TripSummariesAndDetailsResponse response) throws Throwable {
        if (response.isSuccess()) {
            tripDetailsDbDelegate.deleteTrip(tripId);
            saveNewTripInfo(response.getTripDetailsResponse());
            tripSummaryDbDelegate.saveTrips(response.getAllTripsSummaries());
            onNewTripInfoSaved();
        }
    }

    /**
     * Only a TripApiException with error code TRIP_NOT_FOUND removes the cached details; other
     * errors keep the cache. Since this runs in doOnError, the error still reaches the subscriber.
     */
    private void deleteTripIfNotFound(String tripId, Throwable throwable) throws Throwable {
        if (throwable instanceof TripApiException && "TRIP_NOT_FOUND".equals(((TripApiException) throwable).getErrorCode())) {
            tripDetailsDbDelegate.deleteTrip(tripId);
            onNewTripInfoSaved();
        }
    }

    /**
     * The trip is cached only for an owner, editor or friend. With null permissions or none of
     * these roles, the response is still passed down the chain but is not stored.
     */
    private void saveTripIfAccessible(TripDetailsResponse tripDetailsResponse) throws Throwable {
        final Permissions permissions = tripDetailsResponse.getTrip().getPermissions();
        if (permissions != null && (permissions.isOwner() || permissions.isEditor() || permissions.isFriend())) {
            saveNewTripInfo(tripDetailsResponse);
        }
    }

    private void saveTripNoteLocally(TripNote response) throws Throwable {
        tripDetailsDbDelegate.saveTripNote(response, response.getEncodedTripId());
    }

    /**
     * Builds the API service with the trips Gson converter and creates the room stores on the
     * given context. The tracking manager, login controller and notes downloader are looked up
     * from Koin.
     */
    public static TripDetailsRepository newInstance(Context context) {
        final TripApi service = ServiceFactory.newService(TripApi.class, GsonConverterFactory.create(TripsGsonHolder.TRIPS_GSON));
        final RoomEventsStore roomEventsStore = new RoomEventsStore(context);
        final RoomSegmentsStore roomSegmentsStore = new RoomSegmentsStore(context);
        final BookingReceiptsRepository bookingReceiptsController = BookingReceiptsRepository.newInstance(context);
        final TrackingManager trackingManager = org.koin.java.KoinJavaComponent.<TrackingManager>get(TrackingManager.class);
        final LoginController loginController = org.koin.java.KoinJavaComponent.<LoginController>get(LoginController.class);
        final TripNotesDownloader notesRepository = org.koin.java.KoinJavaComponent.<TripNotesDownloader>get(TripNotesDownloader.class);

        return new TripDetailsRepository(context, service, roomEventsStore, roomSegmentsStore, bookingReceiptsController, loginController, trackingManager, notesRepository);
    }

    //region Auxiliary functions
    private TripDetails extractOnlyOwnerTrip(List<TripDetails> trips) {
        // Returns the first trip the user owns, or null when none is owned or the list is empty.
        for (TripDetails trip : trips) {
            if (trip.getPermissions().isOwner()) {
                return trip;
            }
        }
        return null;
    }

    /**
     * Returns the first owned trip, else the last trip in the list, else null for an empty list.
     * For example, [shared A, shared B] gives B, and [shared A, owned B, owned C] gives B.
     */
    private TripDetails extractOwnerTripIfPossible(List<TripDetails> trips) {
        TripDetails tripToBeDisplayed = null;
        for (TripDetails trip : trips) {
            tripToBeDisplayed = trip;
            if (trip.getPermissions().isOwner()) {
                break;
            }
        }
        return tripToBeDisplayed;
    }

    /**
     * The trip is written to the database before check-in notifications are scheduled from the
     * same response, and the last-updated time is stamped after both.
     */
    private void saveNewTripInfo(TripDetailsResponse tripDetailsResponse) throws Throwable {
        tripDetailsDbDelegate.saveTrip(tripDetailsResponse);
        AssistedCheckInLocalNotificationReceiver.scheduleTripCheckInNotifications(tripDetailsResponse, context);
        onNewTripInfoSaved();
    }

    /**
     * Stamps the current wall-clock time in milliseconds, which marks that locally stored trip
     * data changed.
     */
    private void onNewTripInfoSaved() {
        TripsPreferences.setTripsLastUpdatedTimestamp(context, System.currentTimeMillis());
    }

    /**
     * The supplier defers the database deletes until the Single is subscribed.
     */
    private Single<Boolean> deleteSharedTripFromDisc(String tripId) {
        return Single.fromSupplier(() -> removeTripFromDisk(tripId));
    }
    //endregion

    //region public functions for Trips general data
    public Single<List<TripDetails>> findTripsWithEventsWithinTimeFrame() {
        // Keeps upcoming trips that have at least one booked (not saved), non-cancelled event
        // whose time frame, as judged by CheckInNotificationPolicy, contains the current moment.
        return tripDetailsDbDelegate.getAllUpcomingTripsSingle()
                .flatMapObservable(Observable::fromIterable)
                .filter(trip -> {
                    for (EventDetails event : trip.getEventDetails()) {
                        if (event.isNotSavedEvent() && !event.isCanceled() && CheckInNotificationPolicy.isUserWithinEventTimeFrameOfEvent(event)) {
                            return true;
                        }
                    }
                    return false;
                }).toList();
    }

    /**
     * The decision is made at the first booked event: the trip is kept when the current date falls
     * between the trip's start and end timestamps. Trips with only saved events, or no events, are
     * dropped.
     */
    public Single<List<TripDetails>> findActiveTripsWithAtLeastOneBookedEvent() {
        return tripDetailsDbDelegate.getAllUpcomingTripsSingle()
                .flatMapObservable(Observable::fromIterable)
                .filter(trip -> {
                    for (EventDetails event : trip.getEventDetails()) {
                        if (event.isNotSavedEvent()) {
                            return CheckInNotificationPolicy.isUserWithinTheDateRangeOfTheTrip(trip.getStartTimestamp(),
                                    trip.getEndTimestamp());
                        }
                    }
                    return false;
                }).toList();
    }
    //endregion

    //region public functions for a SINGLE trip
    public Observable<TripDetailsResponse> getTripDetails(String tripId) {
        return getTripDetails(tripId, null);
    }

    /**
     * The cache read is deferred, so it runs at each subscription on the subscribing thread. The
     * hash is used only when nothing is cached and the trip must be fetched.
     */
    public Observable<TripDetailsResponse> getTripDetails(final String metatagTripId, final String queryTripHash) {
        // serve the cached trip when there is one, otherwise fetch it from the server
        return Observable.defer(() -> {
            TripDetailsResponse trip = tripDetailsDbDelegate.getTrip(metatagTripId);
            if (trip == null) {
                return refreshTripDetails(metatagTripId, queryTripHash);
            } else {
                return Observable.just(trip);
            }
        });
    }

    public Observable<TripDetailsResponse> refreshTripDetails(String tripId) {
        return refreshTripDetails(tripId, null);
    }

    /**
     * A non-empty hash is sent as query filter "h"; with a null or empty hash no filters are sent.
     * Notes are fetched before the save step, so saveTripIfAccessible receives whatever response
     * the notes downloader emits.
     */
    public Observable<TripDetailsResponse> refreshTripDetails(final String metatagTripId, String queryTripHash) {
        final Map<String, String> filters = new HashMap<>();
        if (!TextUtils.isEmpty(queryTripHash)) {
            filters.put("h", queryTripHash);
        }
        // A fresh syncer is created each time this method is called, when the chain is assembled
        // rather than when it is subscribed.
        final BoardingPassSyncer boardingPassSyncer = BoardingPassSyncer.newInstance(getContext());

        // Steps run in this order: fetch, notes, save, forwarded-email flag, boarding passes,
        // receipts. A failure at any step skips the later ones, and the save has already happened
        // by the time boarding passes and receipts are processed.
        return service.getTrip(metatagTripId, filters)
                .doOnError(throwable -> deleteTripIfNotFound(metatagTripId, throwable))
                .flatMap(notesRepository::downloadTripNotes)
                .doOnSuccess(this::saveTripIfAccessible)
                .doOnSuccess(this::updateUserHasForwardedEmailsFlag)
                .flatMapObservable(boardingPassSyncer::processBoardingPass)
                .flatMap(this::downloadEventsBookingsReceipts);
    }
    //endregion

    //region public functions for Trip Shares and Trip Merging and Trip Editing
    public String extractTripDetailId(List<TripDetails> confirmationCodeTrips, boolean extractFirstMergedTrip) {
        // extractFirstMergedTrip selects the owner-or-last fallback; otherwise only an owned trip
        // is chosen. When no trip is chosen the result is an empty string, never null.
        final TripDetails trip = extractFirstMergedTrip ? extractOwnerTripIfPossible(confirmationCodeTrips) : extractOnlyOwnerTrip(confirmationCodeTrips);
        if (trip != null) {
            return trip.getEncodedTripId();
        } else {
            return "";
        }
    }

    /**
     * True when every share has a non-empty encoded uid; an empty share list also gives true.
     */
    public boolean isTripSharesHaveEncodedUids(TripDetails tripDetails) {
        for (TripShare tripShare : tripDetails.getTripShares()) {
            if (TextUtils.isEmpty(tripShare.getEncodedUid())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Remove trip manager item on server, and clear trip detail and trip item cache
     */
    public Single<TripSummariesAndDetailsResponse> deleteTrip(String tripId) {
        // The trip id is sent in a map under the key "encodedTripId".
        final Map<String, String> deleteTripInfoMap = new HashMap<>();
        deleteTripInfoMap.put("encodedTripId", tripId);
        return service.deleteTrip(deleteTripInfoMap)
                .doOnSuccess(this::saveUpdatedTripsSummariesList)
                .doOnSuccess(response -> clearTripDetailsAfterDelete(tripId, response));
    }

    /**
     * Notes are downloaded for the merged response before it is saved under the destination id.
     */
    public Single<TripSummariesAndDetailsResponse> mergeTrip(String destinationTripId, String sourceTripId) {
        return service.mergeTrip(destinationTripId, sourceTripId)
                .flatMap(notesRepository::downloadTripNotes)
                .doOnSuccess(response -> saveMergedTrip(destinationTripId, response));
    }

    /**
     * Get open graph response using the url
     */
    public Single<TripNoteLink> getOpenGraphDataForNotes(String url, int openGraphId) {
        // The caller's openGraphId is passed through unchanged into the resulting link.
        return service.getOpenGraphData(url)
                .map(openGraphResponse -> openGraphResponse.toTripNoteLink(openGraphId));
    }

    /**
     * All three steps run only after the call succeeds: summaries are written, then the edited
     * details, then summaries again, each guarded by isSuccess.
     */
    public Single<TripSummariesAndDetailsResponse> editTrip(Map<String, String> params) {
        return service.editTrip(params)
                .doOnSuccess(this::saveUpdatedTripsSummariesList)
                .doOnSuccess(this::saveEditedTrip)
                .doOnSuccess(this::saveTripSummaries);
    }

    /**
     * The local copy is changed only after the server accepted the edit, using the note the server
     * returned.
     */
    public Single<TripNote> editTripNote(final String encodedTripId, String encodedTripNoteId, TripNote tripNote) {
        return service.editTripNote(encodedTripId, encodedTripNoteId, tripNote)
                .doOnSuccess(this::saveEditedTripNote);
    }

    /**
     * The server-returned note, which carries its assigned identity, is what gets cached.
     */
    public Single<TripNote> createNewTripNote(final String encodedTripId, TripNote tripNote) {
        return service.createTripNote(encodedTripId, tripNote)
                .doOnSuccess(this::saveTripNoteLocally);
    }

    /**
     * The local note is removed by note id only after the server call completes.
     */
    public Completable deleteTripNote(final String encodedTripId, String encodedTripNoteId) {
        return service.deleteTripNote(encodedTripId, encodedTripNoteId)
                .doOnComplete(() -> deleteTripNoteLocally(encodedTripNoteId));
    }

    /**
     * Touches only local storage: the server is not called and the last-updated time is not
     * stamped.
     */
    public Completable deleteTripLocally(String tripId) {
        return Completable.fromAction(() -> deleteTripFromAllCaches(tripId));
    }
    //endregion

    //region public functions for Trip member list
    public Single<Boolean> hideSharedTrip(final String tripDetailId) {
        // A signed-in user hides the trip on the server, and the result is the server's success
        // flag. Otherwise the trip is only removed locally and the result is always true.
        final User user = loginController.getCurrentUser();
        if (user != null && user.isSignedIn()) {
            return service.hideSharedTrip(tripDetailId)
                    .doOnSuccess(this::saveUpdatedTripsSummariesList)
                    .doOnSuccess(response -> clearTripDetailsAfterHide(tripDetailId, response))
                    .map(TripsResponse::isSuccess);
        } else {
            return deleteSharedTripFromDisc(tripDetailId);
        }
    }
    //endregion

    //region public functions to access current data
    public Single<Boolean> isTripCached(String tripParam) {
        return Single.fromSupplier(() -> queryTripCached(tripParam));
    }

    public Single<List<TripDetails>> getAllUpcomingTripsDetails() {
        return tripDetailsDbDelegate.getAllUpcomingTripsSingle();
    }

    public TripDetailsDatabaseDelegate getTripDetailsDbDelegate() {
        return tripDetailsDbDelegate;
    }

    public TripSummaryDatabaseDelegate getTripSummaryDbDelegate() {
        return tripSummaryDbDelegate;
    }

    public Context getContext() {
        return context;
    }
    //endregion

    //region public functions for Trips sync
    public Single<List<String>> getUpdatedUpcomingTripsIds(List<TripSummary> apiTripSummaries) {
        // Each summary triggers a synchronous database read inside isUpcomingTripUpdated on the
        // subscribing thread. The ids keep the input order.
        return Observable.fromIterable(apiTripSummaries)
                .filter(this::isUpcomingTripUpdated)
                .map(TripSummary::getEncodedTripId)
                .toList();
    }
    //endregion

    //region public functions to extract data from the trips
    public Observable<TransitDetails> getTripUpcomingFlights(TripDetailsResponse tripDetails) {
        // Emits every TransitDetails event of the trip in list order, with no date check.
        return Observable.fromIterable(tripDetails.getTrip().getEventDetails())
                .filter(details -> details instanceof TransitDetails)
                .ofType(TransitDetails.class);
    }

    /**
     * single("") yields an empty string when no matching event is found and fails when more than
     * one is emitted.
     */
    public Single<String> getFlightLegCheckInUrl(String tripId, long eventId, int flightLegNumber) {
        return getFlightLegDetails(tripId, eventId, flightLegNumber)
                .map(TransitLeg::getCheckinUrl)
                .single("");
    }

    /**
     * Uses the city name derived from the last segment's raw arrival address when there is one,
     * and otherwise the arrival place's name.
     */
    public String getFlightLegDestinationName(TransitLeg transitLeg) {
        final Place lastPlace = transitLeg.getLastSegment().getArrivalPlace();
        return lastPlace.getRawAddress() != null ? TripCommonUtils.getFlightCityName(lastPlace.getRawAddress()) : lastPlace.getName();
    }

    /**
     * Reads through getTripDetails, so the cached trip is used when present. The leg index is
     * zero-based, and an out-of-range index reaches the subscriber as an
     * IndexOutOfBoundsException.
     */
    public Observable<TransitLeg> getFlightLegDetails(String tripId, long eventId, int flightLegNumber) {
        return getTripDetails(tripId)
                .flatMap(trip -> Observable.fromIterable(trip.getTrip().getEventDetails()))
                .filter(events -> events.getTripEventId() == eventId)
                .ofType(TransitDetails.class)
                .map(transitDetails -> transitDetails.getLegs().get(flightLegNumber));
    }

    /**
     * A segment that is not a TransitTravelSegment is filtered out, which leaves single("") to
     * return an empty string.
     */
    public Single<String> getFlightSegmentAirlineName(String tripId, long eventId, int flightLegNumber, int flightSegNumber) {
        return getFlightLegDetails(tripId, eventId, flightLegNumber)
                .filter(transitLeg -> transitLeg.getSegments().get(flightSegNumber) instanceof TransitTravelSegment)
                .map(transitLeg -> (TransitTravelSegment) transitLeg.getSegments().get(flightSegNumber))
                .map(TransitTravelSegment::getMarketingCarrierName)
                .single("");
    }

    /**
     * Get back the leg & seg numbers.
     * Example: departureCode - JFK, arrivalCode - TLV, date - 20170914, carrierCode - BA, flightNumber - 171
     *
     * @return a class containing the leg & seg numbers or null
     */
    public LegSegNumbers getLegSegNumbers(TransitDetails transitDetails, String flightInfo) {
        // Legs and then segments are scanned in order, and the first travel segment matching all
        // five groups wins, with zero-based indices. For example, a departure date formatted as
        // yyyy-MM-dd has its dashes removed to give the eight digits it is compared with.
        // Non-matching input or no matching segment gives null.
        final Matcher matcher = DEEPLINK_FLIGHT_INFO_PATTERN.matcher(flightInfo);
        if (matcher.matches()) {
            final String departureCode = matcher.group(1);
            final String arrivalCode = matcher.group(2);
            final String date = matcher.group(3);
            final String carrierCode = matcher.group(4);
            final String flightNumber = matcher.group(5);

            for (int legNumber = 0; legNumber < transitDetails.getLegs().size(); legNumber++) {
                TransitLeg leg = transitDetails.getLegs().get(legNumber);

                for (int segNumber = 0; segNumber < leg.getSegments().size(); segNumber++) {
                    if (leg.getSegments().get(segNumber) instanceof TransitTravelSegment) {
                        TransitTravelSegment currentSeg = (TransitTravelSegment) leg.getSegments().get(segNumber);
                        // The formatter is built anew for each travel segment.
                        String currentSegDepartureDate = DateTimeFormatter.ofPattern(API_DATE_FORMAT).format(currentSeg.getDepartureDate()).replace("-", "");

                        if (departureCode.equals(currentSeg.getDepartureAirportCode()) &&
                                arrivalCode.equals(currentSeg.getArrivalAirportCode()) &&
                                date.equals(currentSegDepartureDate) &&
                                carrierCode.equals(currentSeg.getMarketingAirlineCode()) &&
                                flightNumber.equals(currentSeg.getMarketingCarrierNumber())
                        ) {
                            return new LegSegNumbers(legNumber, segNumber);
                        }
                    }
                }
            }
        }
        return null;
    }
    //endregion

    //region Flight Tracker
    public Maybe<EventDetails> getTripEventDetails(final String encodedTripId, final long eventId) {
        // singleElement completes empty when no event has this id and signals an error when more
        // than one does.
        return getTripDetails(encodedTripId)
                .flatMap(trip -> Observable.fromIterable(trip.getTrip().getEventDetails()))
                .filter(events -> events.getTripEventId() == eventId)
                .singleElement();
    }

    /**
     * Returns the last listed trip whose id differs from the original, or null when every trip has
     * the original id or the list is empty.
     */
    public TripDetails getNewTripDetailsAfterEventMoved(TripEventMoveResponse response, String originalTrip) {
        TripDetails newTrip = null;
        for (TripDetails trip : response.getTrips()) {
            if (!trip.getEncodedTripId().equals(originalTrip)) {
                newTrip = trip;
            }
        }
        return newTrip;
    }
    //endregion

    //region Tracking
    public void trackEventCreated(String label) {
        // All three tracking calls use the category "trips" with a fixed action and the caller's
        // label.
        trackingManager.trackGAEvent("trips", "event-created", label);
    }

    public void trackTripCreated(String label) {
        trackingManager.trackGAEvent("trips", "trip-created", label);
    }

    public void trackEventUpdated(String label) {
        trackingManager.trackGAEvent("trips", "event-updated", label);
    }
    //endregion

    public TripDetailsResponse trackTripDetailSilentNotification(TripDetailsResponse oldTripDetailsResponse, TripDetailsResponse newTripDetailsResponse) {
        // Only a non-null successful new response is tracked, and its trip id is first removed
        // from the silent-notification set in preferences. A null old response counts as a new
        // trip; otherwise changes are compared. The new response is always returned, so this can
        // sit in a map step.
        if (newTripDetailsResponse != null && newTripDetailsResponse.isSuccess()) {
            TripsPreferences.removeTripsUpdatedFromSilentNotification(context.getApplicationContext(), newTripDetailsResponse.getTrip().getEncodedTripId());
            if (oldTripDetailsResponse == null) {
                trackTripDetailCreatedSilentNotification(newTripDetailsResponse);
            } else {
                trackTripDetailUpdatedSilentNotification(newTripDetailsResponse, oldTripDetailsResponse);
            }

        }
        return newTripDetailsResponse;
    }

    /**
     * trip-created is labelled with the first event's created type, then one event-created is sent
     * per event created or modified by the current user. An empty event list tracks nothing, not
     * even trip-created.
     */
    private void trackTripDetailCreatedSilentNotification(TripDetailsResponse newTripDetailsResponse) {
        if (!CollectionUtils.isEmpty(newTripDetailsResponse.getTrip().getEventDetails())) {
            trackTripCreated(newTripDetailsResponse.getTrip().getEventDetails().get(0).getCreatedType().getLabel());
            for (EventDetails eventDetails : newTripDetailsResponse.getTrip().getEventDetails()) {
                if (eventDetails.isCreatedOrModifiedByCurrentUser()) {
                    trackEventCreated(eventDetails.getCreatedType().getLabel());
                }
            }
        }
    }

    /**
     * Runs only when the new modification timestamp is strictly greater. Among the current user's
     * events, one that existed before with a later modified date sends event-updated, and one
     * absent before sends event-created. For example, old id 5 at 100 and new id 5 at 120 gives
     * updated, and new id 7 gives created. Removed events are not tracked.
     */
    private void trackTripDetailUpdatedSilentNotification(TripDetailsResponse newTripDetailsResponse, TripDetailsResponse oldTripDetailsResponse) {

        if (newTripDetailsResponse.getTrip().getModificationTimestamp() > oldTripDetailsResponse.getTrip().getModificationTimestamp()) {
            List<EventDetails> newEventDetails = newTripDetailsResponse.getTrip().getEventDetails();
            List<EventDetails> oldEventDetails = oldTripDetailsResponse.getTrip().getEventDetails();

            if (!CollectionUtils.isEmpty(newEventDetails)) {
                // previous events keyed by their trip event id
                LongSparseArray<EventDetails> eventDetailsMap = new LongSparseArray<>();
                if (!CollectionUtils.isEmpty(oldEventDetails)) {
                    for (EventDetails eventDetails : oldEventDetails) {
                        eventDetailsMap.put(eventDetails.getTripEventId(), eventDetails);
                    }
                }
                for (EventDetails eventDetails : newEventDetails) {
                    if (eventDetails.isCreatedOrModifiedByCurrentUser()) {
                        EventDetails oldEventDetails1 = eventDetailsMap.get(eventDetails.getTripEventId());
                        if (oldEventDetails1 != null) {
                            if (eventDetails.getModifiedDate() > oldEventDetails1.getModifiedDate()) {
                                trackEventUpdated(eventDetails.getCreatedType().getLabel());
                            }
                        } else {
                            trackEventCreated(eventDetails.getCreatedType().getLabel());
                        }
                    }
                }
            }

        }
    }

    /**
     * Only an owner's trip is checked. The first event that is not isWhisky and has a non-empty
     * receipt action sets the flag to true, and this method never sets it back to false.
     */
    private void updateUserHasForwardedEmailsFlag(TripDetailsResponse tripDetailsResponse) {
        final Permissions permissions = tripDetailsResponse.getTrip().getPermissions();
        if (permissions != null && permissions.isOwner()) {
            final List<EventDetails> eventDetails = tripDetailsResponse.getTrip().getEventDetails();
            if (CollectionUtils.isEmpty(eventDetails)) return;

            for (EventDetails eventDetail : eventDetails) {
                if (!eventDetail.isWhisky() &&
                        eventDetail.getBookingDetail() != null &&
                        !TextUtils.isEmpty(eventDetail.getBookingDetail().getReceiptAction())) {
                    TripsPreferences.setUserHasForwardedEmail(KAYAK.getApp().getApplicationContext(), true);
                    break;
                }
            }
        }
    }
}
