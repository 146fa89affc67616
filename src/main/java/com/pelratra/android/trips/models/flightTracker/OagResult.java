/*
 * Holds one scheduled flight as Gson reads it from JSON. Each field is matched by its
 * SerializedName key and is exposed through a read-only getter, with both timestamps kept as plain
 * longs.
 */
package com.pelratra.android.trips.models.flightTracker;

import com.google.gson.annotations.SerializedName;

/**
 * One scheduled flight from a flight schedule lookup. Timestamps are epoch milliseconds.
 */
public class OagResult {

    @SerializedName("airlineCode")
    private final String airlineCode;

    @SerializedName("flightNumber")
    private final String flightNumber;

    @SerializedName("departureAirportCode")
    private final String departureAirportCode;

    @SerializedName("arrivalAirportCode")
    private final String arrivalAirportCode;

    @SerializedName("departureTimestamp")
    private final long departureTimestamp;

    @SerializedName("arrivalTimestamp")
    private final long arrivalTimestamp;

    /**
     * Gson calls this no-argument constructor and then writes the final fields by reflection. A
     * key missing from the JSON therefore leaves its string field null and its timestamp 0.
     */
    private OagResult() {
        this.airlineCode = null;
        this.flightNumber = null;
        this.departureAirportCode = null;
        this.arrivalAirportCode = null;
        this.departureTimestamp = 0;
        this.arrivalTimestamp = 0;
    }

    public String getAirlineCode() {
        return airlineCode;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public String getDepartureAirportCode() {
        return departureAirportCode;
    }

    public String getArrivalAirportCode() {
        return arrivalAirportCode;
    }

    public long getDepartureTimestamp() {
        return departureTimestamp;
    }

    public long getArrivalTimestamp() {
        return arrivalTimestamp;
    }
}
