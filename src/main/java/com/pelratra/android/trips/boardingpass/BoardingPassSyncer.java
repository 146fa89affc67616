/*
 * Syncs boarding passes for a trip's flight segments and tells the user about new or changed ones.
 * processBoardingPass walks the trip's event details down to each transit travel segment and
 * fetches every referenced boarding pass from the remote API. It keeps only passes that the local
 * Room store lacks, or holds in an older or different form, then records a summary of each and
 * writes the pass to the store. The collected summaries then pick one of three notification
 * shapes: a single pass, several passes on one segment, or passes across several segments. The
 * Room store is the shared state: every comparison reads it, so each summary must be built before
 * the write that follows.
 */
package com.pelratra.android.trips.boardingpass;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.pelratra.android.core.CacheResult;
import com.pelratra.android.core.net.ServiceFactory;
import com.pelratra.android.core.util.CollectionUtils;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.features.FeaturesManager;
import com.pelratra.android.push.NotificationChannelType;
import com.pelratra.android.push.NotificationHelper;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.boardingpass.model.BoardingPassInfo;
import com.pelratra.android.trips.database.room.flighttracker.RoomSegmentsStore;
import com.pelratra.android.trips.details.TripDetailsActivity;
import com.pelratra.android.trips.tracking.TripsTracker;
import com.pelratra.android.trips.models.boardingpass.BoardingPass;
import com.pelratra.android.trips.models.boardingpass.BoardingPassSegment;
import com.pelratra.android.trips.models.details.TripDetailsResponse;
import com.pelratra.android.trips.models.details.events.EventDetails;
import com.pelratra.android.trips.models.details.events.TransitDetails;
import com.pelratra.android.trips.models.details.events.TransitLeg;
import com.pelratra.android.trips.models.details.events.TransitSegment;
import com.pelratra.android.trips.models.details.events.TransitSegmentBoardingPass;
import com.pelratra.android.trips.models.details.events.TransitTravelSegment;
import com.pelratra.android.trips.network.api.BoardingPassApi;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The constructor is private, so instances come from newInstance; each one owns its own API
 * service and Room store built from the given context.
 */
public class BoardingPassSyncer {

    /**
     * Remote API, used here only to fetch single boarding passes by id.
     */
    private final BoardingPassApi service;
    /**
     * Local store that is read to decide whether a fetched pass is new or changed, and written
     * with the processed pass; every comparison in this class depends on its content at the moment
     * of the call.
     */
    private final RoomSegmentsStore tripDetailsDbDelegate;

    /**
     * Used for string resources, pending intents and posting notifications.
     */
    private final Context context;

    private BoardingPassSyncer(Context context) {
        service = ServiceFactory.newService(BoardingPassApi.class);
        tripDetailsDbDelegate = new RoomSegmentsStore(context);
        this.context = context;
    }

    /**
     * Collects the boarding pass ids that a segment references, in the segment's order, into a new
     * list; the list is empty rather than null when the segment has no passes.
     */
    public static List<String> getBoardingPasses(TransitSegment transitSegment) {
        List<String> boardingPassIds = new ArrayList<>();
        if (!CollectionUtils.isEmpty(transitSegment.getBoardingPasses())) {
            for (TransitSegmentBoardingPass boardingPass : transitSegment.getBoardingPasses()) {
                boardingPassIds.add(boardingPass.getBoardingPassId());
            }
        }
        return boardingPassIds;
    }

    private Context getContext() {
        return context;
    }

    /**
     * Flattens event details into travel segments: non-transit events are dropped, each transit's
     * legs and then each leg's segments are expanded in order, and only segments of the travel
     * subtype are kept. processBoardingPass applies it through compose.
     */
    private ObservableSource<TransitTravelSegment> getTransitTravelSegments(Observable<EventDetails> observable) {
        return observable.ofType(TransitDetails.class)
                .flatMapIterable(TransitDetails::getLegs)
                .flatMapIterable(TransitLeg::getSegments)
                .ofType(TransitTravelSegment.class);
    }

    /**
     * An empty list posts nothing; this guard also keeps showNotification from reading the first
     * element of an empty list.
     */
    private void broadcastBoardingPassesSaved(List<BoardingPassInfo> boardingPassInfoList, String tripId, String title) {
        if (!CollectionUtils.isEmpty(boardingPassInfoList)) {
            showNotification(getContext(), boardingPassInfoList, tripId, title);
        }
    }

    /**
     * A pass survives the filter in downloadAndSaveBoardingPasses if the store lacks it or holds
     * an older creation time, or if the stored copy with the same id differs in content.
     */
    private boolean isNewOrUpdatedBoardingPass(BoardingPass boardingPass) throws Throwable {
        return isNewBoardingPass(boardingPass) || isBoardingPassUpdated(boardingPass);
    }

    /**
     * True when at least one summary is marked updated, and false for an empty list; it picks
     * between the "new" and "updated" wording.
     */
    private boolean containsUpdatedBoardingPasses(List<BoardingPassInfo> boardingPassInfoList) {
        boolean containsUpdatedBoardingPasses = false;
        for (BoardingPassInfo boardingPassInfo : boardingPassInfoList) {
            containsUpdatedBoardingPasses |= boardingPassInfo.isUpdated;
        }
        return containsUpdatedBoardingPasses;
    }

    /**
     * Used when the passes span more than one segment: a tap opens the trip details screen, and
     * the message carries the pass count and the trip title. For example, three passes across two
     * segments give a count of 3.
     */
    private void createMultipleBoardingPassesMultipleSegmentsNotification(Context context, String tripId, int numBoardingPasses, String tripTitle, boolean containsUpdatedBoardingPass) {
        Intent intent = TripDetailsActivity.newIntent(context, tripId, -1);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The request code is the trip id's hash, so with FLAG_UPDATE_CURRENT a later notification
        // for the same trip and the same target screen reuses the pending intent and replaces its
        // extras; FLAG_IMMUTABLE stops the receiver from altering it.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, tripId.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        if (containsUpdatedBoardingPass) {
            createNotification(context, tripId, context.getString(R.string.TRIPS_BOARDING_PASSES_UPDATED_NOTIFICATION_TITLE),
                    context.getString(R.string.TRIPS_BOARDING_PASSES_UPDATED_NOTIFICATION_MESSAGE_MULTIPLE_BOARDINGPASSES_MULTIPLE_FLIGHTS, numBoardingPasses, tripTitle), pendingIntent);
        } else {
            createNotification(context, tripId, context.getString(R.string.TRIPS_BOARDING_PASSES_NOTIFICATION_TITLE),
                    context.getString(R.string.TRIPS_BOARDING_PASSES_NOTIFICATION_MESSAGE_MULTIPLE_BOARDINGPASSES_MULTIPLE_FLIGHTS, numBoardingPasses, tripTitle), pendingIntent);
        }
    }

    /**
     * Several passes on one segment: a tap opens the boarding pass screen with all their ids and
     * the segment's airport codes, and the message names the destination.
     */
    private void createMultipleBoardingPassesSingleSegmentNotification(Context context, String tripId, List<String> boardingPassId,
                                                                       String startIataCode, String endIataCode, String destinationName,
                                                                       boolean containsUpdatedBoardingPass) {
        Intent intent = BoardingPassActivity.getBoardingPassActivityIntentForNotification(context, boardingPassId, startIataCode, endIataCode);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, tripId.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        if (containsUpdatedBoardingPass) {
            createNotification(context, tripId, context.getString(R.string.TRIPS_BOARDING_PASSES_UPDATED_NOTIFICATION_TITLE),
                    context.getString(R.string.TRIPS_BOARDING_PASSES_UPDATED_NOTIFICATION_MESSAGE_MULTIPLE_BOARDINGPASSES_SINGLE_FLIGHT, destinationName), pendingIntent);
        } else {
            createNotification(context, tripId, context.getString(R.string.TRIPS_BOARDING_PASSES_NOTIFICATION_TITLE),
                    context.getString(R.string.TRIPS_BOARDING_PASSES_NOTIFICATION_MESSAGE_MULTIPLE_BOARDINGPASSES_SINGLE_FLIGHT, destinationName), pendingIntent);
        }
    }

    /**
     * Posts nothing unless the trips feature is on and the no-personal-data server feature is off;
     * the callers choose the title, message and tap target.
     */
    private void createNotification(Context context, String tripId, String title, String message, PendingIntent pendingIntent) {
        if (FeaturesManager.get().Feature_Trips() && !FeaturesManager.get().Feature_Server_NoPersonalData()) {
            // The id depends only on the trip, so a newer notification replaces the older one
            String notificationTag = String.format(Locale.getDefault(), "BoardingPass %1$d", tripId.hashCode());
            // The int id is the hash of the tag string: a trip hash of 42 yields the tag
            // "BoardingPass 42", and that string's hashCode becomes the id.
            int notificationId = notificationTag.hashCode();

            NotificationCompat.Builder builder = NotificationHelper.getDefaultBuilder(context, NotificationChannelType.CHANNEL_TRIPS, title, message, R.drawable.ic_trip_boardingpass_qrcode_small);
            builder.setContentIntent(pendingIntent);
            // Auto-cancel dismisses the notification once the user taps it.
            builder.setAutoCancel(true);
            NotificationManagerCompat.from(context).notify(notificationId, builder.build());
        }
    }

    /**
     * A single pass opens the same screen as the single-segment case, with one id and singular
     * wording.
     */
    private void createSingleBoardingPassNotification(Context context, String tripId, List<String> boardingPassId,
                                                      String startIataCode, String endIataCode, String destinationName,
                                                      boolean containsUpdatedBoardingPass) {
        Intent intent = BoardingPassActivity.getBoardingPassActivityIntentForNotification(context, boardingPassId, startIataCode, endIataCode);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, tripId.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        if (containsUpdatedBoardingPass) {
            createNotification(context, tripId, context.getString(R.string.TRIPS_BOARDING_PASS_UPDATED_NOTIFICATION_TITLE),
                    context.getString(R.string.TRIPS_BOARDING_PASS_UPDATED_NOTIFICATION_MESSAGE_SINGLE_BOARDINGPASS, destinationName), pendingIntent);
        } else {
            createNotification(context, tripId, context.getString(R.string.TRIPS_BOARDING_PASS_NOTIFICATION_TITLE),
                    context.getString(R.string.TRIPS_BOARDING_PASS_NOTIFICATION_MESSAGE_SINGLE_BOARDINGPASS, destinationName), pendingIntent);
        }
    }

    /**
     * Fetches every pass id on the segment through flatMapSingle, so requests may overlap and
     * results arrive in completion order, not id order; one failed fetch errors the whole stream.
     * A segment with no ids gives an empty stream.
     */
    private Observable<BoardingPassInfo> downloadAndSaveBoardingPasses(TransitTravelSegment segment) {
        List<String> boardingPassIdList = getBoardingPasses(segment);
        if (!CollectionUtils.isEmpty(boardingPassIdList)) {
            return Observable.fromIterable(boardingPassIdList)
                    .flatMapSingle(this::getBoardingPass)
                    .filter(this::isNewOrUpdatedBoardingPass)
                    .map(bp -> {
                        // The summary must be built before the save: isBoardingPassUpdated
                        // compares against the stored copy, and after the save that copy equals
                        // the fetched pass, so the update flag would always read false.
                        BoardingPassInfo boardingPassInfo = createBoardingPassInfo(segment, bp);
                        saveBoardingPassForSegment(segment, bp);
                        return boardingPassInfo;
                    });
        }

        return Observable.empty();
    }

    private void saveBoardingPassForSegment(TransitTravelSegment segment, BoardingPass boardingPass) throws Throwable {
        saveBoardingPass(boardingPass, segment);
    }

    /**
     * Keeps list order; used to open all passes of one segment together.
     */
    private List<String> extractBoardingPassesIds(List<BoardingPassInfo> boardingPassInfoList) {
        List<String> boardingPassIds = new ArrayList<>();
        for (BoardingPassInfo boardingPassInfo : boardingPassInfoList) {
            boardingPassIds.add(boardingPassInfo.encodedId);
        }
        return boardingPassIds;
    }

    /**
     * Returns the first non-empty arrival city name, and if none has one, falls back to the last
     * entry's arrival airport code. For example, cities "", "Rome", "Milan" give "Rome"; all
     * cities empty with a last code of "FCO" gives "FCO". The only caller passes two or more
     * entries, so the last-index lookup stays in range.
     */
    private String extractValidArrivalCityName(List<BoardingPassInfo> boardingPassInfoList) {
        for (BoardingPassInfo boardingPassInfo : boardingPassInfoList) {
            String arrivalCityName = boardingPassInfo.arrivalCityName;
            if (!StringUtils.isEmpty(arrivalCityName)) {
                return arrivalCityName;
            }
        }

        return boardingPassInfoList.get(boardingPassInfoList.size() - 1).arrivalAirportCode;
    }

    /**
     * The segment supplies the airport codes and departure time, and the pass supplies its id and
     * arrival city; the updated flag reflects the store before this pass is written.
     */
    private BoardingPassInfo createBoardingPassInfo(TransitTravelSegment segment, BoardingPass boardingPass) throws Throwable {
        boolean isBoardingPassUpdated = isBoardingPassUpdated(boardingPass);
        return new BoardingPassInfo(boardingPass.getEncodedId(), segment.getDepartureAirportCode(), segment.getArrivalAirportCode(),
                boardingPass.getArrivalCityName(), segment.getDepartureTimestamp(), isBoardingPassUpdated);
    }

    /**
     * Looks up a stored pass by trip id and segment airport codes and returns the store's result
     * unchanged.
     */
    private CacheResult getBoardingPassFromDbForSegment(String tripId, String departureCode, String arrivalCode) throws Throwable {
        return tripDetailsDbDelegate.getBoardingPassForSegment(tripId, departureCode, arrivalCode);
    }

    /**
     * A pass counts as updated when a stored copy exists under the same encoded id and is not
     * equal to the fetched one, so BoardingPass equality decides what counts as a change. A pass
     * with no stored copy is never updated.
     */
    private boolean isBoardingPassUpdated(BoardingPass boardingPass) {
        CacheResult<BoardingPass> existingBoardingPass = tripDetailsDbDelegate.getBoardingPass(boardingPass.getEncodedId());
        return !existingBoardingPass.isEmpty() &&
                existingBoardingPass.get().getEncodedId().equals(boardingPass.getEncodedId()) &&
                !existingBoardingPass.get().equals(boardingPass);
    }

    /**
     * A pass counts as new when nothing is stored under its id, or when the fetched pass has a
     * strictly later creation time; an equal creation time is not new.
     */
    private boolean isNewBoardingPass(BoardingPass boardingPass) {
        CacheResult<BoardingPass> existingBoardingPass = tripDetailsDbDelegate.getBoardingPass(boardingPass.getEncodedId());
        if (existingBoardingPass.isEmpty()) {
            return true;
        }

        return boardingPass.getCreationDateTime() > existingBoardingPass.get().getCreationDateTime();
    }

    /**
     * Compares every entry against the first with BoardingPassInfo.isSameSegment; a one-entry list
     * gives true, and an empty list would fail at get(0). showNotification calls it only with two
     * or more entries.
     */
    private boolean isSameSegment(List<BoardingPassInfo> boardingPassInfoList) {
        BoardingPassInfo boardingPassInfo = boardingPassInfoList.get(0);
        for (int i = 1; i < boardingPassInfoList.size(); i++) {
            if (!boardingPassInfo.isSameSegment(boardingPassInfoList.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Hands over the trip's encoded id and name; an empty list posts nothing.
     */
    private void notifyBoardingPassesSaved(TripDetailsResponse response, List boardingPasses) throws Throwable {
        broadcastBoardingPassesSaved(boardingPasses, response.getTrip().getEncodedTripId(), response.getTrip().getTripName());
    }

    /**
     * Looks up one segment by leg position and segment position; out-of-range indexes throw
     * IndexOutOfBoundsException from List.get.
     */
    public static List<String> getBoardingPasses(int legIndex, int segmentIndex, TransitDetails details) {
        TransitLeg transitLeg = details.getLegs().get(legIndex);
        TransitSegment transitSegment = transitLeg.getSegments().get(segmentIndex);
        return getBoardingPasses(transitSegment);
    }

    public static BoardingPassSyncer newInstance(Context context) {
        return new BoardingPassSyncer(context);
    }

    /**
     * Picks the notification shape. One summary goes to the single-pass form with its own city
     * name. Several summaries on one segment share the first entry's airport codes. Otherwise the
     * multi-segment form is used. For example, two passes for the same flight take the second
     * branch. Needs a non-empty list.
     */
    private void showNotification(Context context, List<BoardingPassInfo> boardingPassInfoList, String tripId, String tripTitle) {
        BoardingPassInfo boardingPassInfo = boardingPassInfoList.get(0);
        if (boardingPassInfoList.size() == 1) {
            createSingleBoardingPassNotification(context, tripId, Collections.singletonList(boardingPassInfo.encodedId), boardingPassInfo.departureAirportCode,
                    boardingPassInfo.arrivalAirportCode, boardingPassInfo.arrivalCityName, boardingPassInfo.isUpdated);
        } else if (isSameSegment(boardingPassInfoList)) {
            createMultipleBoardingPassesSingleSegmentNotification(context, tripId, extractBoardingPassesIds(boardingPassInfoList), boardingPassInfo.departureAirportCode,
                    boardingPassInfo.arrivalAirportCode, extractValidArrivalCityName(boardingPassInfoList), containsUpdatedBoardingPasses(boardingPassInfoList));
        } else {
            createMultipleBoardingPassesMultipleSegmentsNotification(context, tripId, boardingPassInfoList.size(), tripTitle, containsUpdatedBoardingPasses(boardingPassInfoList));
        }
    }

    /**
     * Fetches from the remote API only; nothing is cached or stored here.
     */
    public Single<BoardingPass> getBoardingPass(String boardingPassId) {
        return service.getBoardingPass(boardingPassId);
    }

    /**
     * fromSupplier defers the database read until subscription, so the subscriber's scheduler
     * decides which thread runs it.
     */
    public Single<CacheResult<BoardingPass>> getBoardingPassFromCacheWithSegment(String tripId, String departureCode, String arrivalCode) {
        return Single.fromSupplier(() -> getBoardingPassFromDbForSegment(tripId, departureCode, arrivalCode));
    }

    /**
     * On success this emits the given response exactly once, whether or not any passes were found;
     * only a fetch or store error changes the outcome.
     */
    public ObservableSource<TripDetailsResponse> processBoardingPass(TripDetailsResponse response) {
        List<EventDetails> eventDetails = response.getTrip().getEventDetails();
        // A trip with no events skips all fetching and posts no notification.
        if (CollectionUtils.isEmpty(eventDetails)) {
            return Observable.just(response);
        }

        // toList emits even an empty list, so doOnSuccess runs every time and posts any
        // notification before the response goes downstream; first(response) then turns the single
        // re-emitted response back into one value.
        return Observable.fromIterable(eventDetails)
                .compose(this::getTransitTravelSegments)
                .flatMap(this::downloadAndSaveBoardingPasses)
                .filter(BoardingPassInfo::shouldNotify)
                .toList()
                .doOnSuccess(boardingPasses -> notifyBoardingPassesSaved(response, boardingPasses))
                .flatMapObservable(boardingPasses -> Observable.just(response))
                .first(response)
                .toObservable();
    }

    /**
     * Tracking runs before the write, because afterwards isNewBoardingPass would compare against
     * the pass just stored. Segments that match the travel segment get a flight status id, the
     * others are kept unchanged, and the rebuilt segment list is what gets stored.
     */
    public void saveBoardingPass(BoardingPass boardingPass, TransitTravelSegment segment) {
        if (isNewBoardingPass(boardingPass)) {
            TripsTracker.trackBoardingPassCreated();
        } else {
            TripsTracker.trackBoardingPassUpdated();
        }

        List<BoardingPassSegment> boardingPassSegments = boardingPass.getSegments();
        List<BoardingPassSegment> processedSegments = new ArrayList<>();

        for (BoardingPassSegment boardingPassSegment : boardingPassSegments) {
            if (boardingPassSegment.matchesTravelSegment(segment)) {
                // Dashes are removed from the flight date before the key is built, so a date in
                // YYYY-MM-DD form is passed as YYYYMMDD.
                String flightStatusId = segment.getFlightTrackerKey(boardingPassSegment.getDateOfFlight().replace("-", ""));
                boardingPassSegment.setFlightStatusId(flightStatusId);
            }
            processedSegments.add(boardingPassSegment);
        }

        boardingPass.setSegments(processedSegments);
        tripDetailsDbDelegate.saveBoardingPass(boardingPass);
    }

}
