/*
 * Describes one flight segment decoded from JSON and makes it Parcelable. A segment holds the
 * carrier, flight number, airports, cabin, equipment, times, duration and amenities. Times are
 * kept as the raw API strings and parsed into LocalDateTime only when asked for. Amenities arrive
 * as a map from short codes to display messages. The is and has methods test only whether a code
 * is a key, while the message getters read the value stored for that code.
 */
package com.pelratra.android.streamingsearch.model.sblflight;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ParcelUtils;

import java.util.Map;

import org.threeten.bp.LocalDateTime;

public class SBLFlightSearchResultSegment implements Parcelable {

    /**
     * These are the keys looked up in amenityCodesToMessages, and each check method and message
     * getter uses one of them. An amenity the API sends under any other key is not seen by these
     * methods.
     */
    private static final String CODE_REDEYE = "r";
    private static final String CODE_WIFI = "w";
    private static final String CODE_POWER = "pwr";
    private static final String CODE_ENTERTAINMENT = "ent";
    private static final String CODE_FRESH_FOOD = "food";
    private static final String CODE_LEGROOM = "seats";

    public static final Parcelable.Creator<SBLFlightSearchResultSegment> CREATOR = new Parcelable.Creator<SBLFlightSearchResultSegment>() {
        @Override
        public SBLFlightSearchResultSegment createFromParcel(Parcel in) {
            return new SBLFlightSearchResultSegment(in);
        }

        @Override
        public SBLFlightSearchResultSegment[] newArray(int size) {
            return new SBLFlightSearchResultSegment[size];
        }
    };
    @SerializedName("airlineCode")
    private final String airlineCode;
    @SerializedName("flightNumber")
    private final String flightNumber;
    @SerializedName("originCode")
    private final String originCode;
    @SerializedName("destinationCode")
    private final String destinationCode;
    @SerializedName("cabin")
    private final String cabin;
    @SerializedName("miles")
    private final int miles;
    @SerializedName("equipmentType")
    private final String equipmentType;
    @SerializedName("leaveTimeAirport")
    private final String departureDateTime;
    @SerializedName("arriveTimeAirport")
    private final String arrivalDateTime;
    @SerializedName("duration")
    private final int duration;
    @SerializedName("isConditional")
    private final boolean conditional;
    /**
     * Nullable map from amenity code to message. hasAmenity checks it for null before looking up a
     * key.
     */
    @SerializedName("amenitiesCodeMap")
    private final Map<String, String> amenityCodesToMessages;
    @SerializedName("operatingAirline")
    private final String operatingAirlineCode;

    public String getAirlineCode() {
        return airlineCode;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public String getOriginAirportCode() {
        return originCode;
    }

    public String getDestinationAirportCode() {
        return destinationCode;
    }

    public String getCabinClass() {
        return cabin;
    }

    public int getMiles() {
        return miles;
    }

    public String getEquipmentType() {
        return equipmentType;
    }

    /**
     * The raw API string is what gets stored and parceled. It is parsed as an ISO local date-time
     * again on every call, and the result is not cached.
     */
    public LocalDateTime getDepartureDateTime() {
        return parseApiDateTime(departureDateTime);
    }

    public LocalDateTime getArrivalDateTime() {
        return parseApiDateTime(arrivalDateTime);
    }

    private static LocalDateTime parseApiDateTime(String text) {
        // Null text gives null. Otherwise the text must be in ISO local date-time form, or
        // LocalDateTime.parse throws DateTimeParseException.
        return text == null ? null : LocalDateTime.parse(text);
    }

    public int getDurationMinutes() {
        return duration;
    }

    public boolean isConditional() {
        return conditional;
    }

    public Map<String, String> getAmenityCodesToMessages() {
        return amenityCodesToMessages;
    }

    /**
     * True when the map holds the red-eye code as a key, whatever its message is.
     */
    public boolean isRedEye() {
        return hasAmenity(CODE_REDEYE);
    }

    public boolean isEntertainment() {
        return hasAmenity(CODE_ENTERTAINMENT);
    }

    public boolean isPower() {
        return hasAmenity(CODE_POWER);
    }

    public boolean isWifi() {
        return hasAmenity(CODE_WIFI);
    }

    public boolean hasFreshFood() {
        return hasAmenity(CODE_FRESH_FOOD);
    }

    public boolean hasLegroom() {
        return hasAmenity(CODE_LEGROOM);
    }

    /**
     * Returns the message stored for the Wi-Fi code, or null when the code is absent. isWifi can
     * tell an absent code apart from one mapped to null.
     */
    public String getWifiMessage() {
        return amenityCodesToMessages.get(CODE_WIFI);
    }

    public String getPowerMessage() {
        return amenityCodesToMessages.get(CODE_POWER);
    }

    public String getEntertainmentMessage() {
        return amenityCodesToMessages.get(CODE_ENTERTAINMENT);
    }

    public String getFreshFoodMessage() {
        return amenityCodesToMessages.get(CODE_FRESH_FOOD);
    }

    public String getLegroomMessage() {
        return amenityCodesToMessages.get(CODE_LEGROOM);
    }

    /**
     * False when the map is null or lacks the key. A key mapped to a null or empty message still
     * counts as present.
     */
    private boolean hasAmenity(String amenity) {
        return null != amenityCodesToMessages && amenityCodesToMessages.containsKey(amenity);
    }

    public String getOperatingAirlineCode() {
        return operatingAirlineCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Uses the same field order as the Parcel constructor, read for read. Times go out as their
     * raw strings, so they are parsed again after unparceling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(airlineCode);
        dest.writeString(flightNumber);
        dest.writeString(originCode);
        dest.writeString(destinationCode);
        dest.writeString(cabin);
        dest.writeInt(miles);
        dest.writeString(equipmentType);
        dest.writeString(departureDateTime);
        dest.writeString(arrivalDateTime);
        dest.writeInt(duration);
        ParcelUtils.writeBoolean(dest, conditional);
        ParcelUtils.writeStringMap(dest, amenityCodesToMessages);
        dest.writeString(operatingAirlineCode);
    }

    /**
     * Private no-arg constructor for Gson. Fields absent from the JSON keep null, zero or false,
     * and a missing amenity map leaves every is and has check false.
     */
    private SBLFlightSearchResultSegment() {
        airlineCode = null;
        flightNumber = null;
        originCode = null;
        destinationCode = null;
        cabin = null;
        miles = 0;
        equipmentType = null;
        departureDateTime = null;
        arrivalDateTime = null;
        duration = 0;
        conditional = false;
        amenityCodesToMessages = null;
        operatingAirlineCode = null;
    }

    /**
     * Reads fields in the order writeToParcel writes them. Departure and arrival stay strings
     * until a getter parses them.
     */
    private SBLFlightSearchResultSegment(Parcel in) {
        airlineCode = in.readString();
        flightNumber = in.readString();
        originCode = in.readString();
        destinationCode = in.readString();
        cabin = in.readString();
        miles = in.readInt();
        equipmentType = in.readString();
        departureDateTime = in.readString();
        arrivalDateTime = in.readString();
        duration = in.readInt();
        conditional = ParcelUtils.readBoolean(in);
        amenityCodesToMessages = ParcelUtils.createStringHashMap(in);
        operatingAirlineCode = in.readString();
    }

}
