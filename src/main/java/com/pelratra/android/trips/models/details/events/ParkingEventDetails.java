/*
 * Models a parking reservation as an EventDetails subtype that Gson fills from JSON and Android
 * passes between components as a Parcel. The drop-off time and zone act as the event's start, and
 * the pick-up time and zone act as its end. Both are turned into LocalDateTime through
 * TripDateUtils. Parceling writes the superclass state first and then this class's six fields in a
 * fixed order. readParcel reads them back in that same order, and each Parcel constructor runs the
 * superclass read before calling it.
 */
package com.pelratra.android.trips.models.details.events;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.trips.util.TripDateUtils;

import java.time.LocalDateTime;

/**
 * A parking reservation: where, and when the car is dropped off and picked up again.
 */
public class ParkingEventDetails extends EventDetails implements Parcelable {

    /**
     * Android finds this static field by name to rebuild instances. It goes through the
     * single-argument Parcel constructor.
     */
    public static final Parcelable.Creator<ParkingEventDetails> CREATOR = new Parcelable.Creator<ParkingEventDetails>() {
        @Override
        public ParkingEventDetails createFromParcel(Parcel source) {
            return new ParkingEventDetails(source);
        }

        @Override
        public ParkingEventDetails[] newArray(int size) {
            return new ParkingEventDetails[size];
        }
    };

    @SerializedName("header")
    private String header;
    @SerializedName("place")
    private Place place;
    @SerializedName("dropoffTimestamp")
    private long dropoffTimestamp;
    @SerializedName("dropoffTimeZoneId")
    private String dropoffTimeZoneId;
    @SerializedName("pickupTimestamp")
    private long pickupTimestamp;
    @SerializedName("pickupTimeZoneId")
    private String pickupTimeZoneId;

    public ParkingEventDetails() {
    }

    protected ParkingEventDetails(Parcel in) {
        super(in);
        readParcel(in);
    }

    /**
     * Gives the supplied EventType to the superclass constructor, then reads this class's fields
     * exactly as the other Parcel constructor does.
     */
    protected ParkingEventDetails(Parcel in, EventType eventType) {
        super(in, eventType);
        readParcel(in);
    }

    /**
     * Reads in the order writeToParcel writes after the superclass part: header, place, drop-off
     * time and zone, then pick-up time and zone. Reading out of order would shift every later
     * value.
     */
    private void readParcel(Parcel in) {
        header = in.readString();
        // Passes Place's class loader so the nested Place class can be resolved when the parcel is
        // read back.
        place = in.readParcelable(Place.class.getClassLoader());
        dropoffTimestamp = in.readLong();
        dropoffTimeZoneId = in.readString();
        pickupTimestamp = in.readLong();
        pickupTimeZoneId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass state must go first, to match the super call that runs before readParcel in
        // both Parcel constructors.
        super.writeToParcel(dest, flags);
        dest.writeString(header);
        dest.writeParcelable(place, flags);
        dest.writeLong(dropoffTimestamp);
        dest.writeString(dropoffTimeZoneId);
        dest.writeLong(pickupTimestamp);
        dest.writeString(pickupTimeZoneId);
    }

    public String getHeader() {
        return header;
    }

    public Place getPlace() {
        return place;
    }

    /**
     * When the car is left at the parking: the start of the reservation.
     */
    public long getDropoffTimestamp() {
        return dropoffTimestamp;
    }

    public String getDropoffTimeZoneId() {
        return dropoffTimeZoneId;
    }

    /**
     * When the car is taken back: the end of the reservation.
     */
    public long getPickupTimestamp() {
        return pickupTimestamp;
    }

    public String getPickupTimeZoneId() {
        return pickupTimeZoneId;
    }

    @Override
    public LocalDateTime getStartTime() {
        // The start is the drop-off moment. The matching zone comes from getStartTimeZoneId, which
        // returns the drop-off zone.
        return TripDateUtils.parseLocalDateTime(dropoffTimestamp);
    }

    @Override
    public LocalDateTime getEndTime() {
        return TripDateUtils.parseLocalDateTime(pickupTimestamp);
    }

    @Override
    public String getStartTimeZoneId() {
        return dropoffTimeZoneId;
    }

    @Override
    public String getEndTimeZoneId() {
        return pickupTimeZoneId;
    }

    @Override
    public String getSuggestedTripName() {
        // Null when there is no place. Otherwise Place picks its city, else its name, else its raw
        // address.
        return place != null ? place.getSuggestedTripPlaceName() : null;
    }

    @Override
    public String getTitle(int legNum, int segNum) {
        // TextUtils.isEmpty treats null and "" alike, so a missing or blank header falls back to
        // the place's raw address. If there is no place, the result is an empty string. The leg
        // and segment numbers are not used here.
        if (!TextUtils.isEmpty(header)) {
            return header;
        }
        return place != null ? place.getRawAddress() : "";
    }

    @Override
    public <T> T accept(EventDetailsVisitor<T> visitor) {
        // Calls the visitor's overload for ParkingEventDetails, which is chosen at compile time
        // from the static type of this.
        return visitor.visit(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
