package com.pelratra.android.trips.util;

import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.util.DateParser;
import com.pelratra.android.trips.models.details.events.TransitTravelSegment;
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse;

import org.koin.java.KoinJavaComponent;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Objects;

/**
 * Dates of the flight tracker: the day format its API uses, the range of days it can report on,
 * and a flight's times turned into trip timestamps (the airport's wall-clock time written as UTC).
 */
public final class ApiDateFormats {

    private static final DateTimeFormatter SERVER_DATE_FORMAT = DateTimeFormatter.ofPattern("yyyyMMdd");

    /**
     * Flight statuses are reported for flights from this many days ago...
     */
    private static final int VALID_DAYS_BEFORE_TODAY = 7;
    /**
     * ...to this many days from today.
     */
    private static final int VALID_DAYS_AFTER_TODAY = 330;
    /**
     * The live statuses cover only flights this close to today; the others come from the schedule.
     */
    private static final int FLIGHTSTATS_DAYS_AROUND_TODAY = 2;

    private static final String TRACKER_PATH = "/tracker/";

    private ApiDateFormats() {
    }

    /**
     * The format of days in the flight tracker API, yyyyMMdd.
     */
    public static DateTimeFormatter getServerDateFormat() {
        return SERVER_DATE_FORMAT;
    }

    public static boolean isWithinValidDateRange(LocalDate date) {
        LocalDate today = LocalDate.now();
        return date != null && !date.isBefore(today.minusDays(VALID_DAYS_BEFORE_TODAY)) && !date.isAfter(today.plusDays(VALID_DAYS_AFTER_TODAY));
    }

    /**
     * Whether a tracked flight departs on a day the tracker no longer reports on.
     */
    public static boolean isFlightOutOfValidRange(FlightTrackerResponse flight) {
        return !isWithinValidDateRange(parseServerDate(flight.getDepartureDateServerFormatted()));
    }

    /**
     * Whether a flight on the given day (yyyyMMdd) has a live status.
     */
    public static boolean isSupportedByFlightstats(String departureDateServerFormatted) {
        LocalDate date = parseServerDate(departureDateServerFormatted);
        LocalDate today = LocalDate.now();
        return date != null && !date.isBefore(today.minusDays(FLIGHTSTATS_DAYS_AROUND_TODAY)) && !date.isAfter(today.plusDays(FLIGHTSTATS_DAYS_AROUND_TODAY));
    }

    private static LocalDate parseServerDate(String date) {
        try {
            return date != null ? LocalDate.parse(date, SERVER_DATE_FORMAT) : null;
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /**
     * Whether a tracked flight is the flight of a trip segment: same airline, flight number,
     * departure airport and departure day.
     */
    public static boolean isSameFlight(FlightTrackerResponse flight, TransitTravelSegment segment) {
        return Objects.equals(flight.getAirlineCode(), segment.getMarketingAirlineCode())
                && Objects.equals(flight.getFlightNumber(), segment.getMarketingCarrierNumber())
                && Objects.equals(flight.getDepartureAirportCode(), segment.getDepartureAirportCode())
                && Objects.equals(flight.getDepartureDateServerFormatted(), segment.getDepartureDate().format(SERVER_DATE_FORMAT));
    }

    private static long toTimezoneIndependent(LocalDateTime dateTime) {
        return dateTime.toInstant(ZoneOffset.UTC).toEpochMilli();
    }

    public static long getScheduledTimezoneIndependentDepartureTime(FlightTrackerResponse flight) {
        return toTimezoneIndependent(flight.getScheduledDepartureGateDateTime());
    }

    public static long getScheduledTimezoneIndependentArrivalTime(FlightTrackerResponse flight) {
        return toTimezoneIndependent(flight.getScheduledArrivalGateDateTime());
    }

    /**
     * The latest known departure time: the updated gate time, else the scheduled one.
     */
    public static long getUpdatedTimezoneIndependentDepartureTime(FlightTrackerResponse flight) {
        LocalDateTime updated = flight.getUpdatedDepartureGateDateTime();
        return toTimezoneIndependent(updated != null ? updated : flight.getScheduledDepartureGateDateTime());
    }

    /**
     * The latest known arrival time: the updated gate time, else the scheduled one.
     */
    public static long getUpdatedTimezoneIndependentArrivalTime(FlightTrackerResponse flight) {
        LocalDateTime updated = flight.getUpdatedArrivalGateDateTime();
        return toTimezoneIndependent(updated != null ? updated : flight.getScheduledArrivalGateDateTime());
    }

    /**
     * How long the flight takes with its latest known times, in milliseconds: from departure to
     * arrival, each in its airport's zone.
     */
    public static long getUpdatedFlightDuration(FlightTrackerResponse flight) {
        LocalDateTime departure = flight.getUpdatedDepartureGateDateTime() != null ? flight.getUpdatedDepartureGateDateTime() : flight.getScheduledDepartureGateDateTime();
        LocalDateTime arrival = flight.getUpdatedArrivalGateDateTime() != null ? flight.getUpdatedArrivalGateDateTime() : flight.getScheduledArrivalGateDateTime();
        return Duration.between(departure.atZone(zoneOf(flight.getDepartureTimeZoneId())), arrival.atZone(zoneOf(flight.getArrivalTimeZoneId()))).toMillis();
    }

    private static ZoneId zoneOf(String zoneId) {
        return zoneId != null ? ZoneId.of(zoneId) : ZoneId.systemDefault();
    }

    /**
     * The link to a flight's status page on the site, e.g. .../tracker/UA-123/2024-05-01.
     */
    public static String getShareLinkDetails(String airlineCode, String flightNumber, LocalDate departureDate) {
        return KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class)
                .getServerUrl(TRACKER_PATH + airlineCode + "-" + flightNumber + "/" + DateParser.toString(departureDate));
    }
}
