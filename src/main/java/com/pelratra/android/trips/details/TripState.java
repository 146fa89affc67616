/*
 * Classifies a trip or flight as UPCOMING or COMPLETED by comparing its local date-time with the
 * current time in a given zone, with flight-tracker statuses taking precedence over the clock.
 */
package com.pelratra.android.trips.details;

import com.pelratra.android.trips.util.TripDateUtils;
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse;

import java.time.LocalDateTime;
import java.time.ZoneId;

public enum  TripState {

    UPCOMING,
    COMPLETED;

    public boolean isCompleted() {
        return this == COMPLETED;
    }

    public boolean isUpcoming() {
        return this == UPCOMING;
    }

    /**
     * The millisecond value is converted to a LocalDateTime by TripDateUtils and then compared
     * like the overload below.
     */
    public static TripState getState(long dateInMillis, String timeZoneId) {
        final LocalDateTime eventDate = TripDateUtils.parseLocalDateTime(dateInMillis);
        return getState(eventDate, timeZoneId);
    }

    /**
     * The zone only decides what "now" is as wall-clock time; an event exactly at now counts as
     * upcoming. An unknown zone id makes ZoneId.of throw.
     */
    public static TripState getState(LocalDateTime eventDate, String timeZoneId) {
        final LocalDateTime todayZoned = LocalDateTime.now(ZoneId.of(timeZoneId));
        return eventDate.isBefore(todayZoned) ? COMPLETED : UPCOMING;
    }

    /**
     * LANDED is always completed and SCHEDULED always upcoming, whatever the date.
     */
    public static TripState getFlightState(LocalDateTime eventDate, String timeZoneId, FlightTrackerResponse.FlightTrackerStatus flightTrackerStatus) {
        if (flightTrackerStatus == FlightTrackerResponse.FlightTrackerStatus.LANDED)
          return COMPLETED;
        if (flightTrackerStatus == FlightTrackerResponse.FlightTrackerStatus.SCHEDULED)
            return UPCOMING;
        // any other status falls back to the time based state
        return getState(eventDate, timeZoneId);
    }

    /**
     * ACTIVE is treated as upcoming even when eventDate is already past.
     */
    public static TripState getFlightArrivalState(LocalDateTime eventDate, String timezoneId, FlightTrackerResponse.FlightTrackerStatus flightTrackerStatus) {
        if (flightTrackerStatus == FlightTrackerResponse.FlightTrackerStatus.ACTIVE)
            return UPCOMING;
        // do the logic from getState plus consider statuses
        return getFlightState(eventDate, timezoneId, flightTrackerStatus);
    }

}
