/*
 * Holds a hotel stay event read from JSON through Gson's serialized names and parceled after the
 * shared EventDetails fields. The single place serves both ends of the stay: it gives the one time
 * zone used for start and end, the suggested trip name, the sort destination and the title. The
 * check-in and check-out timestamps give the times and dates through TripDateUtils. The parcel
 * holds the base fields first, then this class's own, in one order shared by readParcel and
 * writeToParcel.
 */
package com.pelratra.android.trips.models.details.events;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.trips.models.base.SortableItem;
import com.pelratra.android.trips.util.TripDateUtils;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * A hotel stay: the hotel, check-in and check-out, rooms and guests.
 */
public class HotelDetails extends EventDetails implements Parcelable, SortableItem {

    /**
     * Uses the one-argument constructor, which reads the event type before any other field.
     */
    public static final Parcelable.Creator<HotelDetails> CREATOR = new Parcelable.Creator<HotelDetails>() {
        @Override
        public HotelDetails createFromParcel(Parcel source) {
            return new HotelDetails(source);
        }

        @Override
        public HotelDetails[] newArray(int size) {
            return new HotelDetails[size];
        }
    };

    @SerializedName("hid")
    private String hid;
    @SerializedName("cityId")
    private String cityId;
    @SerializedName("place")
    private Place place;
    @SerializedName("checkinTimestamp")
    private long checkinTimestamp;
    @SerializedName("checkoutTimestamp")
    private long checkoutTimestamp;
    /**
     * These flags are only carried through JSON and the parcel; nothing in this class reads them
     * to change a timestamp.
     */
    @SerializedName("checkinTimestampSetByUser")
    private boolean checkinTimestampSetByUser;
    @SerializedName("checkoutTimestampSetByUser")
    private boolean checkoutTimestampSetByUser;
    @SerializedName("numberOfGuests")
    private int numberOfGuests;
    @SerializedName("numberOfRooms")
    private int numberOfRooms;
    @SerializedName("roomDescription")
    private String roomDescription;
    @SerializedName("stars")
    private int stars;
    /**
     * Kept as its own flag beside stars; getStars returns the stored value whatever this flag
     * holds.
     */
    @SerializedName("starsProhibited")
    private boolean starsProhibited;
    @SerializedName("hotelImageURL")
    private String hotelImageURL;
    @SerializedName("updatedPriceRestriction")
    private String updatedPriceRestriction;
    /**
     * Separate from the base class's originalPrice and updatedPrice, and parceled after every
     * other hotel field.
     */
    @SerializedName("totalPrice")
    private BigDecimal totalPrice;

    public HotelDetails() {
    }

    /**
     * A blank stay for a new event of a trip: checking in at the trip's start and out at its end.
     */
    public static HotelDetails EMPTY(TripEventDetails tripEventDetails) {
        HotelDetails details = new HotelDetails();
        // Only the place is created; guests, rooms and stars stay 0, the set-by-user flags stay
        // false, and the strings stay null.
        details.place = new Place();
        // Check-in takes the trip's start timestamp and check-out takes its end, so the blank stay
        // covers the whole trip.
        details.checkinTimestamp = tripEventDetails.getTripStartTimestamp();
        details.checkoutTimestamp = tripEventDetails.getTripEndTimestamp();
        return details;
    }

    protected HotelDetails(Parcel in) {
        super(in);
        readParcel(in);
    }

    /**
     * For a caller that has already read the event type off the parcel; the parcel must continue
     * at the trip event id.
     */
    protected HotelDetails(Parcel in, EventType eventType) {
        super(in, eventType);
        readParcel(in);
    }

    /**
     * Must read in the exact order writeToParcel writes after its super call; two swapped reads,
     * or a long read where a boolean was written, would misplace every field after it.
     */
    private void readParcel(Parcel in) {
        hid = in.readString();
        cityId = in.readString();
        place = in.readParcelable(Place.class.getClassLoader());
        checkinTimestamp = in.readLong();
        checkoutTimestamp = in.readLong();
        checkinTimestampSetByUser = ParcelUtils.readBoolean(in);
        checkoutTimestampSetByUser = ParcelUtils.readBoolean(in);
        numberOfGuests = in.readInt();
        numberOfRooms = in.readInt();
        roomDescription = in.readString();
        stars = in.readInt();
        starsProhibited = ParcelUtils.readBoolean(in);
        hotelImageURL = in.readString();
        updatedPriceRestriction = in.readString();
        totalPrice = ParcelUtils.readBigDecimal(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(hid);
        dest.writeString(cityId);
        dest.writeParcelable(place, flags);
        dest.writeLong(checkinTimestamp);
        dest.writeLong(checkoutTimestamp);
        ParcelUtils.writeBoolean(dest, checkinTimestampSetByUser);
        ParcelUtils.writeBoolean(dest, checkoutTimestampSetByUser);
        dest.writeInt(numberOfGuests);
        dest.writeInt(numberOfRooms);
        dest.writeString(roomDescription);
        dest.writeInt(stars);
        ParcelUtils.writeBoolean(dest, starsProhibited);
        dest.writeString(hotelImageURL);
        dest.writeString(updatedPriceRestriction);
        ParcelUtils.writeBigDecimal(dest, totalPrice);
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getCityId() {
        return cityId;
    }

    public Place getPlace() {
        return place;
    }

    public long getCheckinTimestamp() {
        return checkinTimestamp;
    }

    public long getCheckoutTimestamp() {
        return checkoutTimestamp;
    }

    /**
     * Takes only the date, through TripDateUtils, of the check-in timestamp; getSortableStartDate
     * uses this as the sort start date.
     */
    public LocalDate getCheckinDate() {
        return TripDateUtils.parseLocalDate(checkinTimestamp);
    }

    public LocalDate getCheckoutDate() {
        return TripDateUtils.parseLocalDate(checkoutTimestamp);
    }

    public boolean isCheckinTimestampSetByUser() {
        return checkinTimestampSetByUser;
    }

    public boolean isCheckoutTimestampSetByUser() {
        return checkoutTimestampSetByUser;
    }

    public int getNumberOfGuests() {
        return numberOfGuests;
    }

    public int getNumberOfRooms() {
        return numberOfRooms;
    }

    public String getRoomDescription() {
        return roomDescription;
    }

    public void setRoomDescription(String roomDescription) {
        this.roomDescription = roomDescription;
    }

    public int getStars() {
        return stars;
    }

    public boolean isStarsProhibited() {
        return starsProhibited;
    }

    public String getHotelImageURL() {
        return hotelImageURL;
    }

    /**
     * The restriction on the price found by the latest price update (a mobile rate, a private
     * deal...), or null when it has none.
     */
    public String getUpdatedPriceRestriction() {
        return updatedPriceRestriction;
    }

    /**
     * The total price of the stay when it was saved.
     */
    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    @Override
    public LocalDateTime getStartTime() {
        return TripDateUtils.parseLocalDateTime(checkinTimestamp);
    }

    @Override
    public LocalDateTime getEndTime() {
        return TripDateUtils.parseLocalDateTime(checkoutTimestamp);
    }

    @Override
    public String getStartTimeZoneId() {
        return place != null ? place.getTimeZoneIdForDisplay() : null;
    }

    @Override
    public String getEndTimeZoneId() {
        // One place means one zone: the end zone is the start zone, and null when there is no
        // place.
        return getStartTimeZoneId();
    }

    @Override
    public String getSuggestedTripName() {
        return place != null ? place.getSuggestedTripPlaceName() : null;
    }

    @Override
    public String getTitle(int legNum, int segNum) {
        // With no place, the title is an empty string rather than null.
        if (place == null) {
            return "";
        }
        // TextUtils.isEmpty treats null and "" alike, so a place whose name is "" or null falls
        // back to its raw address, which is returned as it is.
        return !TextUtils.isEmpty(place.getName()) ? place.getName() : place.getRawAddress();
    }

    @Override
    public Instant getSortableCreationInstant() {
        return getCreationInstant();
    }

    @Override
    public String getSortableDestination() {
        // Returns the same value as getSuggestedTripName, so stays sort by the place's suggested
        // name.
        return place != null ? place.getSuggestedTripPlaceName() : null;
    }

    @Override
    public LocalDate getSortableStartDate() {
        return getCheckinDate();
    }

    @Override
    public <T> T accept(EventDetailsVisitor<T> visitor) {
        // Dispatches to the HotelDetails overload of the visitor.
        return visitor.visit(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
