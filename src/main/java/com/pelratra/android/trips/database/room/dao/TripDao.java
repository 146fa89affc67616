/*
 * Declares the trip-details storage contract as plain method signatures: save methods take whole
 * objects or lists, delete methods take string ids or nothing, and read methods return one object
 * or a list, looked up by a trip, day or event id or across all trips.
 */
package com.pelratra.android.trips.database.room.dao;

import com.pelratra.android.trips.eventdetails.EventDetails2;
import com.pelratra.android.trips.eventdetails.TripNotesHolder;
import com.pelratra.android.trips.models.details.TripDay;
import com.pelratra.android.trips.models.details.TripDetails;
import com.pelratra.android.trips.models.details.TripShare;
import com.pelratra.android.trips.models.details.events.EventFragment;
import com.pelratra.android.trips.models.summaries.TripDisplayMessage;

import java.util.List;

/**
 * Room access to the trip details tables: trips, their days and event fragments, shares, events
 * (stored as JSON), notes and display messages.
 */
public interface TripDao {

    void saveTripDetails(TripDetails tripDetails);

    void saveTripsDays(List<TripDay> tripsDays);

    void saveEventsFragments(List<EventFragment> eventsFragments);

    void saveTripsShares(List<TripShare> tripsShares);

    void saveEventsDetails(List<EventDetails2> eventsDetails);

    void saveTripNotes(List<TripNotesHolder> tripNotes);

    void saveDisplayMessages(List<TripDisplayMessage> tripDisplayMessages);

    void deleteTripDetails(String encodedTripId);

    void deleteAllTrips();

    void deleteTripNote(String id);

    TripDetails getTripDetails(String tripId);

    List<TripDetails> getUpcomingTrips();

    List<TripDay> getTripDays(String tripDetailsId);

    /**
     * The only read for fragments is keyed by a day id rather than a trip id, so a caller holding
     * a trip id gets the days from getTripDays first.
     */
    List<EventFragment> getEventsFragments(String tripDayId);

    List<TripShare> getTripsShares(String tripDetailsId);

    List<EventDetails2> getEventsDetails(String tripDetailsId);

    List<EventDetails2> getAllTripsEventsDetails();

    /**
     * Batch form of getTripsEventsDetailsById below, taking many event ids in one call and
     * returning a list.
     */
    List<EventDetails2> getTripsEventsDetailsListById(List<String> tripsEventIds);

    EventDetails2 getTripsEventsDetailsById(String eventId);

    List<TripDisplayMessage> getDisplayMessages(String tripDetailsId);

    List<TripNotesHolder> getTripNotes(String tripDetailsId);
}
