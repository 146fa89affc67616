/*
 * Holds one flight of a boarding pass with the data the API sends for it, plus a local id and pass
 * id. Trip data and flight status sit in transient fields that callers fill with setters after
 * reading; withBoardingPassId keeps them when it copies a segment onto another pass.
 * getDepartureTimestamp prefers the trip's departure time and falls back to the pass's flight-day
 * timestamp. equals and hashCode compare only the flight data, so segments from different rows or
 * passes that describe the same flight are equal.
 */
package com.pelratra.android.trips.models.boardingpass;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.trips.models.details.events.TransitTravelSegment;
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse;

import java.util.Objects;

/**
 * One flight a boarding pass is valid for. The trip data and the flight status are not part of
 * the pass: they are looked up locally and attached when the pass is read.
 */
public class BoardingPassSegment {

    /**
     * Exposed both as a public final field and through getId; it takes no part in equals or
     * hashCode.
     */
    public final long id;
    /**
     * Set only through the constructor, so moving a segment to another pass goes through
     * withBoardingPassId rather than a setter; equals does not compare it.
     */
    private final String boardingPassId;
    @SerializedName("confirmationNumber")
    private final String confirmationNumber;
    @SerializedName("departureCityName")
    private final String departureCityName;
    @SerializedName("departureAirportCode")
    private final String departureAirportCode;
    @SerializedName("departureTimezoneId")
    private final String departureTimezoneId;
    @SerializedName("arrivalCityName")
    private final String arrivalCityName;
    @SerializedName("arrivalAirportCode")
    private final String arrivalAirportCode;
    @SerializedName("airlineCode")
    private final String airlineCode;
    @SerializedName("airlineName")
    private final String airlineName;
    @SerializedName("flightNumber")
    private final String flightNumber;
    @SerializedName("dateOfFlight")
    private final String dateOfFlight;
    @SerializedName("dateOfFlightTimestamp")
    private final Long dateOfFlightTimestamp;
    @SerializedName("seatNumber")
    private final String seatNumber;
    @SerializedName("tsaPrecheck")
    private final boolean tsaPrecheck;
    @SerializedName("cabinClassName")
    private final String cabinClassName;
    /**
     * Unlike the other data fields it can change after construction through setFlightStatusId;
     * equals does not compare it.
     */
    private String flightStatusId;

    /**
     * Marked transient, so Java serialization and Gson's default settings skip both fields; after
     * a segment is read they stay null until setTripData and setFlightStatus are called.
     */
    private transient BoardingPassTripData tripData;
    private transient FlightTrackerResponse flightStatus;

    public BoardingPassSegment(long id, String boardingPassId, String confirmationNumber, String departureCityName, String departureAirportCode,
                               String departureTimezoneId, String arrivalCityName, String arrivalAirportCode, String airlineCode, String airlineName,
                               String flightNumber, String dateOfFlight, Long dateOfFlightTimestamp, String seatNumber, boolean tsaPrecheck,
                               String cabinClassName, String flightStatusId) {
        this.id = id;
        this.boardingPassId = boardingPassId;
        this.confirmationNumber = confirmationNumber;
        this.departureCityName = departureCityName;
        this.departureAirportCode = departureAirportCode;
        this.departureTimezoneId = departureTimezoneId;
        this.arrivalCityName = arrivalCityName;
        this.arrivalAirportCode = arrivalAirportCode;
        this.airlineCode = airlineCode;
        this.airlineName = airlineName;
        this.flightNumber = flightNumber;
        this.dateOfFlight = dateOfFlight;
        this.dateOfFlightTimestamp = dateOfFlightTimestamp;
        this.seatNumber = seatNumber;
        this.tsaPrecheck = tsaPrecheck;
        this.cabinClassName = cabinClassName;
        this.flightStatusId = flightStatusId;
    }

    /**
     * The same segment, tied to the given pass.
     */
    public BoardingPassSegment withBoardingPassId(String passId) {
        // Builds a new segment rather than changing this one, since boardingPassId is final; every
        // constructor argument is carried over except the pass id.
        BoardingPassSegment segment = new BoardingPassSegment(id, passId, confirmationNumber, departureCityName, departureAirportCode,
                departureTimezoneId, arrivalCityName, arrivalAirportCode, airlineCode, airlineName, flightNumber, dateOfFlight,
                dateOfFlightTimestamp, seatNumber, tsaPrecheck, cabinClassName, flightStatusId);
        // The constructor does not take the transient fields, so they are copied here. The copy
        // shares the same trip data and flight status objects, and without these lines it would
        // lose them.
        segment.tripData = tripData;
        segment.flightStatus = flightStatus;
        return segment;
    }

    public long getId() {
        return id;
    }

    public String getBoardingPassId() {
        return boardingPassId;
    }

    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public String getDepartureCityName() {
        return departureCityName;
    }

    public String getDepartureAirportCode() {
        return departureAirportCode;
    }

    public String getDepartureTimezoneId() {
        return departureTimezoneId;
    }

    public String getArrivalCityName() {
        return arrivalCityName;
    }

    public String getArrivalAirportCode() {
        return arrivalAirportCode;
    }

    public String getAirlineCode() {
        return airlineCode;
    }

    public String getAirlineName() {
        return airlineName;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    /**
     * The day of the flight, yyyy-MM-dd.
     */
    public String getDateOfFlight() {
        return dateOfFlight;
    }

    public Long getDateOfFlightTimestamp() {
        return dateOfFlightTimestamp;
    }

    public String getSeatNumber() {
        return seatNumber;
    }

    public boolean isTsaPrecheck() {
        return tsaPrecheck;
    }

    public String getCabinClassName() {
        return cabinClassName;
    }

    public String getFlightStatusId() {
        return flightStatusId;
    }

    public void setFlightStatusId(String flightStatusId) {
        this.flightStatusId = flightStatusId;
    }

    public BoardingPassTripData getTripData() {
        return tripData;
    }

    public void setTripData(BoardingPassTripData tripData) {
        this.tripData = tripData;
    }

    public FlightTrackerResponse getFlightStatus() {
        return flightStatus;
    }

    public void setFlightStatus(FlightTrackerResponse flightStatus) {
        this.flightStatus = flightStatus;
    }

    /**
     * When the flight departs: from the trip when known, else the day of the flight on the pass.
     */
    public long getDepartureTimestamp() {
        // Trip data wins whenever it is attached, even if the pass also carries a flight-day
        // timestamp.
        if (tripData != null) {
            return tripData.getDepartureTimestamp();
        }
        // With neither source known the result is 0, for example for a segment read without
        // dateOfFlightTimestamp and with no trip data set; an ascending sort on this value puts
        // such a segment first.
        return dateOfFlightTimestamp != null ? dateOfFlightTimestamp : 0L;
    }

    /**
     * Whether this is the given flight of a trip: same airports, same airline and flight number.
     */
    public boolean matchesTravelSegment(TransitTravelSegment segment) {
        // Compares against the trip segment's marketing airline and carrier number. Objects.equals
        // treats two nulls as a match, so a segment missing its flight number matches a trip
        // segment that is also missing one. The argument must not be null, since its getters are
        // called directly.
        return Objects.equals(departureAirportCode, segment.getDepartureAirportCode())
                && Objects.equals(arrivalAirportCode, segment.getArrivalAirportCode())
                && Objects.equals(airlineCode, segment.getMarketingAirlineCode())
                && Objects.equals(flightNumber, segment.getMarketingCarrierNumber());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BoardingPassSegment)) {
            return false;
        }
        BoardingPassSegment that = (BoardingPassSegment) o;
        // Leaves out id, boardingPassId, flightStatusId and the transient trip data and flight
        // status, so the same flight stored under two passes, or seen before and after its status
        // is set, compares equal.
        return tsaPrecheck == that.tsaPrecheck && Objects.equals(confirmationNumber, that.confirmationNumber)
                && Objects.equals(departureCityName, that.departureCityName) && Objects.equals(departureAirportCode, that.departureAirportCode)
                && Objects.equals(departureTimezoneId, that.departureTimezoneId) && Objects.equals(arrivalCityName, that.arrivalCityName)
                && Objects.equals(arrivalAirportCode, that.arrivalAirportCode) && Objects.equals(airlineCode, that.airlineCode)
                && Objects.equals(airlineName, that.airlineName) && Objects.equals(flightNumber, that.flightNumber)
                && Objects.equals(dateOfFlight, that.dateOfFlight) && Objects.equals(dateOfFlightTimestamp, that.dateOfFlightTimestamp)
                && Objects.equals(seatNumber, that.seatNumber) && Objects.equals(cabinClassName, that.cabinClassName);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal segments always produce the same
        // hash.
        return Objects.hash(confirmationNumber, departureCityName, departureAirportCode, departureTimezoneId, arrivalCityName, arrivalAirportCode,
                airlineCode, airlineName, flightNumber, dateOfFlight, dateOfFlightTimestamp, seatNumber, tsaPrecheck, cabinClassName);
    }
}
