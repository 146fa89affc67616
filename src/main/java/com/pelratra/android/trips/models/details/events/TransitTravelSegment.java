/*
 * Models one travel segment of a transit event, filled by Gson from the annotated fields or built
 * blank by EMPTY for the editor. Its parcel form extends the TransitSegment part, which super
 * writes first, with the places, airport codes, timestamps, carrier details, logo link and seat
 * list in a fixed order that the Parcel constructor reads back the same way. Dates come from the
 * timestamps through TripDateUtils, and getFlightTrackerKey builds the dash-joined key a flight
 * status is looked up by, in the same shape FlightTrackerResponse.generateEncodedString produces.
 */
package com.pelratra.android.trips.models.details.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.trips.util.TripDateUtils;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * One segment of travel: a flight, a train, a bus or a ferry from one place to the next, with its
 * carrier and number.
 */
public class TransitTravelSegment extends TransitSegment {

    /**
     * Delegates to the Parcel constructor, so reading stays in step with writeToParcel.
     */
    public static final Parcelable.Creator<TransitTravelSegment> CREATOR = new Parcelable.Creator<TransitTravelSegment>() {
        @Override
        public TransitTravelSegment createFromParcel(Parcel source) {
            return new TransitTravelSegment(source);
        }

        @Override
        public TransitTravelSegment[] newArray(int size) {
            return new TransitTravelSegment[size];
        }
    };

    @SerializedName("departurePlace")
    private Place departurePlace;
    @SerializedName("arrivalPlace")
    private Place arrivalPlace;
    @SerializedName("departureAirportCode")
    private String departureAirportCode;
    @SerializedName("arrivalAirportCode")
    private String arrivalAirportCode;
    /**
     * Both timestamps stay 0 on a segment from the no-arg constructor or EMPTY() until something
     * sets them.
     */
    @SerializedName("departureTimestamp")
    private long departureTimestamp;
    @SerializedName("arrivalTimestamp")
    private long arrivalTimestamp;
    @SerializedName("marketingAirlineCode")
    private String marketingAirlineCode;
    @SerializedName("marketingCarrierName")
    private String marketingCarrierName;
    @SerializedName("marketingCarrierNumber")
    private String marketingCarrierNumber;
    @SerializedName("operatingCarrierName")
    private String operatingCarrierName;
    @SerializedName("logoURL")
    private String logoURL;
    /**
     * May be null when the JSON has no seats; getSeatNumbers hides that from callers.
     */
    @SerializedName("seatNumbers")
    private List<String> seatNumbers;

    public TransitTravelSegment() {
        super(false);
    }

    /**
     * Reads the TransitSegment part first through super, then each field in exactly the order
     * writeToParcel writes it; moving or adding a field in one method without the other shifts
     * every later read.
     */
    protected TransitTravelSegment(Parcel in) {
        super(in);
        // The class loader lets the parcel find the Place class; a place written as null is read
        // back as null.
        departurePlace = in.readParcelable(Place.class.getClassLoader());
        arrivalPlace = in.readParcelable(Place.class.getClassLoader());
        departureAirportCode = in.readString();
        arrivalAirportCode = in.readString();
        departureTimestamp = in.readLong();
        arrivalTimestamp = in.readLong();
        marketingAirlineCode = in.readString();
        marketingCarrierName = in.readString();
        marketingCarrierNumber = in.readString();
        operatingCarrierName = in.readString();
        logoURL = in.readString();
        // Pairs with writeStringList, so a null list comes back null rather than empty.
        seatNumbers = in.createStringArrayList();
    }

    /**
     * A segment with blank places, for the editor to fill in.
     */
    public static TransitTravelSegment EMPTY() {
        // Both places are blank Place objects, so editor code can read them without a null check;
        // timestamps and codes stay unset.
        TransitTravelSegment segment = new TransitTravelSegment();
        segment.departurePlace = new Place();
        segment.arrivalPlace = new Place();
        return segment;
    }

    /**
     * A blank segment for a new event of a trip; it departs and arrives where a new event starts,
     * at noon on the trip's first day.
     */
    public static TransitTravelSegment EMPTY(TripEventDetails tripEventDetails) {
        TransitTravelSegment segment = EMPTY();
        segment.departureTimestamp = TripDateUtils.getDefaultTimestamp(tripEventDetails.getTripStartTimestamp());
        // Arrival starts equal to departure, which gives a zero-length segment until the editor
        // moves it. A TripEventDetails made for an existing event holds a trip start of 0, and
        // that 0 is what getDefaultTimestamp then receives.
        segment.arrivalTimestamp = segment.departureTimestamp;
        return segment;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(departurePlace, flags);
        dest.writeParcelable(arrivalPlace, flags);
        dest.writeString(departureAirportCode);
        dest.writeString(arrivalAirportCode);
        dest.writeLong(departureTimestamp);
        dest.writeLong(arrivalTimestamp);
        dest.writeString(marketingAirlineCode);
        dest.writeString(marketingCarrierName);
        dest.writeString(marketingCarrierNumber);
        dest.writeString(operatingCarrierName);
        dest.writeString(logoURL);
        dest.writeStringList(seatNumbers);
    }

    public Place getDeparturePlace() {
        return departurePlace;
    }

    public Place getArrivalPlace() {
        return arrivalPlace;
    }

    public String getDepartureAirportCode() {
        return departureAirportCode;
    }

    public void setDepartureAirportCode(String departureAirportCode) {
        this.departureAirportCode = departureAirportCode;
    }

    public String getArrivalAirportCode() {
        return arrivalAirportCode;
    }

    public void setArrivalAirportCode(String arrivalAirportCode) {
        this.arrivalAirportCode = arrivalAirportCode;
    }

    public long getDepartureTimestamp() {
        return departureTimestamp;
    }

    public long getArrivalTimestamp() {
        return arrivalTimestamp;
    }

    public LocalDate getDepartureDate() {
        return TripDateUtils.parseLocalDate(departureTimestamp);
    }

    public LocalDate getArrivalDate() {
        return TripDateUtils.parseLocalDate(arrivalTimestamp);
    }

    public String getMarketingAirlineCode() {
        return marketingAirlineCode;
    }

    public void setMarketingAirlineCode(String marketingAirlineCode) {
        this.marketingAirlineCode = marketingAirlineCode;
    }

    public String getMarketingCarrierName() {
        return marketingCarrierName;
    }

    public void setMarketingCarrierName(String marketingCarrierName) {
        this.marketingCarrierName = marketingCarrierName;
    }

    public String getMarketingCarrierNumber() {
        return marketingCarrierNumber;
    }

    public void setMarketingCarrierNumber(String marketingCarrierNumber) {
        this.marketingCarrierNumber = marketingCarrierNumber;
    }

    public String getOperatingCarrierName() {
        return operatingCarrierName;
    }

    public String getLogoURL() {
        return logoURL;
    }

    public List<String> getSeatNumbers() {
        // With no stored list this returns a new empty list that is not kept, so adding to it
        // changes nothing; with a stored list, that same list is returned and changes to it stay
        // on the segment.
        return seatNumbers != null ? seatNumbers : new ArrayList<>();
    }

    /**
     * The key the flight tracker knows this flight by on the given day (yyyyMMdd): the airline
     * code, the flight number, the departure airport and the date.
     */
    public String getFlightTrackerKey(String departureDate) {
        // Java string joining turns a null part into the text null. With airline code AB, number
        // 12, airport CDE and day D, the key is AB-12-CDE-D.
        return marketingAirlineCode + "-" + marketingCarrierNumber + "-" + departureAirportCode + "-" + departureDate;
    }
}
