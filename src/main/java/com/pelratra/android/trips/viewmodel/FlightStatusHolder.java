/*
 * Keeps flight-tracker responses in a map keyed by one string built from a segment's marketing
 * airline code, carrier number, departure airport code and departure timestamp. A status added for
 * one segment object is found again for any segment with the same four values. The map is created
 * by subclasses or passed to setFlightStatusBySegment, and it must be set before addFlightStatus
 * or getFlightStatus, which dereference it.
 */
package com.pelratra.android.trips.viewmodel;

import com.pelratra.android.trips.models.details.events.TransitTravelSegment;
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse;

import java.util.Map;

/**
 * 비행 상태 보유자 클래스.
 */
public abstract class FlightStatusHolder {

    protected Map<String, FlightTrackerResponse> flightStatusBySegment;

    private String getKey(TransitTravelSegment transitTravelSegment) {
        // The four values are joined with no separator, so codes "AB", "12" and "CDE" give the
        // prefix "AB12CDE", followed by the timestamp's string form.
        return transitTravelSegment.getMarketingAirlineCode() + transitTravelSegment.getMarketingCarrierNumber()
                + transitTravelSegment.getDepartureAirportCode() + transitTravelSegment.getDepartureTimestamp();
    }

    public void addFlightStatus(TransitTravelSegment transitTravelSegment, FlightTrackerResponse flightStatus) {
        // Map.put replaces any status already stored under an equal key.
        flightStatusBySegment.put(getKey(transitTravelSegment), flightStatus);
    }

    public FlightTrackerResponse getFlightStatus(TransitTravelSegment transitTravelSegment) {
        return flightStatusBySegment.get(getKey(transitTravelSegment));
    }

    public void setFlightStatusBySegment(Map<String, FlightTrackerResponse> flightStatusBySegment) {
        this.flightStatusBySegment = flightStatusBySegment;
    }

    /**
     * Returns the held map itself, so changes made through it change this holder's statuses.
     */
    public Map<String, FlightTrackerResponse> getFlightStatus() {
        return flightStatusBySegment;
    }

}
