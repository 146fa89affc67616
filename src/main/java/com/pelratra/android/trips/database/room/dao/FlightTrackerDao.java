package com.pelratra.android.trips.database.room.dao;

import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse;

import java.util.List;

/**
 * Room access to the stored flight statuses: those of trip flights (with a trip id) and those the
 * user tracks by hand (without one).
 */
public interface FlightTrackerDao {

    FlightTrackerResponse getFlight(String encodedString);

    List<FlightTrackerResponse> getAllTrackedFlights();

    List<FlightTrackerResponse> getManuallyTrackedFlights();

    List<FlightTrackerResponse> getTripsTrackedFlights();

    List<FlightTrackerResponse> getTripTrackedFlights(String tripId);

    void saveFlight(FlightTrackerResponse flightTrackerResponse);

    void updateFlight(FlightTrackerResponse flightTrackerResponse);

    void deleteFlight(FlightTrackerResponse flightTrackerResponse);

    void deleteTripTrackedFlights(String tripId);

    void deleteTripsTrackedFlights();

    void deleteAll();
}
