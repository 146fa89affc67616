/*
 * Builds flight status queries from itinerary segments or from tracked flights. It keeps only
 * flights that have a flight number and did not depart three or more days ago. Each single-item
 * builder returns null for an ineligible flight, and the list builder collects only the non-null
 * results.
 */
package com.pelratra.android.trips.flightstatus;

import android.text.TextUtils;

import com.pelratra.android.trips.util.TripDateUtils;
import com.pelratra.android.trips.models.details.events.TransitTravelSegment;
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse;
import com.pelratra.android.trips.network.flight.FlightQueryRequest;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import java.util.ArrayList;
import java.util.List;

public class FlightStatusRequestFactory {

    /**
     * @return non-null if the flight status is retrievable
     */
    public static FlightQueryRequest buildFlightStatusRequest(TransitTravelSegment segment) {
        final LocalDate departureDate = TripDateUtils.parseLocalDate(segment.getDepartureTimestamp());
        final String airlineCode = segment.getMarketingAirlineCode();
        final String carrierNumber = segment.getMarketingCarrierNumber();
        final String departureAirport = segment.getDepartureAirportCode();
        // An airline code fails only when it is empty; null passes. DAYS.between is negative for
        // future dates, so any upcoming flight qualifies. A flight that departed 2 days ago gives
        // 2 and qualifies, while 3 days ago gives 3 and does not. The departure airport is not
        // checked.
        final boolean flightInfoAvailable = (!(airlineCode != null && airlineCode.isEmpty()) && !TextUtils.isEmpty(carrierNumber)) && ChronoUnit.DAYS.between(departureDate, LocalDate.now()) < 3;
        if (flightInfoAvailable) {
            return new FlightQueryRequest(airlineCode, carrierNumber, departureDate, departureAirport);
        }
        return null;
    }

    /**
     * Keeps segment order and skips ineligible segments. Empty input yields an empty list, never
     * null.
     */
    public static List<FlightQueryRequest> buildFlightStatusRequests(Iterable<TransitTravelSegment> segments) {
        List<FlightQueryRequest> requests = new ArrayList<>();
        for (TransitTravelSegment segment : segments) {
            final FlightQueryRequest flightStatusRequest = buildFlightStatusRequest(segment);
            if (flightStatusRequest != null) {
                requests.add(flightStatusRequest);
            }
        }
        return requests;
    }

    /**
     * @return non-null if the flight status is retrievable
     */
    public static FlightQueryRequest buildFlightStatusRequest(FlightTrackerResponse trackedFlight) {
        final LocalDate departureDate = trackedFlight.getScheduledDepartureGateLocalDate();
        final String airlineCode = trackedFlight.getAirlineCode();
        final String carrierNumber = trackedFlight.getFlightNumber();
        final String departureAirport = trackedFlight.getDepartureAirportCode();
        // Same eligibility rule as the segment overload, using the scheduled gate departure date
        // as the departure day.
        final boolean flightInfoAvailable =
                (!(airlineCode != null && airlineCode.isEmpty()) && !TextUtils.isEmpty(carrierNumber) && ChronoUnit.DAYS.between(departureDate, LocalDate.now()) < 3);
        if (flightInfoAvailable) {
            return new FlightQueryRequest(airlineCode, carrierNumber, departureDate, departureAirport);
        }
        return null;
    }
}
