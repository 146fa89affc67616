package com.pelratra.android.trips.database;

import com.pelratra.android.trips.models.summaries.TripSummary;
import com.pelratra.android.trips.models.summaries.TripsGeneralDisplayMessage;

import java.util.List;

import io.reactivex.rxjava3.core.Single;

/**
 * The local store of the user's trip list and of the messages shown above it.
 */
public interface TripSummaryDatabaseDelegate {

    Single<List<TripSummary>> getAllTrips();

    Single<List<TripSummary>> getUpcomingTrips();

    Single<List<TripSummary>> getPastTrips();

    List<TripsGeneralDisplayMessage> getDisplayMessages();

    /**
     * Replaces the stored trip list with the given one.
     */
    void saveTrips(List<TripSummary> tripSummaries);

    /**
     * Replaces the stored messages with the given ones.
     */
    void saveTripsDisplayMessages(List<TripsGeneralDisplayMessage> displayMessages);

    void deleteTrip(String tripId);

    void deleteAll();
}
