/*
 * Stores full trip details and boarding passes through the trip and boarding pass DAOs of one Room
 * database, and resolves trip ids from search result ids. saveTrip stamps every child row with the
 * trip's encoded id and writes it all in one transaction. loadTripContent reverses this: it
 * rebuilds days sorted by date and parses events and notes back from JSON with the shared trips
 * Gson. Boarding passes are upserted by encoded id, and their segments are matched by departure
 * and arrival airport codes. A pass read attaches trip data and a flight status from the flight
 * tracker DAO. Reads that need several queries run inside a transaction, so they see a single
 * committed state.
 */
package com.pelratra.android.trips.database.room.flighttracker;

import android.content.Context;

import com.pelratra.android.core.CacheResult;
import com.pelratra.android.trips.TripIdResolver;
import com.pelratra.android.trips.database.TripDetailsDatabaseDelegate;
import com.pelratra.android.trips.database.room.TripsRoomDatabase;
import com.pelratra.android.trips.database.room.dao.BoardingPassRoomDao;
import com.pelratra.android.trips.database.room.dao.TripDao;
import com.pelratra.android.trips.eventdetails.EventDetails2;
import com.pelratra.android.trips.eventdetails.TripNotesHolder;
import com.pelratra.android.trips.models.boardingpass.BoardingPass;
import com.pelratra.android.trips.models.boardingpass.BoardingPassSegment;
import com.pelratra.android.trips.models.details.TripDay;
import com.pelratra.android.trips.models.details.TripDetails;
import com.pelratra.android.trips.models.details.TripDetailsResponse;
import com.pelratra.android.trips.models.details.TripNote;
import com.pelratra.android.trips.models.details.TripShare;
import com.pelratra.android.trips.models.details.events.EventDetails;
import com.pelratra.android.trips.models.details.events.EventFragment;
import com.pelratra.android.trips.models.details.events.HotelDetails;
import com.pelratra.android.trips.models.details.events.TransitDetails;
import com.pelratra.android.trips.models.details.events.TransitLeg;
import com.pelratra.android.trips.models.details.events.TransitSegment;
import com.pelratra.android.trips.models.details.events.TransitSegmentBoardingPass;
import com.pelratra.android.trips.models.details.events.TransitTravelSegment;
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse;
import com.pelratra.android.trips.models.summaries.TripDisplayMessage;
import com.pelratra.android.trips.util.TripsGsonHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import io.reactivex.rxjava3.core.Single;

/**
 * The trips' details kept in the trips Room database. A trip is spread over several tables (the
 * trip, its days and their fragments, its shares, its events as JSON, its notes and messages), all
 * removed with the trip. Boarding passes are stored with their segments; reading one attaches each
 * segment's trip data and stored flight status.
 */
public class RoomSegmentsStore implements TripDetailsDatabaseDelegate, TripIdResolver {

    /**
     * Every DAO getter below asks this instance for its DAO on each call.
     */
    private final TripsRoomDatabase database;

    public RoomSegmentsStore(Context context) {
        database = TripsRoomDatabase.getInstance(context);
    }

    private TripDao getTripDao() {
        return database.tripDetailsRoomDao();
    }

    private BoardingPassRoomDao getBoardingPassDao() {
        return database.boardingPassRoomDao();
    }

    @Override
    public TripDetailsResponse getTrip(String tripId) {
        // The trip row and all of its child queries run in one transaction, so a concurrent
        // saveTrip cannot interleave. The result is null when no trip row is stored.
        return database.runInTransaction(() -> {
            TripDetails trip = getTripDao().getTripDetails(tripId);
            return trip != null ? new TripDetailsResponse(loadTripContent(trip), true) : null;
        });
    }

    /**
     * Fills a trip read from its own table with what the other tables hold of it.
     */
    private TripDetails loadTripContent(TripDetails trip) {
        // The encoded trip id keys every child table read below.
        String tripId = trip.getEncodedTripId();
        // Copied into a new list so that sorting never reorders the list the DAO returned.
        List<TripDay> days = new ArrayList<>(getTripDao().getTripDays(tripId));
        // Ascending by date, e.g. days stamped 200 and 100 come back as 100, 200. Equal timestamps
        // keep the DAO's order, because Collections.sort is stable.
        Collections.sort(days, Comparator.comparingLong(TripDay::getDateTimestamp));
        for (TripDay day : days) {
            // One fragment query per day, keyed by the day id that saveTrip assigned.
            day.setFragments(getTripDao().getEventsFragments(day.getId()));
        }
        trip.setDays(days);
        trip.setTripShares(getTripDao().getTripsShares(tripId));
        trip.setEventDetails(parseEvents(getTripDao().getEventsDetails(tripId)));
        List<TripNote> notes = new ArrayList<>();
        for (TripNotesHolder holder : getTripDao().getTripNotes(tripId)) {
            // Each note is stored as JSON. Malformed JSON makes Gson throw, which aborts the whole
            // read.
            notes.add(TripsGsonHolder.TRIPS_GSON.fromJson(holder.getNoteJson(), TripNote.class));
        }
        trip.setTripNotes(notes);
        trip.setDisplayMessages(getTripDao().getDisplayMessages(tripId));
        return trip;
    }

    /**
     * Keeps the order and size of the stored list; a null stored entry becomes a null element.
     */
    private static List<EventDetails> parseEvents(List<EventDetails2> storedEvents) {
        List<EventDetails> events = new ArrayList<>(storedEvents.size());
        for (EventDetails2 storedEvent : storedEvents) {
            events.add(parseEvent(storedEvent));
        }
        return events;
    }

    private static EventDetails parseEvent(EventDetails2 storedEvent) {
        // Null in gives null out; otherwise the stored JSON is parsed with the shared trips Gson.
        return storedEvent != null ? TripsGsonHolder.TRIPS_GSON.fromJson(storedEvent.getEventDetailsJson(), EventDetails.class) : null;
    }

    @Override
    public void saveTrip(TripDetailsResponse tripDetailsResponse) {
        // The id is read before the transaction and reused for every child row.
        TripDetails trip = tripDetailsResponse.getTrip();
        String tripId = trip.getEncodedTripId();
        database.runInTransaction(() -> {
            // Deleting the trip first removes, by cascade, every row the other tables held of it.
            getTripDao().deleteTripDetails(tripId);
            // The trip row is written before its children, which refer to it through the trip id.
            getTripDao().saveTripDetails(trip);

            List<TripShare> shares = new ArrayList<>();
            for (TripShare share : trip.getTripShares()) {
                // Stamping the trip id lets loadTripContent find the share again and removes it
                // with the trip.
                share.setTripDetailsId(tripId);
                shares.add(share);
            }
            getTripDao().saveTripsShares(shares);

            if (trip.getDays() != null) {
                List<EventFragment> fragments = new ArrayList<>();
                for (TripDay day : trip.getDays()) {
                    day.setTripDetailsId(tripId);
                    // A day without an id gets one built from the trip id and its timestamp, e.g.
                    // trip "abc" and timestamp 86400000 give "abc_86400000". This must happen
                    // before the fragments below copy the day id.
                    if (day.getId() == null) {
                        day.setId(tripId + "_" + day.getDateTimestamp());
                    }
                    for (EventFragment fragment : day.getFragments()) {
                        fragment.setTripDayId(day.getId());
                        fragments.add(fragment);
                    }
                }
                // Days are saved before fragments, so every fragment row points at a stored day.
                getTripDao().saveTripsDays(trip.getDays());
                getTripDao().saveEventsFragments(fragments);
            }

            if (trip.getEventDetails() != null) {
                List<EventDetails2> events = new ArrayList<>();
                for (EventDetails event : trip.getEventDetails()) {
                    // Each event is stored as its full JSON, along with its trip id and the string
                    // form of its trip event id, e.g. 42 is stored as "42".
                    events.add(new EventDetails2(tripId, TripsGsonHolder.TRIPS_GSON.toJson(event), String.valueOf(event.getTripEventId())));
                }
                getTripDao().saveEventsDetails(events);
            }

            if (trip.getTripNotes() != null) {
                List<TripNotesHolder> notes = new ArrayList<>();
                for (TripNote note : trip.getTripNotes()) {
                    notes.add(TripNotesHolder.from(note, tripId));
                }
                getTripDao().saveTripNotes(notes);
            }

            if (trip.getDisplayMessages() != null) {
                for (TripDisplayMessage message : trip.getDisplayMessages()) {
                    // The message objects are stamped in place, then the same list is saved.
                    message.setTripDetailsId(tripId);
                }
                getTripDao().saveDisplayMessages(trip.getDisplayMessages());
            }
        });
    }

    @Override
    public boolean isTripCached(String tripId) {
        // Checks only the trip row, outside any transaction.
        return getTripDao().getTripDetails(tripId) != null;
    }

    @Override
    public Single<List<TripDetails>> getAllUpcomingTripsSingle() {
        // Deferred until subscription. All upcoming trips and their contents load in one
        // transaction, which costs several queries per trip.
        return Single.fromCallable(() -> database.runInTransaction(() -> {
            List<TripDetails> trips = new ArrayList<>();
            for (TripDetails trip : getTripDao().getUpcomingTrips()) {
                trips.add(loadTripContent(trip));
            }
            return trips;
        }));
    }

    @Override
    public void deleteTrip(String tripId) {
        // Unlike deleteAll, this leaves boarding passes stored.
        getTripDao().deleteTripDetails(tripId);
    }

    @Override
    public void deleteAll() {
        // This is the only method here that clears boarding passes; trips and passes go together
        // or not at all.
        database.runInTransaction(() -> {
            getTripDao().deleteAllTrips();
            getBoardingPassDao().deleteAllBoardingPasses();
        });
    }

    @Override
    public void saveTripNote(TripNote tripNote, String tripId) {
        // Goes through the same DAO method that saveTrip uses, as a one-element list.
        getTripDao().saveTripNotes(Collections.singletonList(TripNotesHolder.from(tripNote, tripId)));
    }

    @Override
    public void deleteTripNote(String noteId) {
        getTripDao().deleteTripNote(noteId);
    }

    @Override
    public EventDetails findTripEventDetailsByEventId(String tripEventId) {
        // Null when no stored row has that event id.
        return parseEvent(getTripDao().getTripsEventsDetailsById(tripEventId));
    }

    @Override
    public List<EventDetails> findTripEventDetailsListByEventId(List<String> tripEventIds) {
        // The order follows the DAO result, not the order of the given ids.
        return parseEvents(getTripDao().getTripsEventsDetailsListById(tripEventIds));
    }

    @Override
    public List<String> findTripEventIdsByStayId(String hotelId) {
        List<String> tripEventIds = new ArrayList<>();
        // Every stored event of every trip is parsed to find matches, so the cost grows with all
        // cached events.
        for (EventDetails event : parseEvents(getTripDao().getAllTripsEventsDetails())) {
            // hotelId must be non-null, because equals is called on it.
            if (event instanceof HotelDetails && hotelId.equals(((HotelDetails) event).getHid())) {
                tripEventIds.add(String.valueOf(event.getTripEventId()));
            }
        }
        return tripEventIds;
    }

    /**
     * The id of the stored trip holding an event booked from the given search result; empty when
     * no stored event names that result.
     */
    @Override
    public CacheResult<String> findTripIdBySearchResultId(String resultId) {
        // Scans every stored event; the first match in DAO order wins.
        for (EventDetails2 storedEvent : getTripDao().getAllTripsEventsDetails()) {
            EventDetails event = parseEvent(storedEvent);
            // Skips entries that parse to null. resultId must be non-null, because equals is
            // called on it.
            if (event != null && resultId.equals(event.getResultId())) {
                // The trip id is taken from the stored row, not from the parsed JSON.
                return new CacheResult<>(storedEvent.getTripDetailsId());
            }
        }
        return CacheResult.empty();
    }

    @Override
    public void saveBoardingPass(BoardingPass boardingPass) {
        // The pass row and all of its segments are written in one transaction.
        database.runInTransaction(() -> {
            String passId = boardingPass.getEncodedId();
            // Upsert: an existing row with this encoded id is updated; otherwise a new row is
            // inserted.
            if (getBoardingPassDao().getBoardingPass(passId) != null) {
                getBoardingPassDao().updateBoardingPass(boardingPass);
            } else {
                getBoardingPassDao().saveBoardingPass(boardingPass);
            }
            // Stored segments that are missing from the incoming pass are left in place.
            for (BoardingPassSegment segment : boardingPass.getSegments()) {
                // A segment is identified by pass id plus departure and arrival codes, e.g. an
                // incoming AAA to BBB segment updates the stored AAA to BBB row.
                List<BoardingPassSegment> stored = getBoardingPassDao().getBoardingPassSegmentsForSegment(passId,
                        segment.getDepartureAirportCode(), segment.getArrivalAirportCode());
                if (stored.isEmpty()) {
                    // The new segment is saved with the pass id attached by withBoardingPassId.
                    getBoardingPassDao().saveBoardingPassSegment(segment.withBoardingPassId(passId));
                } else {
                    // Keeps the first stored row's id so the update hits that row; every other
                    // field comes from the incoming segment.
                    BoardingPassSegment updated = new BoardingPassSegment(stored.get(0).getId(), passId, segment.getConfirmationNumber(),
                            segment.getDepartureCityName(), segment.getDepartureAirportCode(), segment.getDepartureTimezoneId(),
                            segment.getArrivalCityName(), segment.getArrivalAirportCode(), segment.getAirlineCode(), segment.getAirlineName(),
                            segment.getFlightNumber(), segment.getDateOfFlight(), segment.getDateOfFlightTimestamp(), segment.getSeatNumber(),
                            segment.isTsaPrecheck(), segment.getCabinClassName(), segment.getFlightStatusId());
                    getBoardingPassDao().updateBoardingPassSegment(updated);
                }
            }
        });
    }

    @Override
    public CacheResult<BoardingPass> getBoardingPass(String encodedId) {
        // The transaction's result is wrapped as is, and it is null when no pass is stored.
        return new CacheResult<>(database.runInTransaction(() -> {
            BoardingPass boardingPass = getBoardingPassDao().getBoardingPass(encodedId);
            if (boardingPass == null) {
                return null;
            }
            // Segments come from their own table and replace whatever the pass row carried.
            List<BoardingPassSegment> segments = getBoardingPassDao().getBoardingPassSegments(encodedId);
            for (BoardingPassSegment segment : segments) {
                segment.setTripData(getBoardingPassDao().getBoardingPassTripDataFor(segment.getId()));
                // The flight status is looked up only when the segment names one; whatever
                // getFlight returns is attached as is.
                if (segment.getFlightStatusId() != null) {
                    FlightTrackerResponse flightStatus = database.flightTrackerDao().getFlight(segment.getFlightStatusId());
                    segment.setFlightStatus(flightStatus);
                }
            }
            boardingPass.setSegments(segments);
            return boardingPass;
        }));
    }

    @Override
    public CacheResult<BoardingPass> getBoardingPassForSegment(String tripId, String departureAirportCode, String arrivalAirportCode) {
        // Reads the whole trip through getTrip, which runs in its own transaction.
        TripDetailsResponse tripDetailsResponse = getTrip(tripId);
        // A trip that is not stored, or has no events, gives an empty result.
        if (tripDetailsResponse != null && tripDetailsResponse.getTrip().getEventDetails() != null) {
            for (EventDetails event : tripDetailsResponse.getTrip().getEventDetails()) {
                if (!(event instanceof TransitDetails)) {
                    continue;
                }
                for (TransitLeg leg : ((TransitDetails) event).getLegs()) {
                    for (TransitSegment segment : leg.getSegments()) {
                        // Only travel segments whose codes match exactly are considered. Both
                        // codes must be non-null, because equals is called on them.
                        if (!(segment instanceof TransitTravelSegment)
                                || !departureAirportCode.equals(((TransitTravelSegment) segment).getDepartureAirportCode())
                                || !arrivalAirportCode.equals(((TransitTravelSegment) segment).getArrivalAirportCode())) {
                            continue;
                        }
                        for (TransitSegmentBoardingPass pass : segment.getBoardingPasses()) {
                            // A linked pass counts only if its stored segments include this route;
                            // the first such pass wins.
                            if (!getBoardingPassDao().getBoardingPassSegmentsForSegment(pass.getBoardingPassId(), departureAirportCode, arrivalAirportCode).isEmpty()) {
                                // Loads the pass in a separate transaction from the trip read
                                // above.
                                return getBoardingPass(pass.getBoardingPassId());
                            }
                        }
                    }
                }
            }
        }
        // Reached when no trip, event or stored pass matches.
        return CacheResult.empty();
    }
}
