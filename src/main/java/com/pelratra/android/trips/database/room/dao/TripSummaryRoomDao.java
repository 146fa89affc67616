package com.pelratra.android.trips.database.room.dao;

import com.pelratra.android.trips.models.summaries.TripSummary;
import com.pelratra.android.trips.models.summaries.TripsGeneralDisplayMessage;

import java.util.List;

/**
 * Room access to the trip list: the trip summaries and the messages shown above the list.
 */
public interface TripSummaryRoomDao {

    void deleteAllGeneralDisplayMessages();

    void deleteAllTrips();

    void deleteTrip(String encodedTripId);

    List<TripSummary> getAllTrips();

    List<TripsGeneralDisplayMessage> getDisplayMessages();

    List<TripSummary> getPastTrips();

    List<TripSummary> getUpcomingTrips();

    void saveGeneralDisplayMessages(List<TripsGeneralDisplayMessage> displayMessages);

    void saveTrip(TripSummary tripSummary);

    void saveTrips(List<TripSummary> tripSummaries);
}
