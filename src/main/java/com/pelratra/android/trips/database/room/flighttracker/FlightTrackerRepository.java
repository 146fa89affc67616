/*
 * Stores, reads and deletes tracked flights in the shared Room database, with most operations
 * wrapped in RxJava Observables that call the DAO only when subscribed. Saves are upserts keyed by
 * the flight's encoded string and run inside a database transaction. After a save, the flight is
 * read back through getFlight, which also deletes and drops any flight whose scheduled arrival was
 * SAFETY_MARGIN_EXPIRED_DAYS or more days ago. All instances share one static database, set by the
 * first constructor call, while each instance holds its DAO through a weak reference that is
 * fetched again once cleared.
 */
package com.pelratra.android.trips.database.room.flighttracker;

import android.content.Context;

import com.pelratra.android.core.CacheResult;
import com.pelratra.android.core.datetime.DateTimeUtils;
import com.pelratra.android.trips.database.FlightTrackerDatabaseDelegate;
import com.pelratra.android.trips.database.room.TripsRoomDatabase;
import com.pelratra.android.trips.database.room.dao.FlightTrackerDao;
import com.pelratra.android.trips.util.ApiDateFormats;
import com.pelratra.android.trips.models.details.events.TransitTravelSegment;
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.Callable;

public class FlightTrackerRepository implements FlightTrackerDatabaseDelegate {

    /**
     * Static and shared by every instance, so only the context passed to the first constructor is
     * used to create it.
     */
    private static TripsRoomDatabase roomDatabase;

    /**
     * Read only through getFlightTrackerDao, which fetches the DAO again if this is null or has
     * been cleared.
     */
    private WeakReference<FlightTrackerDao> flightTrackerDaoWeakReference;

    public FlightTrackerRepository(Context context) {
        if (roomDatabase == null) {
            roomDatabase = TripsRoomDatabase.getInstance(context);
        }
    }

    @Override
    public boolean cacheHasExpired(final TransitTravelSegment travelSegment) {
        // Converts the departure timestamp to wall-clock time in the departure place's zone, so
        // the key holds the local departure date rather than the device's date.
        LocalDateTime segmentDepartureTime = DateTimeUtils.ofMillisInZone(travelSegment.getDepartureTimestamp(), ZoneId.of(travelSegment.getDeparturePlace().getTimeZoneIdForArithmetic()));
        String localDepartureDate = segmentDepartureTime.format(ApiDateFormats.getServerDateFormat());
        // Same key format as the encoded string of a stored flight
        String flightKey = travelSegment.getMarketingAirlineCode() + "-" + travelSegment.getMarketingCarrierNumber() + "-" + travelSegment.getDepartureAirportCode() + "-" + localDepartureDate;
        final FlightTrackerResponse flightTrackerResponse = getFlightTrackerDao().getFlight(flightKey);
        // A flight with no stored record counts as expired, so the caller treats it as needing a
        // refresh.
        return flightTrackerResponse == null || flightTrackerResponse.cacheHasExpired();
    }

    /**
     * Used by deleteIfStale; for example, a flight that arrived on the 10th is deleted from the
     * 13th onward.
     */
    private static final int SAFETY_MARGIN_EXPIRED_DAYS = 3;

    @Override
    public void deleteAll() {
        // Unlike the other deletes, this runs at once on the calling thread and goes straight to
        // the database's DAO instead of the cached one.
        roomDatabase.flightTrackerDao().deleteAll();
    }

    @Override
    public Observable<Boolean> deleteFlight(final FlightTrackerResponse flightTrackerResponse) {
        return Observable.fromSupplier(() -> {
            // Fills encodedString, the key that getFlight looks flights up by, before the DAO
            // delete is called.
            flightTrackerResponse.generateEncodedString();
            getFlightTrackerDao().deleteFlight(flightTrackerResponse);
            return Boolean.TRUE;
        });
    }

    @Override
    public Observable<Boolean> deleteTripTrackedFlights(final String tripId) {
        return Observable.fromSupplier(() -> {
            getFlightTrackerDao().deleteTripTrackedFlights(tripId);
            return Boolean.TRUE;
        });
    }

    @Override
    public Observable<Boolean> deleteTripsTrackedFlights() {
        return Observable.fromSupplier(() -> {
            getFlightTrackerDao().deleteTripsTrackedFlights();
            return Boolean.TRUE;
        });
    }

    @Override
    public Observable<List<FlightTrackerResponse>> getAllTrackedFlights() {
        return Observable.fromSupplier(getFlightTrackerDao()::getAllTrackedFlights);
    }

    @Override
    public Observable<List<FlightTrackerResponse>> getManuallyTrackedFlights() {
        return Observable.fromSupplier(getFlightTrackerDao()::getManuallyTrackedFlights);
    }

    @Override
    public Observable<FlightTrackerResponse> getFlight(final String flightKey) {
        // An empty CacheResult is filtered out, so a missing flight completes without emitting,
        // because RxJava does not allow null items.
        return getFlightOptional(flightKey)
                .filter(o -> !o.isEmpty())
                .map(CacheResult::get)
                .compose(deleteOutdatedFlightTracker());
    }

    @Override
    public Observable<List<FlightTrackerResponse>> getTripTrackedFlights(final String tripId) {
        return Observable.fromSupplier(() -> getTripFlightsSync(tripId));
    }

    @Override
    public Observable<List<FlightTrackerResponse>> getTripsTrackedFlights() {
        return Observable.fromSupplier(getFlightTrackerDao()::getTripsTrackedFlights);
    }

    @Override
    public Observable<FlightTrackerResponse> saveFlight(final FlightTrackerResponse flightTrackerResponse) {
        // The upsert returns the encoded key, and the flight is read back by that key. A stale
        // flight is therefore saved, then deleted, and nothing is emitted.
        return Observable.fromSupplier(() -> saveFlightInTransaction(flightTrackerResponse))
                .flatMap(this::getFlight);
    }

    @Override
    public Observable<List<FlightTrackerResponse>> saveFlights(final List<FlightTrackerResponse> flightTrackerResponses) {
        // Stale flights emit nothing from saveFlight, so the resulting list can be shorter than
        // the input.
        return Observable.fromIterable(flightTrackerResponses)
                .flatMap(this::saveFlight)
                .toList().toObservable();
    }

    @Override
    public void updateFlights(List<FlightTrackerResponse> flightTrackerResponses) {
        // Runs synchronously and without a transaction, with a separate lookup and write for each
        // flight.
        for (FlightTrackerResponse flight : flightTrackerResponses) {
            flight.generateEncodedString();
            if (getFlightTrackerDao().getFlight(flight.encodedString) != null) {
                getFlightTrackerDao().updateFlight(flight);
            } else {
                getFlightTrackerDao().saveFlight(flight);
            }
        }
    }

    /**
     * Runs inside the transaction from saveFlightInTransaction and returns the key that saveFlight
     * uses to read the flight back.
     */
    private String upsertFlight(FlightTrackerResponse flightTrackerResponse) throws Exception {
        flightTrackerResponse.generateEncodedString();
        if (getFlightTrackerDao().getFlight(flightTrackerResponse.encodedString) != null) {
            getFlightTrackerDao().updateFlight(flightTrackerResponse);
        } else {
            getFlightTrackerDao().saveFlight(flightTrackerResponse);
        }
        return flightTrackerResponse.encodedString;
    }

    private Callable<String> createSaveFlightTransaction(final FlightTrackerResponse flightTrackerResponse) {
        return () -> upsertFlight(flightTrackerResponse);
    }

    private ObservableTransformer<FlightTrackerResponse, FlightTrackerResponse> deleteOutdatedFlightTracker() {
        // Lets getFlight apply the stale-flight check through compose.
        return this::expireOutdatedFlight;
    }

    private ObservableSource<FlightTrackerResponse> expireOutdatedFlight(Observable<FlightTrackerResponse> flightTrackerResponseObservable) {
        return flightTrackerResponseObservable.flatMap(this::deleteIfStale);
    }

    private Observable<CacheResult<FlightTrackerResponse>> getFlightOptional(final String flightKey) {
        return Observable.fromSupplier(() -> getFlightOptionalSync(flightKey));
    }

    private List<FlightTrackerResponse> getTripFlightsSync(final String tripId) {
        return getFlightTrackerDao().getTripTrackedFlights(tripId);
    }

    // Flights that arrived at least SAFETY_MARGIN_EXPIRED_DAYS ago are deleted and not emitted
    private Observable<FlightTrackerResponse> deleteIfStale(FlightTrackerResponse flightTrackerResponse) {
        LocalDate scheduledArrivalDate = flightTrackerResponse.getScheduledArrivalGateLocalDate();
        LocalDate today = LocalDate.now();
        // This is negative for future arrivals. For example, arrival on the 10th and today the
        // 13th gives 3, so the flight is deleted; today the 12th gives 2, so it is kept.
        long expiredDays = ChronoUnit.DAYS.between(scheduledArrivalDate, LocalDate.now());
        if (expiredDays >= SAFETY_MARGIN_EXPIRED_DAYS && today.isAfter(scheduledArrivalDate)) {
            // The TRUE from deleteFlight is replaced by an empty Observable, so a deleted flight
            // never reaches the subscriber.
            return deleteFlight(flightTrackerResponse)
                    .flatMap(isDeleted -> Observable.empty());
        } else {
            return Observable.just(flightTrackerResponse);
        }
    }

    private String saveFlightInTransaction(final FlightTrackerResponse flightTrackerResponse) throws Exception {
        // Wraps the existence check and the insert or update in one transaction, so they run as a
        // single unit.
        return roomDatabase.runInTransaction(createSaveFlightTransaction(flightTrackerResponse));
    }

    private CacheResult<FlightTrackerResponse> getFlightOptionalSync(final String flightKey) {
        final FlightTrackerResponse flight = getFlightTrackerDao().getFlight(flightKey);
        // The flight may be null here; getFlight relies on CacheResult to tell an empty result
        // from a real one.
        return new CacheResult<>(flight);
    }

    private FlightTrackerDao getFlightTrackerDao() {
        // Fetches again both on first use and after garbage collection has cleared the reference.
        if (flightTrackerDaoWeakReference == null || flightTrackerDaoWeakReference.get() == null) {
            flightTrackerDaoWeakReference = new WeakReference<>(roomDatabase.flightTrackerDao());
        }
        return flightTrackerDaoWeakReference.get();
    }
}
