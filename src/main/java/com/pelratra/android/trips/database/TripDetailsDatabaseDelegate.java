package com.pelratra.android.trips.database;

import com.pelratra.android.core.CacheResult;
import com.pelratra.android.trips.models.boardingpass.BoardingPass;
import com.pelratra.android.trips.models.details.TripDetails;
import com.pelratra.android.trips.models.details.TripDetailsResponse;
import com.pelratra.android.trips.models.details.TripNote;
import com.pelratra.android.trips.models.details.events.EventDetails;

import java.util.List;

import io.reactivex.rxjava3.core.Single;

/**
 * The local store of the trips' details, their notes and the boarding passes of their flights.
 */
public interface TripDetailsDatabaseDelegate {

    /**
     * The stored trip, or null when it is not stored.
     */
    TripDetailsResponse getTrip(String tripId);

    /**
     * Stores the trip, replacing what was stored of it.
     */
    void saveTrip(TripDetailsResponse tripDetailsResponse);

    boolean isTripCached(String tripId);

    Single<List<TripDetails>> getAllUpcomingTripsSingle();

    void deleteTrip(String tripId);

    void deleteAll();

    void saveTripNote(TripNote tripNote, String tripId);

    void deleteTripNote(String noteId);

    EventDetails findTripEventDetailsByEventId(String tripEventId);

    List<EventDetails> findTripEventDetailsListByEventId(List<String> tripEventIds);

    /**
     * The ids of the stored hotel events of the given hotel.
     */
    List<String> findTripEventIdsByStayId(String hotelId);

    void saveBoardingPass(BoardingPass boardingPass);

    CacheResult<BoardingPass> getBoardingPass(String encodedId);

    /**
     * A stored boarding pass of the trip for the flight between the given airports.
     */
    CacheResult<BoardingPass> getBoardingPassForSegment(String tripId, String departureAirportCode, String arrivalAirportCode);
}
