package com.pelratra.android.trips.database;

import com.pelratra.android.trips.models.details.events.TransitTravelSegment;
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

/**
 * The local store of flight statuses: those of the trips' flights and those tracked by hand.
 */
public interface FlightTrackerDatabaseDelegate {

    /**
     * Whether the stored status of the segment's flight is missing or too old.
     */
    boolean cacheHasExpired(TransitTravelSegment travelSegment);

    void deleteAll();

    Observable<Boolean> deleteFlight(FlightTrackerResponse flightTrackerResponse);

    Observable<Boolean> deleteTripTrackedFlights(String tripId);

    Observable<Boolean> deleteTripsTrackedFlights();

    Observable<List<FlightTrackerResponse>> getAllTrackedFlights();

    Observable<List<FlightTrackerResponse>> getManuallyTrackedFlights();

    Observable<FlightTrackerResponse> getFlight(String flightKey);

    Observable<List<FlightTrackerResponse>> getTripTrackedFlights(String tripId);

    Observable<List<FlightTrackerResponse>> getTripsTrackedFlights();

    Observable<FlightTrackerResponse> saveFlight(FlightTrackerResponse flightTrackerResponse);

    Observable<List<FlightTrackerResponse>> saveFlights(List<FlightTrackerResponse> flightTrackerResponses);

    void updateFlights(List<FlightTrackerResponse> flightTrackerResponses);
}
