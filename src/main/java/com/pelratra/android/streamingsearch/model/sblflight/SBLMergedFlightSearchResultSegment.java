/*
 * Holds one flight segment in which codes from the raw segment have been resolved through the poll
 * response into airline names, logo URL, airport names and city names. It also keeps per-segment
 * amenity messages keyed by short codes. The public constructor performs the lookups. The Parcel
 * constructor restores the same fields in the order writeToParcel writes them, carrying date-times
 * as text. Amenity presence checks return false when no amenity map is present.
 */
package com.pelratra.android.streamingsearch.model.sblflight;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ParcelUtils;

import org.threeten.bp.LocalDateTime;

import java.util.Map;

public class SBLMergedFlightSearchResultSegment implements Parcelable {

    /**
     * These codes are keys into amenityCodesToMessages. CODE_REDEYE is only tested for presence,
     * while CODE_WIFI is only used for its message, because isWifi reads the separate wifi field.
     */
    public static final String CODE_WIFI = "w";
    public static final String CODE_LEGROOM = "seats";
    public static final String CODE_REDEYE = "r";
    public static final String CODE_POWER = "pwr";
    public static final String CODE_ENTERTAINMENT = "ent";
    public static final String CODE_FRESH_FOOD = "food";

    public static final Parcelable.Creator<SBLMergedFlightSearchResultSegment> CREATOR = new Parcelable.Creator<SBLMergedFlightSearchResultSegment>() {
        @Override
        public SBLMergedFlightSearchResultSegment createFromParcel(Parcel source) {
            return new SBLMergedFlightSearchResultSegment(source);
        }

        @Override
        public SBLMergedFlightSearchResultSegment[] newArray(int size) {
            return new SBLMergedFlightSearchResultSegment[size];
        }
    };

    private final String airlineCode;
    private final String airlineName;
    private final String airlineLogoUrl;
    private final String flightNumber;
    private final String originAirportCode;
    private final String originAirportName;
    private final String originCity;
    private final String destinationAirportCode;
    private final String destinationAirportName;
    private final String destinationCity;
    private final LocalDateTime departureDateTime;
    private final LocalDateTime arrivalDateTime;
    /**
     * Maps amenity code to display message; it can be null, which is why hasAmenity checks for
     * null before looking up a key.
     */
    private final Map<String, String> amenityCodesToMessages;
    private final String cabinClass;
    private final int miles;
    private final boolean wifi;
    private final String equipmentType;
    private final int durationMinutes;
    private final boolean conditional;
    /**
     * The Gson annotation maps this field to the JSON name "operatingAirline"; in this constructor
     * it holds a resolved name, not a code.
     */
    @SerializedName("operatingAirline")
    private final String operatingAirlineName;

    public SBLMergedFlightSearchResultSegment(SBLFlightPollResponse pollResponse, SBLFlightSearchResultSegment segment) {
        airlineCode = segment.getAirlineCode();
        // The airline name and logo URL are both looked up by the marketing airline code read on
        // the line above.
        airlineName = pollResponse.getAirlineName(airlineCode);
        airlineLogoUrl = pollResponse.getAirlineLogoUrl(airlineCode);
        flightNumber = segment.getFlightNumber();
        originAirportCode = segment.getOriginAirportCode();
        // The airport name and city name are both resolved from the same origin code; the
        // destination is handled the same way below.
        originAirportName = pollResponse.getAirportName(originAirportCode);
        originCity = pollResponse.getCityName(originAirportCode);
        destinationAirportCode = segment.getDestinationAirportCode();
        destinationAirportName = pollResponse.getAirportName(destinationAirportCode);
        destinationCity = pollResponse.getCityName(destinationAirportCode);
        departureDateTime = segment.getDepartureDateTime();
        arrivalDateTime = segment.getArrivalDateTime();
        amenityCodesToMessages = segment.getAmenityCodesToMessages();
        cabinClass = segment.getCabinClass();
        miles = segment.getMiles();
        wifi = segment.isWifi();
        equipmentType = segment.getEquipmentType();
        durationMinutes = segment.getDurationMinutes();
        conditional = segment.isConditional();
        // The operating carrier's code is resolved with the same name lookup as the marketing
        // airline, so the stored value is a display name.
        operatingAirlineName = pollResponse.getAirlineName(segment.getOperatingAirlineCode());
    }

    /**
     * The read order must match writeToParcel exactly; the two date-times and the amenity map use
     * helper readers that pair with their writers.
     */
    private SBLMergedFlightSearchResultSegment(Parcel in) {
        airlineCode = in.readString();
        airlineName = in.readString();
        airlineLogoUrl = in.readString();
        flightNumber = in.readString();
        originAirportCode = in.readString();
        originAirportName = in.readString();
        originCity = in.readString();
        destinationAirportCode = in.readString();
        destinationAirportName = in.readString();
        destinationCity = in.readString();
        departureDateTime = readLocalDateTime(in);
        arrivalDateTime = readLocalDateTime(in);
        // Paired with ParcelUtils.writeStringMap in writeToParcel, so the amenity map is rebuilt
        // from the Parcel as a HashMap.
        amenityCodesToMessages = ParcelUtils.createStringHashMap(in);
        cabinClass = in.readString();
        miles = in.readInt();
        wifi = ParcelUtils.readBoolean(in);
        equipmentType = in.readString();
        durationMinutes = in.readInt();
        conditional = ParcelUtils.readBoolean(in);
        operatingAirlineName = in.readString();
    }

    /**
     * Returns false both when the map is absent and when the code is not a key; the message value
     * itself is not checked.
     */
    private boolean hasAmenity(String amenityType) {
        return amenityCodesToMessages != null && amenityCodesToMessages.containsKey(amenityType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(airlineCode);
        out.writeString(airlineName);
        out.writeString(airlineLogoUrl);
        out.writeString(flightNumber);
        out.writeString(originAirportCode);
        out.writeString(originAirportName);
        out.writeString(originCity);
        out.writeString(destinationAirportCode);
        out.writeString(destinationAirportName);
        out.writeString(destinationCity);
        writeLocalDateTime(out, departureDateTime);
        writeLocalDateTime(out, arrivalDateTime);
        ParcelUtils.writeStringMap(out, amenityCodesToMessages);
        out.writeString(cabinClass);
        out.writeInt(miles);
        ParcelUtils.writeBoolean(out, wifi);
        out.writeString(equipmentType);
        out.writeInt(durationMinutes);
        ParcelUtils.writeBoolean(out, conditional);
        out.writeString(operatingAirlineName);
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

    public String getOriginCity() {
        return originCity;
    }

    public String getDestinationAirportCode() {
        return destinationAirportCode;
    }

    public String getDestinationAirportName() {
        return destinationAirportName;
    }

    public String getDestinationCity() {
        return destinationCity;
    }

    /**
     * Date-times travel in the Parcel as their ISO text, null as null.
     */
    private static LocalDateTime readLocalDateTime(Parcel in) {
        // LocalDateTime.toString output is accepted by LocalDateTime.parse, so the value
        // round-trips even when toString shortens a time with zero seconds to the form "T14:05".
        String value = in.readString();
        return value == null ? null : LocalDateTime.parse(value);
    }

    private static void writeLocalDateTime(Parcel out, LocalDateTime value) {
        out.writeString(value == null ? null : value.toString());
    }

    public LocalDateTime getDepartureDateTime() {
        return departureDateTime;
    }

    public LocalDateTime getArrivalDateTime() {
        return arrivalDateTime;
    }

    public String getCabinClass() {
        return cabinClass;
    }

    /**
     * Returns the miles field; the name says distance, but the unit is whatever was stored as
     * miles.
     */
    public int getDistance() {
        return miles;
    }

    public int getDurationMinutes() {
        return durationMinutes;
    }

    public boolean isWifi() {
        return wifi;
    }

    /**
     * Returns the message stored under CODE_WIFI, or null if that key is absent; it is independent
     * of the isWifi flag.
     */
    public String getWifiMessage() {
        return amenityCodesToMessages.get(CODE_WIFI);
    }

    public String getLegroomMessage() {
        return amenityCodesToMessages.get(CODE_LEGROOM);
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

    public String getEquipmentType() {
        return equipmentType;
    }

    public boolean isConditional() {
        return conditional;
    }

    /**
     * True whenever CODE_REDEYE is a key in the amenity map, whatever message it carries.
     */
    public boolean isRedEye() {
        return hasAmenity(CODE_REDEYE);
    }

    public boolean hasLegroom() {
        return hasAmenity(CODE_LEGROOM);
    }

    public boolean isPower() {
        return hasAmenity(CODE_POWER);
    }

    public boolean isEntertainment() {
        return hasAmenity(CODE_ENTERTAINMENT);
    }

    public boolean hasFreshFood() {
        return hasAmenity(CODE_FRESH_FOOD);
    }

    public String getOperatingAirlineName() {
        return operatingAirlineName;
    }
}
