/*
 * Sends trip-event edits, deletions, traveler changes and moves to TripEditService, and writes
 * successful results to the local trip summary and detail stores. Every details save is followed
 * by onNewTripDetailsSave, which schedules check-in notifications and stamps the last-updated
 * time. These writes sit in doOnSuccess. They run on the caller's subscription scheduler before
 * the caller sees the result, and an exception from a save turns the Single into an error.
 * editEvent and editEventTravelers only return the response; editEventAndCache, the deletes and
 * the moves also store it. The service is resolved from Koin on each call.
 */
package com.pelratra.android.trips.events.editing;

import android.content.Context;
import android.text.TextUtils;

import com.pelratra.android.trips.database.TripDetailsDatabaseDelegate;
import com.pelratra.android.trips.database.TripSummaryDatabaseDelegate;
import com.pelratra.android.trips.checkin.AssistedCheckInLocalNotificationReceiver;
import com.pelratra.android.trips.preferences.TripsPreferences;
import com.pelratra.android.trips.events.editing.network.EditRequest;
import com.pelratra.android.trips.events.editing.network.TripEditService;
import com.pelratra.android.trips.events.editing.views.TravelerEditPayload;
import com.pelratra.android.trips.util.TripDateUtils;
import com.pelratra.android.trips.model.responses.TripEventMoveResponse;
import com.pelratra.android.trips.models.details.TripDetailsResponse;
import com.pelratra.android.trips.models.details.events.TransitDetails;
import com.pelratra.android.trips.models.details.events.TransitLeg;
import com.pelratra.android.trips.models.details.events.TransitTravelSegment;
import com.pelratra.android.trips.network.responses.TripSummariesAndDetailsResponse;
import com.pelratra.android.trips.util.TripsParamMap;

import java.time.LocalTime;

import io.reactivex.rxjava3.core.Single;

import java.util.HashMap;
import java.util.Map;

public class TripEventEditRepository {
    /**
     * Used only for notification scheduling and the last-updated preference.
     */
    private final Context appContext;
    private final TripSummaryDatabaseDelegate tripSummaryDatabaseDelegate;
    private final TripDetailsDatabaseDelegate tripDetailsDatabaseDelegate;

    public TripEventEditRepository(Context appContext, TripSummaryDatabaseDelegate tripSummaryDatabaseDelegate, TripDetailsDatabaseDelegate tripDetailsDatabaseDelegate) {
        this.appContext = appContext;
        this.tripSummaryDatabaseDelegate = tripSummaryDatabaseDelegate;
        this.tripDetailsDatabaseDelegate = tripDetailsDatabaseDelegate;
    }

    /**
     * Stores the returned trip and then runs onNewTripDetailsSave; the leg-delete and edit helpers
     * below take the same two steps.
     */
    private void saveDeletedEventTrip(TripDetailsResponse response) throws Throwable {
        tripDetailsDatabaseDelegate.saveTrip(response);
        onNewTripDetailsSave(response);
    }

    private void saveDeletedLegTrip(TripDetailsResponse response) throws Throwable {
        tripDetailsDatabaseDelegate.saveTrip(response);
        onNewTripDetailsSave(response);
    }

    private void saveEditedEventTrip(TripDetailsResponse response) throws Throwable {
        tripDetailsDatabaseDelegate.saveTrip(response);
        onNewTripDetailsSave(response);
    }

    /**
     * Shared call behind {@link #editEvent(EditRequest)} and {@link #editEventAndCache(EditRequest)}.
     *
     * @param editRequest request model that contains the edit type and request params
     */
    private Single<TripSummariesAndDetailsResponse> editEventInternal(EditRequest editRequest) {
        // Resolves the service from Koin and sends the edit type with the request's parameter map.
        // Both public edit methods unwrap the details from the combined response this returns.
        return org.koin.java.KoinJavaComponent.<TripEditService>get(TripEditService.class).editTripEvent(editRequest.getEditType(), editRequest.getParameters());
    }

    /**
     * Does nothing when the move did not succeed. Otherwise it saves all summaries and the new
     * trip. It then deletes the trip stored under currentTripId when the server removed the old
     * trip, and saves the old trip when it did not. The delete branch only updates the timestamp
     * and schedules no notifications.
     */
    private void saveMovedTrips(String currentTripId, TripEventMoveResponse moveTripEventResponse) throws Throwable {
        if (moveTripEventResponse.isSuccess()) {
            tripSummaryDatabaseDelegate.saveTrips(moveTripEventResponse.getAllSummaries());
            tripDetailsDatabaseDelegate.saveTrip(moveTripEventResponse.getNewTrip());
            onNewTripDetailsSave(moveTripEventResponse.getNewTrip());

            if (moveTripEventResponse.isOldTripDeleted()) {
                tripDetailsDatabaseDelegate.deleteTrip(currentTripId);
                TripsPreferences.setTripsLastUpdatedTimestamp(appContext, System.currentTimeMillis());
            } else {
                tripDetailsDatabaseDelegate.saveTrip(moveTripEventResponse.getOldTrip());
                onNewTripDetailsSave(moveTripEventResponse.getOldTrip());
            }
        }
    }

    /**
     * Builds the edit parameters for one flight segment.
     *
     * @param legIndex index of the leg whose event we need to edit
     * @param segmentIndex index of segment which we need to edit within that leg
     * @return TripsParamMap containing details about the flight to be edited
     */
    public TripsParamMap createEditEventRequestMap(TransitDetails transitDetails, int legIndex, int segmentIndex) {
        TripsParamMap paramMap = new TripsParamMap();
        TransitLeg leg = transitDetails.getLegs().get(legIndex);
        TransitTravelSegment segment = (TransitTravelSegment) leg.getSegments().get(segmentIndex);
        final LocalTime departureTime = TripDateUtils.parseLocalTime(segment.getDepartureTimestamp());
        final LocalTime arrivalTime = TripDateUtils.parseLocalTime(segment.getArrivalTimestamp());

        paramMap.put("confirmationNumber", transitDetails.getConfirmationNumber());
        if (!TextUtils.isEmpty(segment.getMarketingAirlineCode())) {
            paramMap.put("airlineCode", segment.getMarketingAirlineCode());
        }
        paramMap.put("flightNumber", segment.getMarketingCarrierNumber());
        paramMap.put("departureAirportCode", segment.getDepartureAirportCode());
        paramMap.put("arrivalAirportCode", segment.getArrivalAirportCode());
        paramMap.put("departureDate", segment.getDepartureTimestamp());
        paramMap.put("departureHour", departureTime.getHour());
        paramMap.put("departureMinute", departureTime.getMinute());
        paramMap.put("arrivalDate", segment.getArrivalTimestamp());
        paramMap.put("arrivalHour", arrivalTime.getHour());
        paramMap.put("arrivalMinute", arrivalTime.getMinute());
        paramMap.put("legnum", legIndex);
        paramMap.put("segnum", leg.getApiSegmentNumber(segmentIndex));
        paramMap.put("notes", transitDetails.getNotes());
        return paramMap;
    }

    /**
     * Sends only the event id, for example {"tripEventId": "42"}, and saves the returned trip on
     * success.
     */
    public Single<TripDetailsResponse> deleteEvent(int eventId) {
        final Map<String, String> parameters = new HashMap<>();
        parameters.put("tripEventId", String.valueOf(eventId));

        return org.koin.java.KoinJavaComponent.<TripEditService>get(TripEditService.class).deleteTripEvent(parameters)
                .doOnSuccess(tripDetailsResponse -> saveDeletedEventTrip(tripDetailsResponse));
    }

    /**
     * Like deleteEvent but also names the leg: eventId 42 and legnum 1 send {"tripEventId": "42",
     * "legnum": "1"}.
     */
    public Single<TripDetailsResponse> deleteSingleFlightLeg(int eventId, int legnum) {
        final Map<String, String> parameters = new HashMap<>();
        parameters.put("tripEventId", String.valueOf(eventId));
        parameters.put("legnum", String.valueOf(legnum));

        return org.koin.java.KoinJavaComponent.<TripEditService>get(TripEditService.class).deleteTripEvent(parameters)
                .doOnSuccess(tripDetailsResponse -> saveDeletedLegTrip(tripDetailsResponse));
    }

    /**
     * Returns the edited trip without storing it; TripEventEditNetworkFragment uses this for its
     * focus request and saves the final result itself.
     */
    public Single<TripDetailsResponse> editEvent(EditRequest editRequest) {
        return editEventInternal(editRequest)
                .map(value -> value.getTripDetailsResponse());
    }

    /**
     * Same as {@link #editEvent(EditRequest)} but also stores the returned response
     * @param editRequest request model that contains the edit type and request params
     */
    public Single<TripDetailsResponse> editEventAndCache(EditRequest editRequest) {
        return editEventInternal(editRequest)
                .map(value -> value.getTripDetailsResponse())
                .doOnSuccess(tripDetailsResponse -> saveEditedEventTrip(tripDetailsResponse));
    }

    /**
     * Sends the payload's event id, names, ticket numbers and loyalty numbers. The returned trip
     * is not stored here.
     */
    public Single<TripDetailsResponse> editEventTravelers(TravelerEditPayload travelerEditPayload) {
        return org.koin.java.KoinJavaComponent.<TripEditService>get(TripEditService.class).editTravelers(travelerEditPayload.getEventId(),
                travelerEditPayload.getNames(),
                travelerEditPayload.getTicketNumbers(),
                travelerEditPayload.getLoyaltyNumbers());
    }

    /**
     * Move an event into the trip with the given id.
     */
    public Single<TripEventMoveResponse> moveTripEvent(String currentTripId, int tripEventId) {
        return moveTripEvent(null, tripEventId, null, currentTripId, null);
    }

    /**
     * Move an event from one trip to another.
     */
    public Single<TripEventMoveResponse> moveTripEvent(String currentTripId, String destTripId, int tripEventId) {
        return moveTripEvent(currentTripId, tripEventId, null, destTripId, null);
    }

    /**
     * Sends a segment id with no destination trip and no day count.
     */
    public Single<TripEventMoveResponse> moveTripEvent(String currentTripId, int tripEventId, String segmentId) {
        return moveTripEvent(currentTripId, tripEventId, segmentId, null, null);
    }

    /**
     * Any of segmentId, newTripId and numberOfDays may be null; on success saveMovedTrips updates
     * the local stores.
     */
    public Single<TripEventMoveResponse> moveTripEvent(String currentTripId, int tripEventId, String segmentId, String newTripId, Integer numberOfDays) {
        return org.koin.java.KoinJavaComponent.<TripEditService>get(TripEditService.class).moveEvent(tripEventId, segmentId, newTripId, numberOfDays)
                .doOnSuccess(moveTripEventResponse -> saveMovedTrips(currentTripId, moveTripEventResponse));
    }

    private void onNewTripDetailsSave(TripDetailsResponse tripDetailsResponse) {
        AssistedCheckInLocalNotificationReceiver.scheduleTripCheckInNotifications(tripDetailsResponse, appContext);
        TripsPreferences.setTripsLastUpdatedTimestamp(appContext, System.currentTimeMillis());
    }

}
