/*
 * Holds the trip's departure time and time zone for one boarding pass segment, keyed by its own id
 * and a segment id. All fields are final and set only in the constructor.
 * BoardingPassSegment.getDepartureTimestamp returns this departureTimestamp in preference to the
 * pass's own flight-day timestamp.
 */
package com.pelratra.android.trips.models.boardingpass;

/**
 * When the flight of a boarding pass segment departs, as the trip knows it.
 */
public class BoardingPassTripData {

    private final long id;
    private final long boardingPassSegmentId;
    private final long departureTimestamp;
    private final String departureTimezoneId;

    public BoardingPassTripData(long id, long boardingPassSegmentId, long departureTimestamp, String departureTimezoneId) {
        this.id = id;
        this.boardingPassSegmentId = boardingPassSegmentId;
        this.departureTimestamp = departureTimestamp;
        this.departureTimezoneId = departureTimezoneId;
    }

    public long getId() {
        return id;
    }

    public long getBoardingPassSegmentId() {
        return boardingPassSegmentId;
    }

    public long getDepartureTimestamp() {
        return departureTimestamp;
    }

    public String getDepartureTimezoneId() {
        return departureTimezoneId;
    }
}
