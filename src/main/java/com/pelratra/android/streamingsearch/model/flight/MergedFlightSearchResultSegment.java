/*
 * Builds one flight segment ready for display from any of three result sources, and carries it
 * across Android Parcels. Each public constructor sets every field exactly once. The poll-response
 * path looks up airline and airport names by code in the response. The generic and search-by-leg
 * paths copy names their source already holds. Timestamps from the ThreeTen backport are converted
 * to java.time. All fields are final and are only read through getters afterwards, and
 * writeToParcel and the private Parcel constructor must keep the same field order for CREATOR to
 * rebuild an equal segment.
 */
package com.pelratra.android.streamingsearch.model.flight;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.flights.generic.GenericFlightResult;
import com.pelratra.android.streamingsearch.model.sblflight.SBLFlightSearchResultSegment;
import com.pelratra.android.streamingsearch.model.sblflight.SBLMergedFlightSearchResultSegment;

import java.time.LocalDateTime;

/**
 * One flight segment of a result with the airline and airport names resolved from the response,
 * ready to show.
 */
public class MergedFlightSearchResultSegment implements Parcelable {

    private final String airlineCode;
    private final String airlineName;
    private final String airlineLogoUrl;
    private final String flightNumber;
    private final String originAirportCode;
    private final String originAirportName;
    private final String originAirportCityName;
    private final String destinationAirportCode;
    private final String destinationAirportName;
    private final String destinationAirportCityName;
    /**
     * Local date-times with no zone or offset, exactly as the source gives them.
     */
    private final LocalDateTime departureDateTime;
    private final LocalDateTime arrivalDateTime;
    /**
     * Taken from the source as given, not computed from departure and arrival here, so it can
     * differ from the gap between those two times.
     */
    private final int durationMinutes;
    private final String cabinClass;
    private final String equipmentType;
    /**
     * Null when the source names no separate operating carrier, and always null for generic
     * results.
     */
    private final String operatingAirlineName;

    /**
     * A segment of a flight poll response; names come from the response's airline and airport
     * tables.
     */
    public MergedFlightSearchResultSegment(FlightPollResponse response, SBLFlightSearchResultSegment segment) {
        airlineCode = segment.getAirlineCode();
        // Each name is looked up with the segment's own code. What comes back for a code the
        // response does not list depends on FlightPollResponse.
        airlineName = response.getAirlineName(segment.getAirlineCode());
        airlineLogoUrl = response.getAirlineLogoUrl(segment.getAirlineCode());
        flightNumber = segment.getFlightNumber();
        originAirportCode = segment.getOriginAirportCode();
        originAirportName = response.getAirportName(segment.getOriginAirportCode());
        originAirportCityName = response.getCityName(segment.getOriginAirportCode());
        destinationAirportCode = segment.getDestinationAirportCode();
        destinationAirportName = response.getAirportName(segment.getDestinationAirportCode());
        destinationAirportCityName = response.getCityName(segment.getDestinationAirportCode());
        // The poll segment holds backport date-times, so both are converted. A missing time stays
        // null.
        departureDateTime = toLocalDateTime(segment.getDepartureDateTime());
        arrivalDateTime = toLocalDateTime(segment.getArrivalDateTime());
        durationMinutes = segment.getDurationMinutes();
        cabinClass = segment.getCabinClass();
        equipmentType = segment.getEquipmentType();
        // The lookup runs only when the segment carries an operating code, so a segment without
        // one gets null and no lookup is made with a null code.
        operatingAirlineName = segment.getOperatingAirlineCode() == null ? null
                : response.getAirlineName(segment.getOperatingAirlineCode());
    }

    /**
     * A segment of a generic flight result, whose airline and airports already carry their names.
     */
    public MergedFlightSearchResultSegment(GenericFlightResult.Segment segment) {
        // Airline, origin and destination are null-checked separately, so a segment missing its
        // airline still keeps its airports and times, with null in the fields it lacks.
        airlineCode = segment.getAirline() == null ? null : segment.getAirline().getCode();
        airlineName = segment.getAirline() == null ? null : segment.getAirline().getName();
        airlineLogoUrl = segment.getAirline() == null ? null : segment.getAirline().getLogoUrl();
        flightNumber = segment.getFlightNumber();
        originAirportCode = segment.getOrigin() == null ? null : segment.getOrigin().getCode();
        originAirportName = segment.getOrigin() == null ? null : segment.getOrigin().getName();
        originAirportCityName = segment.getOrigin() == null ? null : segment.getOrigin().getCity();
        destinationAirportCode = segment.getDestination() == null ? null : segment.getDestination().getCode();
        destinationAirportName = segment.getDestination() == null ? null : segment.getDestination().getName();
        destinationAirportCityName = segment.getDestination() == null ? null : segment.getDestination().getCity();
        // Generic results already use java.time, so no conversion is needed here.
        departureDateTime = segment.getDepartureTime();
        arrivalDateTime = segment.getArrivalTime();
        durationMinutes = segment.getDurationMinutes();
        // The generic segment supplies no cabin, equipment or operating carrier, so these three
        // always stay null for this source.
        cabinClass = null;
        equipmentType = null;
        operatingAirlineName = null;
    }

    /**
     * A segment of a merged search-by-leg result, whose names were already resolved from its
     * poll response.
     */
    public MergedFlightSearchResultSegment(SBLMergedFlightSearchResultSegment segment) {
        airlineCode = segment.getAirlineCode();
        airlineName = segment.getAirlineName();
        airlineLogoUrl = segment.getAirlineLogoUrl();
        flightNumber = segment.getFlightNumber();
        originAirportCode = segment.getOriginAirportCode();
        originAirportName = segment.getOriginAirportName();
        originAirportCityName = segment.getOriginCity();
        destinationAirportCode = segment.getDestinationAirportCode();
        destinationAirportName = segment.getDestinationAirportName();
        destinationAirportCityName = segment.getDestinationCity();
        // The search-by-leg segment also holds backport date-times, so they go through the same
        // conversion as the poll path.
        departureDateTime = toLocalDateTime(segment.getDepartureDateTime());
        arrivalDateTime = toLocalDateTime(segment.getArrivalDateTime());
        durationMinutes = segment.getDurationMinutes();
        cabinClass = segment.getCabinClass();
        equipmentType = segment.getEquipmentType();
        operatingAirlineName = segment.getOperatingAirlineName();
    }

    /**
     * Rebuilds a segment written by writeToParcel. Each read must match the type and position of
     * its write, or every later field comes back shifted or garbled.
     */
    private MergedFlightSearchResultSegment(Parcel in) {
        airlineCode = in.readString();
        airlineName = in.readString();
        airlineLogoUrl = in.readString();
        flightNumber = in.readString();
        originAirportCode = in.readString();
        originAirportName = in.readString();
        originAirportCityName = in.readString();
        destinationAirportCode = in.readString();
        destinationAirportName = in.readString();
        destinationAirportCityName = in.readString();
        // Parcel has no LocalDateTime reader, so the ParcelUtils helper is used, paired with
        // ParcelUtils.writeLocalDateTime on the write side.
        departureDateTime = ParcelUtils.readLocalDateTime(in);
        arrivalDateTime = ParcelUtils.readLocalDateTime(in);
        durationMinutes = in.readInt();
        cabinClass = in.readString();
        equipmentType = in.readString();
        operatingAirlineName = in.readString();
    }

    /**
     * Converts through text: the backport prints ISO-8601 local date-time text, which java.time
     * parses back into the same fields. Null passes through as null instead of throwing.
     */
    private static LocalDateTime toLocalDateTime(org.threeten.bp.LocalDateTime dateTime) {
        return dateTime == null ? null : LocalDateTime.parse(dateTime.toString());
    }

    public String getAirlineCode() {
        return airlineCode;
    }

    public String getAirlineName() {
        return airlineName;
    }

    public String getAirlineLogoUrl() {
        return airlineLogoUrl;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public String getOriginAirportCode() {
        return originAirportCode;
    }

    public String getOriginAirportName() {
        return originAirportName;
    }

    public String getOriginAirportCityName() {
        return originAirportCityName;
    }

    public String getDestinationAirportCode() {
        return destinationAirportCode;
    }

    public String getDestinationAirportName() {
        return destinationAirportName;
    }

    public String getDestinationAirportCityName() {
        return destinationAirportCityName;
    }

    public LocalDateTime getDepartureDateTime() {
        return departureDateTime;
    }

    public LocalDateTime getArrivalDateTime() {
        return arrivalDateTime;
    }

    public int getDurationMinutes() {
        return durationMinutes;
    }

    public String getCabinClass() {
        return cabinClass;
    }

    public String getEquipmentType() {
        return equipmentType;
    }

    public String getOperatingAirlineName() {
        return operatingAirlineName;
    }

    @Override
    public int describeContents() {
        // Zero because the segment holds only strings, dates and an int, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the contract with the Parcel constructor. Inserting a field
        // means adding it at the same position in both places.
        dest.writeString(airlineCode);
        dest.writeString(airlineName);
        dest.writeString(airlineLogoUrl);
        dest.writeString(flightNumber);
        dest.writeString(originAirportCode);
        dest.writeString(originAirportName);
        dest.writeString(originAirportCityName);
        dest.writeString(destinationAirportCode);
        dest.writeString(destinationAirportName);
        dest.writeString(destinationAirportCityName);
        ParcelUtils.writeLocalDateTime(dest, departureDateTime);
        ParcelUtils.writeLocalDateTime(dest, arrivalDateTime);
        dest.writeInt(durationMinutes);
        dest.writeString(cabinClass);
        dest.writeString(equipmentType);
        dest.writeString(operatingAirlineName);
    }

    /**
     * Used by the framework to rebuild segments and arrays of them from a Parcel.
     */
    public static final Creator<MergedFlightSearchResultSegment> CREATOR = new Creator<MergedFlightSearchResultSegment>() {
        @Override
        public MergedFlightSearchResultSegment createFromParcel(Parcel in) {
            return new MergedFlightSearchResultSegment(in);
        }

        @Override
        public MergedFlightSearchResultSegment[] newArray(int size) {
            return new MergedFlightSearchResultSegment[size];
        }
    };
}
