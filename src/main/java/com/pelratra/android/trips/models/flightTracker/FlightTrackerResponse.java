/*
 * Holds one flight's tracker status. Gson fills the annotated fields from a tracker reply, while
 * the OagResult constructor builds a schedule-only status and sets its key at once. The object
 * travels between components as a Parcelable written field by field: boxed Long and Integer
 * values, booleans and enums go through ParcelUtils helpers, and nullable Double values go through
 * the private writeDouble and readDouble pair. Time accessors turn stored millisecond values into
 * local date-times, falling back to the device zone when an airport zone id is missing.
 * cacheHasExpired and showCountdown turn updatedTimestamp and statusType into decisions for
 * callers.
 */
package com.pelratra.android.trips.models.flightTracker;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.datetime.DateTimeUtils;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.trips.util.ApiDateFormats;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.concurrent.TimeUnit;

/**
 * The status of one flight as the flight tracker reports it: gates, terminals and times at both
 * ends, delays, where the plane is now, and a diversion when there is one. A tracked flight is
 * stored under its key (airline, flight number, departure airport and day); flights of a trip also
 * carry the trip's id. Times are epoch milliseconds, read in the zone of their airport.
 */
public class FlightTrackerResponse implements Parcelable {

    /**
     * Where the flight is in its day.
     */
    public enum FlightTrackerStatus {
        /**
         * Gson maps the statusType string to a constant by name; a name the enum lacks is read as
         * null, which showCountdown treats like an active flight.
         */
        SCHEDULED,
        ACTIVE,
        LANDED,
        CANCELLED,
        DIVERTED,
        REDIRECTED,
        UNKNOWN;

        /**
         * Each helper compares with one constant, so callers holding a status that may be null, as
         * Gson or the OagResult constructor can leave it, must check for null before calling
         * these.
         */
        public boolean isCanceled() {
            return this == CANCELLED;
        }

        /**
         * Only DIVERTED answers true; REDIRECTED is a separate constant and does not count as
         * diverted here.
         */
        public boolean isDiverted() {
            return this == DIVERTED;
        }

        public boolean isLanded() {
            return this == LANDED;
        }
    }

    /**
     * Whether a gate or runway time is the planned one, an estimate, or what happened.
     */
    public enum GateTimeType {
        SCHEDULED,
        ESTIMATED,
        ACTUAL
    }

    /**
     * A status is refreshed from the server when it is older than this.
     */
    private static final long CACHE_DURATION_MILLIS = TimeUnit.MINUTES.toMillis(15);

    /**
     * Delegates to the Parcel constructor, which must mirror writeToParcel.
     */
    public static final Parcelable.Creator<FlightTrackerResponse> CREATOR = new Parcelable.Creator<FlightTrackerResponse>() {
        @Override
        public FlightTrackerResponse createFromParcel(Parcel source) {
            return new FlightTrackerResponse(source);
        }

        @Override
        public FlightTrackerResponse[] newArray(int size) {
            return new FlightTrackerResponse[size];
        }
    };

    /**
     * The key the flight is stored under. generateEncodedString sets it and the parcel carries it;
     * on an object made by the no-arg constructor it is null until generateEncodedString runs.
     */
    public String encodedString;
    /**
     * Not among the annotated tracker fields; the OagResult constructor or setTripId sets it to
     * tie a flight to a trip.
     */
    private String tripId;
    @SerializedName("flightHistoryId")
    private String flightHistoryId;
    @SerializedName("airlineCode")
    private String airlineCode;
    @SerializedName("airlineDisplayName")
    private String airlineDisplayName;
    @SerializedName("airlineLogoURL")
    private String airlineLogoURL;
    @SerializedName("flightNumber")
    private String flightNumber;
    @SerializedName("aircraftTypeName")
    private String aircraftTypeName;
    /**
     * Departure day in the server date format, used as the last part of encodedString.
     */
    @SerializedName("departureDateServerFormatted")
    private String departureDateServerFormatted;
    @SerializedName("statusType")
    private FlightTrackerStatus statusType;
    /**
     * Epoch milliseconds of the tracker's last update; null makes cacheHasExpired true and
     * getUpdated null.
     */
    @SerializedName("updatedTimestamp")
    private Long updatedTimestamp;
    @SerializedName("flightDuration")
    private Integer flightDuration;
    /**
     * Primitive, so JSON without it leaves it false; flightStatusIsEstimated and estimated() both
     * read it.
     */
    @SerializedName("estimated")
    private boolean estimated;
    @SerializedName("departureAirportCode")
    private String departureAirportCode;
    @SerializedName("departureAirportName")
    private String departureAirportName;
    @SerializedName("departureCity")
    private String departureCity;
    /**
     * Boxed so a missing coordinate stays null; writeDouble parcels it with a presence flag.
     */
    @SerializedName("departureAirportLatitude")
    private Double departureAirportLatitude;
    @SerializedName("departureAirportLongitude")
    private Double departureAirportLongitude;
    @SerializedName("departureTerminal")
    private String departureTerminal;
    @SerializedName("departureGate")
    private String departureGate;
    /**
     * Zone id that every departure time accessor reads in; when null or empty, the device's
     * default zone is used instead.
     */
    @SerializedName("departureTimeZoneId")
    private String departureTimeZoneId;
    /**
     * Boxed so absence stays null; hasDepartureGateDelay needs both this and
     * updatedDepartureGateTime.
     */
    @SerializedName("scheduledDepartureGateTime")
    private Long scheduledDepartureGateTime;
    @SerializedName("updatedDepartureGateTime")
    private Long updatedDepartureGateTime;
    @SerializedName("departureGateTimeType")
    private GateTimeType departureGateTimeType;
    /**
     * Read from the JSON key departureGateDelayMinutes, so renaming the field does not change
     * parsing; a positive value makes isDepartureDelayed true.
     */
    @SerializedName("departureGateDelayMinutes")
    public int departureDelayMinutes;
    /**
     * Only its presence matters to hasDepartureRunwayDelay; departureRunwayTimeType tells which
     * kind of time it is.
     */
    @SerializedName("departureRunwayTime")
    private Long departureRunwayTime;
    @SerializedName("departureRunwayTimeType")
    private GateTimeType departureRunwayTimeType;
    /**
     * Parceled as a plain int and not consulted by isDepartureDelayed.
     */
    @SerializedName("departureRunwayDelayMinutes")
    private int departureRunwayDelayMinutes;
    @SerializedName("departureTimeInaccurate")
    private boolean departureTimeInaccurate;
    @SerializedName("arrivalAirportCode")
    private String arrivalAirportCode;
    @SerializedName("arrivalAirportName")
    private String arrivalAirportName;
    @SerializedName("arrivalCity")
    private String arrivalCity;
    @SerializedName("arrivalAirportLatitude")
    private Double arrivalAirportLatitude;
    @SerializedName("arrivalAirportLongitude")
    private Double arrivalAirportLongitude;
    @SerializedName("arrivalTerminal")
    private String arrivalTerminal;
    @SerializedName("arrivalGate")
    private String arrivalGate;
    @SerializedName("baggageClaim")
    private String baggageClaim;
    /**
     * Zone id for every arrival time accessor, with the same fallback to the device zone as
     * departureTimeZoneId.
     */
    @SerializedName("arrivalTimeZoneId")
    private String arrivalTimeZoneId;
    @SerializedName("scheduledArrivalGateTime")
    private Long scheduledArrivalGateTime;
    @SerializedName("updatedArrivalGateTime")
    private Long updatedArrivalGateTime;
    @SerializedName("arrivalGateTimeType")
    private GateTimeType arrivalGateTimeType;
    /**
     * Filled from the key arrivalGateDelayMinutes; isArrivalDelayed checks for a value above 0, so
     * 0 or a negative count reads as not delayed.
     */
    @SerializedName("arrivalGateDelayMinutes")
    public int arrivalDelayMinutes;
    @SerializedName("arrivalRunwayTime")
    private Long arrivalRunwayTime;
    @SerializedName("arrivalRunwayTimeType")
    private GateTimeType arrivalRunwayTimeType;
    @SerializedName("arrivalRunwayDelayMinutes")
    private int arrivalRunwayDelayMinutes;
    @SerializedName("arrivalTimeInaccurate")
    private boolean arrivalTimeInaccurate;
    @SerializedName("divertedCity")
    private String divertedCity;
    @SerializedName("divertedAirport")
    private String divertedAirport;
    @SerializedName("divertedAirportName")
    private String divertedAirportName;
    @SerializedName("divertedAirportCity")
    private String divertedAirportCity;
    @SerializedName("divertedAirportState")
    private String divertedAirportState;
    @SerializedName("divertedAirportCountry")
    private String divertedAirportCountry;
    @SerializedName("divertedAirportLatitude")
    private Double divertedAirportLatitude;
    @SerializedName("divertedAirportLongitude")
    private Double divertedAirportLongitude;
    /**
     * No time accessor here reads this zone; arrival times use arrivalTimeZoneId even for a
     * diverted flight.
     */
    @SerializedName("divertedTimezoneID")
    private String divertedTimezoneID;
    @SerializedName("divertedTimezoneOffset")
    private Integer divertedTimezoneOffset;
    @SerializedName("airplaneLatitude")
    private Double airplaneLatitude;
    @SerializedName("airplaneLongitude")
    private Double airplaneLongitude;
    @SerializedName("altitude")
    private Integer altitude;
    @SerializedName("speed")
    private Integer speed;
    /**
     * A primitive int, so a missing value reads as 0, unlike progressPercentFromLastKnownLocation,
     * which stays null.
     */
    @SerializedName("flightProgressPercent")
    private int flightProgressPercent;
    @SerializedName("progressPercentFromLastKnownLocation")
    private Integer progressPercentFromLastKnownLocation;
    @SerializedName("extrapolateFlightLocation")
    private boolean extrapolateFlightLocation;

    /**
     * Leaves every field at its default of null, 0 or false, so statusType is null and
     * cacheHasExpired returns true until fields are filled.
     */
    public FlightTrackerResponse() {
    }

    /**
     * A scheduled flight found by an OAG lookup, for the trip with the given id.
     */
    public FlightTrackerResponse(OagResult o, String tripId) {
        // Copies only the flight's identity and its scheduled gate times from the lookup; status,
        // gates, zones and delays stay unset, so statusType is null and showCountdown returns
        // true.
        this.tripId = tripId;
        this.airlineCode = o.getAirlineCode();
        this.flightNumber = o.getFlightNumber();
        this.departureAirportCode = o.getDepartureAirportCode();
        this.arrivalAirportCode = o.getArrivalAirportCode();
        this.scheduledDepartureGateTime = o.getDepartureTimestamp();
        this.scheduledArrivalGateTime = o.getArrivalTimestamp();
        // The key day is the UTC calendar day of the scheduled departure, in the server date
        // format; it must be set before generateEncodedString reads it.
        this.departureDateServerFormatted = Instant.ofEpochMilli(o.getDepartureTimestamp()).atZone(ZoneOffset.UTC).format(ApiDateFormats.getServerDateFormat());
        // Runs last, once all four key parts above are set.
        generateEncodedString();
    }

    /**
     * Reads every field in exactly the order writeToParcel writes it, each with the matching
     * reader: readString for strings, readInt for plain ints, ParcelUtils for boxed values,
     * booleans and enums, and readDouble for nullable Doubles. A field added or moved must change
     * both methods at the same position, or every later read shifts.
     */
    protected FlightTrackerResponse(Parcel in) {
        encodedString = in.readString();
        tripId = in.readString();
        flightHistoryId = in.readString();
        airlineCode = in.readString();
        airlineDisplayName = in.readString();
        airlineLogoURL = in.readString();
        flightNumber = in.readString();
        aircraftTypeName = in.readString();
        departureDateServerFormatted = in.readString();
        // The status enum goes through ParcelUtils.readEnum, paired with ParcelUtils.writeEnum in
        // writeToParcel.
        statusType = ParcelUtils.readEnum(in, FlightTrackerStatus.class);
        updatedTimestamp = ParcelUtils.readLong(in);
        flightDuration = ParcelUtils.readInteger(in);
        estimated = ParcelUtils.readBoolean(in);
        departureAirportCode = in.readString();
        departureAirportName = in.readString();
        departureCity = in.readString();
        // Coordinates use the private readDouble, so a null one survives the round trip.
        departureAirportLatitude = readDouble(in);
        departureAirportLongitude = readDouble(in);
        departureTerminal = in.readString();
        departureGate = in.readString();
        departureTimeZoneId = in.readString();
        scheduledDepartureGateTime = ParcelUtils.readLong(in);
        updatedDepartureGateTime = ParcelUtils.readLong(in);
        departureGateTimeType = ParcelUtils.readEnum(in, GateTimeType.class);
        // Plain readInt, matching dest.writeInt, since the delay counts are primitive ints.
        departureDelayMinutes = in.readInt();
        departureRunwayTime = ParcelUtils.readLong(in);
        departureRunwayTimeType = ParcelUtils.readEnum(in, GateTimeType.class);
        departureRunwayDelayMinutes = in.readInt();
        departureTimeInaccurate = ParcelUtils.readBoolean(in);
        arrivalAirportCode = in.readString();
        arrivalAirportName = in.readString();
        arrivalCity = in.readString();
        arrivalAirportLatitude = readDouble(in);
        arrivalAirportLongitude = readDouble(in);
        arrivalTerminal = in.readString();
        arrivalGate = in.readString();
        baggageClaim = in.readString();
        arrivalTimeZoneId = in.readString();
        scheduledArrivalGateTime = ParcelUtils.readLong(in);
        updatedArrivalGateTime = ParcelUtils.readLong(in);
        arrivalGateTimeType = ParcelUtils.readEnum(in, GateTimeType.class);
        arrivalDelayMinutes = in.readInt();
        arrivalRunwayTime = ParcelUtils.readLong(in);
        arrivalRunwayTimeType = ParcelUtils.readEnum(in, GateTimeType.class);
        arrivalRunwayDelayMinutes = in.readInt();
        arrivalTimeInaccurate = ParcelUtils.readBoolean(in);
        divertedCity = in.readString();
        divertedAirport = in.readString();
        divertedAirportName = in.readString();
        divertedAirportCity = in.readString();
        divertedAirportState = in.readString();
        divertedAirportCountry = in.readString();
        divertedAirportLatitude = readDouble(in);
        divertedAirportLongitude = readDouble(in);
        divertedTimezoneID = in.readString();
        // Boxed Integer values go through ParcelUtils.readInteger, paired with writeInteger.
        divertedTimezoneOffset = ParcelUtils.readInteger(in);
        airplaneLatitude = readDouble(in);
        airplaneLongitude = readDouble(in);
        altitude = ParcelUtils.readInteger(in);
        speed = ParcelUtils.readInteger(in);
        // flightProgressPercent is a plain int, so readInt here pairs with writeInt.
        flightProgressPercent = in.readInt();
        progressPercentFromLastKnownLocation = ParcelUtils.readInteger(in);
        extrapolateFlightLocation = ParcelUtils.readBoolean(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // encodedString is written first and is not rebuilt on reading, so the restored key is
        // whatever was last generated or set.
        dest.writeString(encodedString);
        dest.writeString(tripId);
        dest.writeString(flightHistoryId);
        dest.writeString(airlineCode);
        dest.writeString(airlineDisplayName);
        dest.writeString(airlineLogoURL);
        dest.writeString(flightNumber);
        dest.writeString(aircraftTypeName);
        dest.writeString(departureDateServerFormatted);
        ParcelUtils.writeEnum(dest, statusType);
        // Each value uses the writer its reader expects; a plain writeLong on a boxed Long would
        // throw when unboxing a null and would also change the layout the constructor reads.
        ParcelUtils.writeLong(dest, updatedTimestamp);
        ParcelUtils.writeInteger(dest, flightDuration);
        ParcelUtils.writeBoolean(dest, estimated);
        dest.writeString(departureAirportCode);
        dest.writeString(departureAirportName);
        dest.writeString(departureCity);
        writeDouble(dest, departureAirportLatitude);
        writeDouble(dest, departureAirportLongitude);
        dest.writeString(departureTerminal);
        dest.writeString(departureGate);
        dest.writeString(departureTimeZoneId);
        ParcelUtils.writeLong(dest, scheduledDepartureGateTime);
        ParcelUtils.writeLong(dest, updatedDepartureGateTime);
        ParcelUtils.writeEnum(dest, departureGateTimeType);
        dest.writeInt(departureDelayMinutes);
        ParcelUtils.writeLong(dest, departureRunwayTime);
        ParcelUtils.writeEnum(dest, departureRunwayTimeType);
        dest.writeInt(departureRunwayDelayMinutes);
        ParcelUtils.writeBoolean(dest, departureTimeInaccurate);
        dest.writeString(arrivalAirportCode);
        dest.writeString(arrivalAirportName);
        dest.writeString(arrivalCity);
        writeDouble(dest, arrivalAirportLatitude);
        writeDouble(dest, arrivalAirportLongitude);
        dest.writeString(arrivalTerminal);
        dest.writeString(arrivalGate);
        dest.writeString(baggageClaim);
        dest.writeString(arrivalTimeZoneId);
        ParcelUtils.writeLong(dest, scheduledArrivalGateTime);
        ParcelUtils.writeLong(dest, updatedArrivalGateTime);
        ParcelUtils.writeEnum(dest, arrivalGateTimeType);
        dest.writeInt(arrivalDelayMinutes);
        ParcelUtils.writeLong(dest, arrivalRunwayTime);
        ParcelUtils.writeEnum(dest, arrivalRunwayTimeType);
        dest.writeInt(arrivalRunwayDelayMinutes);
        ParcelUtils.writeBoolean(dest, arrivalTimeInaccurate);
        dest.writeString(divertedCity);
        dest.writeString(divertedAirport);
        dest.writeString(divertedAirportName);
        dest.writeString(divertedAirportCity);
        dest.writeString(divertedAirportState);
        dest.writeString(divertedAirportCountry);
        writeDouble(dest, divertedAirportLatitude);
        writeDouble(dest, divertedAirportLongitude);
        dest.writeString(divertedTimezoneID);
        ParcelUtils.writeInteger(dest, divertedTimezoneOffset);
        writeDouble(dest, airplaneLatitude);
        writeDouble(dest, airplaneLongitude);
        ParcelUtils.writeInteger(dest, altitude);
        ParcelUtils.writeInteger(dest, speed);
        dest.writeInt(flightProgressPercent);
        ParcelUtils.writeInteger(dest, progressPercentFromLastKnownLocation);
        ParcelUtils.writeBoolean(dest, extrapolateFlightLocation);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes a presence flag, then the value only when present. null gives just a false flag, and
     * 48.5 gives a true flag followed by 48.5, since Parcel.writeDouble alone cannot express null.
     */
    private static void writeDouble(Parcel dest, Double value) {
        ParcelUtils.writeBoolean(dest, value != null);
        if (value != null) {
            dest.writeDouble(value);
        }
    }

    /**
     * Reads the flag first and the double only when the flag is true, so it must be called at the
     * same position as the matching writeDouble.
     */
    private static Double readDouble(Parcel in) {
        return ParcelUtils.readBoolean(in) ? in.readDouble() : null;
    }

    /**
     * Sets and returns the key the flight is stored under: airline code, flight number, departure
     * airport and departure day, joined by dashes.
     */
    public String generateEncodedString() {
        // A null part joins as the text null. With airline AB, flight 12, airport CDE and day D,
        // the key is AB-12-CDE-D. The setters of these parts do not refresh the key, so call this
        // again after changing any of them.
        encodedString = airlineCode + "-" + flightNumber + "-" + departureAirportCode + "-" + departureDateServerFormatted;
        return encodedString;
    }

    /**
     * When the tracker last updated the status.
     */
    public ZonedDateTime getUpdated() {
        // Read in the device's default zone, unlike the gate and runway times, which use the
        // airport zones; null when no update time is stored.
        return updatedTimestamp != null ? Instant.ofEpochMilli(updatedTimestamp).atZone(ZoneId.systemDefault()) : null;
    }

    /**
     * Whether the stored status is too old to be shown without asking the server again.
     */
    public boolean cacheHasExpired() {
        // Expiry is strictly past 15 minutes: an update 16 minutes ago is 960000 ms, above 900000,
        // so it has expired, while one exactly 900000 ms ago has not. A missing update time always
        // counts as expired.
        return updatedTimestamp == null || System.currentTimeMillis() - updatedTimestamp > CACHE_DURATION_MILLIS;
    }

    public boolean isActiveOrScheduled() {
        // A null status is neither, so this returns false for it.
        return statusType == FlightTrackerStatus.ACTIVE || statusType == FlightTrackerStatus.SCHEDULED;
    }

    /**
     * A count down to departure or arrival makes sense until the flight lands, is cancelled or is
     * diverted.
     */
    public boolean showCountdown() {
        // A null status counts as showable here, unlike in isActiveOrScheduled; LANDED, CANCELLED,
        // DIVERTED, REDIRECTED and UNKNOWN all return false.
        return statusType == null || isActiveOrScheduled();
    }

    public boolean flightStatusIsEstimated() {
        return estimated;
    }

    public boolean hasFlightDuration() {
        // A duration of 0 or less counts as none, as does a missing one.
        return flightDuration != null && flightDuration > 0;
    }

    public boolean hasDepartureGateDelay() {
        // Only checks that both times exist, not that they differ, so equal scheduled and updated
        // times still return true.
        return scheduledDepartureGateTime != null && updatedDepartureGateTime != null;
    }

    public boolean hasArrivalGateDelay() {
        // Same rule as hasDepartureGateDelay, applied to the arrival gate times.
        return scheduledArrivalGateTime != null && updatedArrivalGateTime != null;
    }

    public boolean hasDepartureRunwayDelay() {
        // True whenever a runway time is present, whatever its type says.
        return departureRunwayTime != null;
    }

    public boolean hasArrivalRunwayDelay() {
        return arrivalRunwayTime != null;
    }

    public boolean isDepartureDelayed() {
        // Looks only at the gate delay minutes; departureRunwayDelayMinutes is not considered.
        return departureDelayMinutes > 0;
    }

    public boolean isArrivalDelayed() {
        // Gate delay only; arrivalRunwayDelayMinutes is not considered.
        return arrivalDelayMinutes > 0;
    }

    /**
     * Converts epoch milliseconds to a wall-clock time in the given zone through DateTimeUtils,
     * falling back to the device's default zone when the id is null or empty; a null time gives
     * null rather than the epoch.
     */
    private static LocalDateTime toLocalDateTime(Long millis, String zoneId) {
        if (millis == null) {
            return null;
        }
        return DateTimeUtils.ofMillisInZoneId(millis, TextUtils.isEmpty(zoneId) ? ZoneId.systemDefault().getId() : zoneId).toLocalDateTime();
    }

    public LocalDateTime getScheduledDepartureGateDateTime() {
        // Every departure accessor passes departureTimeZoneId, so all of them give the departure
        // airport's local time.
        return toLocalDateTime(scheduledDepartureGateTime, departureTimeZoneId);
    }

    public LocalDateTime getUpdatedDepartureGateDateTime() {
        // Null when the tracker gave no updated departure gate time.
        return toLocalDateTime(updatedDepartureGateTime, departureTimeZoneId);
    }

    public LocalDateTime getDepartureRunwayDateTime() {
        // Runway departure time in the departure zone, or null when none is stored.
        return toLocalDateTime(departureRunwayTime, departureTimeZoneId);
    }

    public LocalDate getScheduledDepartureGateLocalDate() {
        // The calendar day at the departure airport, which can differ near midnight from the UTC
        // day the OagResult constructor stores in departureDateServerFormatted.
        LocalDateTime dateTime = getScheduledDepartureGateDateTime();
        return dateTime != null ? dateTime.toLocalDate() : null;
    }

    public LocalDateTime getScheduledArrivalGateDateTime() {
        return toLocalDateTime(scheduledArrivalGateTime, arrivalTimeZoneId);
    }

    public LocalDateTime getUpdatedArrivalGateDateTime() {
        return toLocalDateTime(updatedArrivalGateTime, arrivalTimeZoneId);
    }

    public LocalDateTime getArrivalRunwayDateTime() {
        return toLocalDateTime(arrivalRunwayTime, arrivalTimeZoneId);
    }

    public LocalDate getScheduledArrivalGateLocalDate() {
        // Null when no scheduled arrival time is stored; otherwise the day in the arrival zone.
        LocalDateTime dateTime = getScheduledArrivalGateDateTime();
        return dateTime != null ? dateTime.toLocalDate() : null;
    }

    public String getEncodedString() {
        // Returns the last generated or parceled key without rebuilding it, so it is out of date
        // if a key part was set since.
        return encodedString;
    }

    public String getTripId() {
        return tripId;
    }

    /**
     * Changes only the trip link; encodedString does not include the trip id.
     */
    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public String getFlightHistoryId() {
        return flightHistoryId;
    }

    public String getAirlineCode() {
        return airlineCode;
    }

    public String getAirlineDisplayName() {
        return airlineDisplayName;
    }

    public String getAirlineLogoURL() {
        return airlineLogoURL;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public String getAircraftTypeName() {
        return aircraftTypeName;
    }

    public String getDepartureDateServerFormatted() {
        return departureDateServerFormatted;
    }

    public FlightTrackerStatus getStatusType() {
        // May be null; isActiveOrScheduled and showCountdown each treat null in their own way.
        return statusType;
    }

    public Long getUpdatedTimestamp() {
        return updatedTimestamp;
    }

    public Integer getFlightDuration() {
        return flightDuration;
    }

    /**
     * Same value as flightStatusIsEstimated.
     */
    public boolean estimated() {
        return estimated;
    }

    public String getDepartureAirportCode() {
        return departureAirportCode;
    }

    public String getDepartureAirportName() {
        return departureAirportName;
    }

    public String getDepartureCity() {
        return departureCity;
    }

    public Double getDepartureAirportLatitude() {
        return departureAirportLatitude;
    }

    public Double getDepartureAirportLongitude() {
        return departureAirportLongitude;
    }

    public String getDepartureTerminal() {
        return departureTerminal;
    }

    public String getDepartureGate() {
        return departureGate;
    }

    public String getDepartureTimeZoneId() {
        return departureTimeZoneId;
    }

    public Long getScheduledDepartureGateTime() {
        return scheduledDepartureGateTime;
    }

    public Long getUpdatedDepartureGateTime() {
        return updatedDepartureGateTime;
    }

    public GateTimeType getDepartureGateTimeType() {
        return departureGateTimeType;
    }

    public int getDepartureGateDelayMinutes() {
        return departureDelayMinutes;
    }

    public Long getDepartureRunwayTime() {
        return departureRunwayTime;
    }

    public GateTimeType getDepartureRunwayTimeType() {
        return departureRunwayTimeType;
    }

    public int getDepartureRunwayDelayMinutes() {
        return departureRunwayDelayMinutes;
    }

    public boolean departureTimeInaccurate() {
        return departureTimeInaccurate;
    }

    public String getArrivalAirportCode() {
        return arrivalAirportCode;
    }

    public String getArrivalAirportName() {
        return arrivalAirportName;
    }

    public String getArrivalCity() {
        return arrivalCity;
    }

    public Double getArrivalAirportLatitude() {
        return arrivalAirportLatitude;
    }

    public Double getArrivalAirportLongitude() {
        return arrivalAirportLongitude;
    }

    public String getArrivalTerminal() {
        return arrivalTerminal;
    }

    public String getArrivalGate() {
        return arrivalGate;
    }

    public String getBaggageClaim() {
        return baggageClaim;
    }

    public String getArrivalTimeZoneId() {
        return arrivalTimeZoneId;
    }

    public Long getScheduledArrivalGateTime() {
        return scheduledArrivalGateTime;
    }

    public Long getUpdatedArrivalGateTime() {
        return updatedArrivalGateTime;
    }

    public GateTimeType getArrivalGateTimeType() {
        return arrivalGateTimeType;
    }

    public int getArrivalGateDelayMinutes() {
        return arrivalDelayMinutes;
    }

    public Long getArrivalRunwayTime() {
        return arrivalRunwayTime;
    }

    public GateTimeType getArrivalRunwayTimeType() {
        return arrivalRunwayTimeType;
    }

    public int getArrivalRunwayDelayMinutes() {
        return arrivalRunwayDelayMinutes;
    }

    public boolean arrivalTimeInaccurate() {
        return arrivalTimeInaccurate;
    }

    public String getDivertedCity() {
        return divertedCity;
    }

    public String getDivertedAirport() {
        return divertedAirport;
    }

    public String getDivertedAirportName() {
        return divertedAirportName;
    }

    public String getDivertedAirportCity() {
        return divertedAirportCity;
    }

    public String getDivertedAirportState() {
        return divertedAirportState;
    }

    public String getDivertedAirportCountry() {
        return divertedAirportCountry;
    }

    public Double getDivertedAirportLatitude() {
        return divertedAirportLatitude;
    }

    public Double getDivertedAirportLongitude() {
        return divertedAirportLongitude;
    }

    public String getDivertedTimezoneID() {
        return divertedTimezoneID;
    }

    public Integer getDivertedTimezoneOffset() {
        return divertedTimezoneOffset;
    }

    public Double getAirplaneLatitude() {
        return airplaneLatitude;
    }

    public Double getAirplaneLongitude() {
        return airplaneLongitude;
    }

    public Integer getAltitude() {
        return altitude;
    }

    public Integer getSpeed() {
        return speed;
    }

    public int getFlightProgressPercent() {
        return flightProgressPercent;
    }

    public Integer getProgressPercentFromLastKnownLocation() {
        return progressPercentFromLastKnownLocation;
    }

    public boolean isExtrapolateFlightLocation() {
        return extrapolateFlightLocation;
    }

    public void setFlightHistoryId(String flightHistoryId) {
        this.flightHistoryId = flightHistoryId;
    }

    /**
     * Does not refresh encodedString; call generateEncodedString after changing the airline code,
     * flight number, departure airport or departure day.
     */
    public void setAirlineCode(String airlineCode) {
        this.airlineCode = airlineCode;
    }

    public void setAirlineDisplayName(String airlineDisplayName) {
        this.airlineDisplayName = airlineDisplayName;
    }

    public void setAirlineLogoURL(String airlineLogoURL) {
        this.airlineLogoURL = airlineLogoURL;
    }

    /**
     * Also part of encodedString, which keeps its old value until generateEncodedString runs.
     */
    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    public void setAircraftTypeName(String aircraftTypeName) {
        this.aircraftTypeName = aircraftTypeName;
    }

    /**
     * Another key part that leaves encodedString stale until it is regenerated.
     */
    public void setDepartureDateServerFormatted(String departureDateServerFormatted) {
        this.departureDateServerFormatted = departureDateServerFormatted;
    }

    /**
     * Drives isActiveOrScheduled and showCountdown; null makes the first false and the second
     * true.
     */
    public void setStatusType(FlightTrackerStatus statusType) {
        this.statusType = statusType;
    }

    /**
     * Sets the time that cacheHasExpired compares with the current time; null makes the next check
     * report expiry.
     */
    public void setUpdatedTimestamp(Long updatedTimestamp) {
        this.updatedTimestamp = updatedTimestamp;
    }

    /**
     * Null, or a value of 0 or less, makes hasFlightDuration false.
     */
    public void setFlightDuration(Integer flightDuration) {
        this.flightDuration = flightDuration;
    }

    public void setEstimated(boolean estimated) {
        this.estimated = estimated;
    }

    /**
     * A key part as well; regenerate encodedString after changing it.
     */
    public void setDepartureAirportCode(String departureAirportCode) {
        this.departureAirportCode = departureAirportCode;
    }

    public void setDepartureAirportName(String departureAirportName) {
        this.departureAirportName = departureAirportName;
    }

    public void setDepartureCity(String departureCity) {
        this.departureCity = departureCity;
    }

    public void setDepartureAirportLatitude(Double departureAirportLatitude) {
        this.departureAirportLatitude = departureAirportLatitude;
    }

    public void setDepartureAirportLongitude(Double departureAirportLongitude) {
        this.departureAirportLongitude = departureAirportLongitude;
    }

    public void setDepartureTerminal(String departureTerminal) {
        this.departureTerminal = departureTerminal;
    }

    public void setDepartureGate(String departureGate) {
        this.departureGate = departureGate;
    }

    /**
     * A null or empty zone id makes the departure times fall back to the device's default zone.
     */
    public void setDepartureTimeZoneId(String departureTimeZoneId) {
        this.departureTimeZoneId = departureTimeZoneId;
    }

    /**
     * Together with the updated gate time, its presence makes hasDepartureGateDelay true.
     */
    public void setScheduledDepartureGateTime(Long scheduledDepartureGateTime) {
        this.scheduledDepartureGateTime = scheduledDepartureGateTime;
    }

    public void setUpdatedDepartureGateTime(Long updatedDepartureGateTime) {
        this.updatedDepartureGateTime = updatedDepartureGateTime;
    }

    public void setDepartureGateTimeType(GateTimeType departureGateTimeType) {
        this.departureGateTimeType = departureGateTimeType;
    }

    /**
     * Any non-null value makes hasDepartureRunwayDelay true, and getDepartureRunwayDateTime reads
     * it in the departure zone.
     */
    public void setDepartureRunwayTime(Long departureRunwayTime) {
        this.departureRunwayTime = departureRunwayTime;
    }

    public void setDepartureRunwayTimeType(GateTimeType departureRunwayTimeType) {
        this.departureRunwayTimeType = departureRunwayTimeType;
    }

    /**
     * Does not affect isDepartureDelayed, which reads the gate delay minutes.
     */
    public void setDepartureRunwayDelayMinutes(int departureRunwayDelayMinutes) {
        this.departureRunwayDelayMinutes = departureRunwayDelayMinutes;
    }

    public void setDepartureTimeInaccurate(boolean departureTimeInaccurate) {
        this.departureTimeInaccurate = departureTimeInaccurate;
    }

    public void setArrivalAirportCode(String arrivalAirportCode) {
        this.arrivalAirportCode = arrivalAirportCode;
    }

    public void setArrivalAirportName(String arrivalAirportName) {
        this.arrivalAirportName = arrivalAirportName;
    }

    public void setArrivalCity(String arrivalCity) {
        this.arrivalCity = arrivalCity;
    }

    public void setArrivalAirportLatitude(Double arrivalAirportLatitude) {
        this.arrivalAirportLatitude = arrivalAirportLatitude;
    }

    public void setArrivalAirportLongitude(Double arrivalAirportLongitude) {
        this.arrivalAirportLongitude = arrivalAirportLongitude;
    }

    public void setArrivalTerminal(String arrivalTerminal) {
        this.arrivalTerminal = arrivalTerminal;
    }

    public void setArrivalGate(String arrivalGate) {
        this.arrivalGate = arrivalGate;
    }

    public void setBaggageClaim(String baggageClaim) {
        this.baggageClaim = baggageClaim;
    }

    /**
     * A null or empty id makes the arrival times use the device zone.
     */
    public void setArrivalTimeZoneId(String arrivalTimeZoneId) {
        this.arrivalTimeZoneId = arrivalTimeZoneId;
    }

    /**
     * Together with the updated arrival gate time, its presence makes hasArrivalGateDelay true.
     */
    public void setScheduledArrivalGateTime(Long scheduledArrivalGateTime) {
        this.scheduledArrivalGateTime = scheduledArrivalGateTime;
    }

    public void setUpdatedArrivalGateTime(Long updatedArrivalGateTime) {
        this.updatedArrivalGateTime = updatedArrivalGateTime;
    }

    public void setArrivalGateTimeType(GateTimeType arrivalGateTimeType) {
        this.arrivalGateTimeType = arrivalGateTimeType;
    }

    /**
     * Any non-null value makes hasArrivalRunwayDelay true.
     */
    public void setArrivalRunwayTime(Long arrivalRunwayTime) {
        this.arrivalRunwayTime = arrivalRunwayTime;
    }

    public void setArrivalRunwayTimeType(GateTimeType arrivalRunwayTimeType) {
        this.arrivalRunwayTimeType = arrivalRunwayTimeType;
    }

    /**
     * Does not affect isArrivalDelayed, which reads the gate delay minutes.
     */
    public void setArrivalRunwayDelayMinutes(int arrivalRunwayDelayMinutes) {
        this.arrivalRunwayDelayMinutes = arrivalRunwayDelayMinutes;
    }

    public void setArrivalTimeInaccurate(boolean arrivalTimeInaccurate) {
        this.arrivalTimeInaccurate = arrivalTimeInaccurate;
    }

    public void setDivertedCity(String divertedCity) {
        this.divertedCity = divertedCity;
    }

    public void setDivertedAirport(String divertedAirport) {
        this.divertedAirport = divertedAirport;
    }

    public void setDivertedAirportName(String divertedAirportName) {
        this.divertedAirportName = divertedAirportName;
    }

    public void setDivertedAirportCity(String divertedAirportCity) {
        this.divertedAirportCity = divertedAirportCity;
    }

    public void setDivertedAirportState(String divertedAirportState) {
        this.divertedAirportState = divertedAirportState;
    }

    public void setDivertedAirportCountry(String divertedAirportCountry) {
        this.divertedAirportCountry = divertedAirportCountry;
    }

    public void setDivertedAirportLatitude(Double divertedAirportLatitude) {
        this.divertedAirportLatitude = divertedAirportLatitude;
    }

    public void setDivertedAirportLongitude(Double divertedAirportLongitude) {
        this.divertedAirportLongitude = divertedAirportLongitude;
    }

    public void setDivertedTimezoneID(String divertedTimezoneID) {
        this.divertedTimezoneID = divertedTimezoneID;
    }

    public void setDivertedTimezoneOffset(Integer divertedTimezoneOffset) {
        this.divertedTimezoneOffset = divertedTimezoneOffset;
    }

    /**
     * A null coordinate survives parceling, since writeDouble stores a presence flag.
     */
    public void setAirplaneLatitude(Double airplaneLatitude) {
        this.airplaneLatitude = airplaneLatitude;
    }

    public void setAirplaneLongitude(Double airplaneLongitude) {
        this.airplaneLongitude = airplaneLongitude;
    }

    public void setAltitude(Integer altitude) {
        this.altitude = altitude;
    }

    public void setSpeed(Integer speed) {
        this.speed = speed;
    }

    public void setFlightProgressPercent(int flightProgressPercent) {
        this.flightProgressPercent = flightProgressPercent;
    }

    public void setProgressPercentFromLastKnownLocation(Integer progressPercentFromLastKnownLocation) {
        this.progressPercentFromLastKnownLocation = progressPercentFromLastKnownLocation;
    }

    /**
     * This flag is parceled last, so a new field added after it must also be written after it and
     * read after it.
     */
    public void setExtrapolateFlightLocation(boolean extrapolateFlightLocation) {
        this.extrapolateFlightLocation = extrapolateFlightLocation;
    }
}
