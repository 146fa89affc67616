/*
 * Identifies a flight leg for check-in notifications by its departure and arrival airports,
 * airline and departure time, and records when the key was created. The TransitDetails constructor
 * derives those four values from one leg of a trip's transit details. equals and hashCode leave
 * out the creation time, so a key built now finds an older stored key for the same leg.
 */
package com.pelratra.android.trips.models.checkin;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.trips.models.details.events.TransitDetails;
import com.pelratra.android.trips.models.details.events.TransitLeg;
import com.pelratra.android.trips.models.details.events.TransitTravelSegment;

import java.util.Objects;

/**
 * Names the flight leg a check-in notification was shown for: its airports, its airline and when
 * it departs. Two keys are equal when they name the same leg, whenever they were shown.
 */
public class CheckInNotificationKey {

    @SerializedName("departureAirport")
    private final String departureAirport;
    @SerializedName("arrivalAirport")
    private final String arrivalAirport;
    @SerializedName("airlineCode")
    private final String airlineCode;
    @SerializedName("departureTimestamp")
    private final long departureTimestamp;
    /**
     * Set to System.currentTimeMillis() when the key is constructed; callers cannot pass it in.
     */
    @SerializedName("timeWhenNotificationWasShown")
    private final long timeWhenNotificationWasShown;

    public CheckInNotificationKey(String departureAirport, String arrivalAirport, String airlineCode, long departureTimestamp) {
        this.departureAirport = departureAirport;
        this.arrivalAirport = arrivalAirport;
        this.airlineCode = airlineCode;
        this.departureTimestamp = departureTimestamp;
        this.timeWhenNotificationWasShown = System.currentTimeMillis();
    }

    /**
     * The key of the given leg of a flight: from its first segment's departure to its last
     * segment's arrival.
     */
    public CheckInNotificationKey(TransitDetails transitDetails, int legNum) {
        // legNum is an index into getLegs(), starting at 0, and an index outside the list makes
        // List.get throw. The departure airport, airline and time come from the leg's first
        // segment and the arrival airport from its last, so for a leg flying from A via B to C the
        // key names A to C.
        this(getFirstSegment(transitDetails, legNum).getDepartureAirportCode(),
                transitDetails.getLegs().get(legNum).getLastSegment().getArrivalAirportCode(),
                getFirstSegment(transitDetails, legNum).getMarketingAirlineCode(),
                getFirstSegment(transitDetails, legNum).getDepartureTimestamp());
    }

    private static TransitTravelSegment getFirstSegment(TransitDetails transitDetails, int legNum) {
        TransitLeg leg = transitDetails.getLegs().get(legNum);
        return leg.getFirstSegment();
    }

    public long getTimeWhenNotificationWasShown() {
        return timeWhenNotificationWasShown;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CheckInNotificationKey)) {
            return false;
        }
        CheckInNotificationKey that = (CheckInNotificationKey) o;
        return departureTimestamp == that.departureTimestamp
                && Objects.equals(departureAirport, that.departureAirport)
                && Objects.equals(arrivalAirport, that.arrivalAirport)
                && Objects.equals(airlineCode, that.airlineCode);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares.
        return Objects.hash(departureAirport, arrivalAirport, airlineCode, departureTimestamp);
    }
}
