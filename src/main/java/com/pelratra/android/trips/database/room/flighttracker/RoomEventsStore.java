/*
 * Reads and rewrites the trip summary list and its general display messages through one Room DAO.
 * Trip reads are wrapped in Single.fromCallable, so each query runs only when subscribed, on the
 * subscriber's scheduler. The display messages are read at once on the calling thread. Each
 * replace is a delete followed by an insert in one transaction.
 */
package com.pelratra.android.trips.database.room.flighttracker;

import android.content.Context;

import com.pelratra.android.trips.database.TripSummaryDatabaseDelegate;
import com.pelratra.android.trips.database.room.TripsRoomDatabase;
import com.pelratra.android.trips.database.room.dao.TripSummaryRoomDao;
import com.pelratra.android.trips.models.summaries.TripSummary;
import com.pelratra.android.trips.models.summaries.TripsGeneralDisplayMessage;

import java.util.List;

import io.reactivex.rxjava3.core.Single;

/**
 * The trip list kept in the trips Room database. The list and its messages are replaced as a whole
 * each time the server sends them.
 */
public class RoomEventsStore implements TripSummaryDatabaseDelegate {

    private final TripsRoomDatabase database;

    public RoomEventsStore(Context context) {
        database = TripsRoomDatabase.getInstance(context);
    }

    private TripSummaryRoomDao getDao() {
        return database.tripSummaryRoomDao();
    }

    @Override
    public Single<List<TripSummary>> getAllTrips() {
        // The query runs at subscription; a failure reaches the subscriber's onError.
        return Single.fromCallable(() -> getDao().getAllTrips());
    }

    @Override
    public Single<List<TripSummary>> getUpcomingTrips() {
        return Single.fromCallable(() -> getDao().getUpcomingTrips());
    }

    @Override
    public Single<List<TripSummary>> getPastTrips() {
        return Single.fromCallable(() -> getDao().getPastTrips());
    }

    @Override
    public List<TripsGeneralDisplayMessage> getDisplayMessages() {
        // Runs synchronously, unlike the trip reads above.
        return getDao().getDisplayMessages();
    }

    @Override
    public void saveTrips(List<TripSummary> tripSummaries) {
        // If the insert throws, the delete rolls back with it and the old list stays. An empty
        // list leaves no trips stored.
        database.runInTransaction(() -> {
            getDao().deleteAllTrips();
            getDao().saveTrips(tripSummaries);
        });
    }

    @Override
    public void saveTripsDisplayMessages(List<TripsGeneralDisplayMessage> displayMessages) {
        database.runInTransaction(() -> {
            getDao().deleteAllGeneralDisplayMessages();
            getDao().saveGeneralDisplayMessages(displayMessages);
        });
    }

    @Override
    public void deleteTrip(String tripId) {
        // A single delete that touches only the summary row, not the messages.
        getDao().deleteTrip(tripId);
    }

    @Override
    public void deleteAll() {
        // Both tables are emptied together or not at all.
        database.runInTransaction(() -> {
            getDao().deleteAllTrips();
            getDao().deleteAllGeneralDisplayMessages();
        });
    }
}
