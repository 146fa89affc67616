/*
 * Holds a car rental event read from JSON through Gson's serialized names and passed between
 * Android components as a Parcel, on top of the shared EventDetails fields. Pickup and dropoff
 * supply what EventDetails and SortableItem ask for: the timestamps give the start and end times
 * and the sort date, and the places give the time zones, the trip name and the sort destination.
 * The parcel holds the base fields first, then this class's own, so readParcel and writeToParcel
 * must keep one field order.
 */
package com.pelratra.android.trips.models.details.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.trips.models.base.SortableItem;
import com.pelratra.android.trips.util.TripDateUtils;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * A car rental: the agency and the car, where and when it is picked up and dropped off.
 */
public class CarRentalDetails extends EventDetails implements Parcelable, SortableItem {

    /**
     * Builds instances through the one-argument constructor, so the event type is read from the
     * parcel here, ahead of every other field.
     */
    public static final Parcelable.Creator<CarRentalDetails> CREATOR = new Parcelable.Creator<CarRentalDetails>() {
        @Override
        public CarRentalDetails createFromParcel(Parcel source) {
            return new CarRentalDetails(source);
        }

        @Override
        public CarRentalDetails[] newArray(int size) {
            return new CarRentalDetails[size];
        }
    };

    @SerializedName("agencyName")
    private String agencyName;
    @SerializedName("carDetails")
    private String carDetails;
    @SerializedName("carType")
    private String carType;
    @SerializedName("pickupPlace")
    private Place pickupPlace;
    @SerializedName("dropoffPlace")
    private Place dropoffPlace;
    /**
     * Both timestamps are longs that TripDateUtils turns into the start and end times; if the JSON
     * lacks a key, Gson leaves the field at 0.
     */
    @SerializedName("pickupTimestamp")
    private long pickupTimestamp;
    @SerializedName("dropoffTimestamp")
    private long dropoffTimestamp;
    @SerializedName("imageURL")
    private String imageURL;
    @SerializedName("logoURL")
    private String logoURL;
    @SerializedName("totalPrice")
    private BigDecimal totalPrice;

    public CarRentalDetails() {
    }

    /**
     * A blank rental for a new event of a trip: picked up at the trip's start, dropped off at its
     * end.
     */
    public static CarRentalDetails EMPTY(TripEventDetails tripEventDetails) {
        CarRentalDetails details = new CarRentalDetails();
        // Both places are empty Place objects, so the time zone and name getters below call into a
        // Place instead of returning null for a missing place.
        details.pickupPlace = new Place();
        details.dropoffPlace = new Place();
        // Until the user edits it, the rental spans the whole trip: pickup takes the trip's start
        // timestamp and dropoff takes its end.
        details.pickupTimestamp = tripEventDetails.getTripStartTimestamp();
        details.dropoffTimestamp = tripEventDetails.getTripEndTimestamp();
        return details;
    }

    protected CarRentalDetails(Parcel in) {
        super(in);
        readParcel(in);
    }

    /**
     * For a caller that has already taken the event type off the parcel; reading it again here
     * would shift every later field by one.
     */
    protected CarRentalDetails(Parcel in, EventType eventType) {
        super(in, eventType);
        readParcel(in);
    }

    /**
     * Reads this class's fields in exactly the order writeToParcel writes them after the super
     * call. Swapping the two timestamps would give each the other's value, and swapping a string
     * with a long would misread everything after it.
     */
    private void readParcel(Parcel in) {
        agencyName = in.readString();
        carDetails = in.readString();
        carType = in.readString();
        pickupPlace = in.readParcelable(Place.class.getClassLoader());
        dropoffPlace = in.readParcelable(Place.class.getClassLoader());
        pickupTimestamp = in.readLong();
        dropoffTimestamp = in.readLong();
        imageURL = in.readString();
        logoURL = in.readString();
        totalPrice = ParcelUtils.readBigDecimal(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class writes the event type first and its own fields after; this matches what
        // the one-argument constructor reads before readParcel runs.
        super.writeToParcel(dest, flags);
        dest.writeString(agencyName);
        dest.writeString(carDetails);
        dest.writeString(carType);
        dest.writeParcelable(pickupPlace, flags);
        dest.writeParcelable(dropoffPlace, flags);
        dest.writeLong(pickupTimestamp);
        dest.writeLong(dropoffTimestamp);
        dest.writeString(imageURL);
        dest.writeString(logoURL);
        ParcelUtils.writeBigDecimal(dest, totalPrice);
    }

    public String getAgencyName() {
        return agencyName;
    }

    public void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
    }

    public String getCarDetails() {
        return carDetails;
    }

    public void setCarDetails(String carDetails) {
        this.carDetails = carDetails;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public Place getPickupPlace() {
        return pickupPlace;
    }

    public Place getDropoffPlace() {
        return dropoffPlace;
    }

    public long getPickupTimestamp() {
        return pickupTimestamp;
    }

    public long getDropoffTimestamp() {
        return dropoffTimestamp;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getLogoURL() {
        return logoURL;
    }

    /**
     * The price of the whole rental.
     */
    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    @Override
    public LocalDateTime getStartTime() {
        return TripDateUtils.parseLocalDateTime(pickupTimestamp);
    }

    @Override
    public LocalDateTime getEndTime() {
        return TripDateUtils.parseLocalDateTime(dropoffTimestamp);
    }

    @Override
    public String getStartTimeZoneId() {
        // With no pickup place there is no time zone, so null is returned rather than a default
        // zone.
        return pickupPlace != null ? pickupPlace.getTimeZoneIdForDisplay() : null;
    }

    @Override
    public String getEndTimeZoneId() {
        return dropoffPlace != null ? dropoffPlace.getTimeZoneIdForDisplay() : null;
    }

    @Override
    public String getSuggestedTripName() {
        return pickupPlace != null ? pickupPlace.getSuggestedTripPlaceName() : null;
    }

    @Override
    public String getTitle(int legNum, int segNum) {
        // Leg and segment numbers are ignored because a rental has one title; a null agency name
        // gives an empty string, so callers never get null.
        return agencyName != null ? agencyName : "";
    }

    @Override
    public Instant getSortableCreationInstant() {
        return getCreationInstant();
    }

    @Override
    public String getSortableDestination() {
        // Returns the same value as getSuggestedTripName, the pickup place's suggested name, so
        // rentals sort by where the car is picked up.
        return pickupPlace != null ? pickupPlace.getSuggestedTripPlaceName() : null;
    }

    @Override
    public LocalDate getSortableStartDate() {
        // The sort date comes from the pickup timestamp only; the dropoff plays no part in
        // ordering.
        return TripDateUtils.parseLocalDate(pickupTimestamp);
    }

    @Override
    public <T> T accept(EventDetailsVisitor<T> visitor) {
        // Calls the CarRentalDetails overload of the visitor, which overload resolution picks from
        // the static type of this.
        return visitor.visit(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
