/*
 * Holds a user-defined trip event: header, subheader, place, seats, and a start and end time, each
 * an epoch-millisecond timestamp with its own zone id. Instances come from the nested Builder,
 * from a Parcel, or from the private empty constructor. Each timestamp keeps an original value and
 * a nullable edited value. Getters return the edit when present, and setters store an edit only
 * when it differs from the original, so setting a time back clears the edit. The object
 * round-trips through a Parcel by writing the superclass state and then its own fields in a fixed
 * order that both Parcel constructors read back.
 */
package com.pelratra.android.trips.models.details.events;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.trips.util.TripDateUtils;

import java.time.LocalDateTime;
import java.time.ZoneOffset;

import java.util.TimeZone;

public class CustomEventDetails extends EventDetails implements Parcelable {

    /**
     * Collects field values for the CustomEventDetails(Builder) constructor. Every setter returns
     * the same builder so calls can be chained before build().
     */
    public static class Builder {

        private EventType type;
        private BookingDetail bookingDetail;
        private String header;
        private String subheader;
        private Place place;
        private long startTimestamp;
        private String startTimeZoneId;
        private long endTimestamp;
        private String endTimeZoneId;
        private String seats;

        public Builder() {
            type = null;
            bookingDetail = null;
            header = null;
            subheader = null;
            place = null;
            startTimestamp = 0L;
            startTimeZoneId = null;
            endTimestamp = 0L;
            endTimeZoneId = null;
            seats = null;
        }

        /**
         * Seeds a new event from the surrounding trip. The type is copied, booking and place start
         * as empty objects, the start comes from TripDateUtils.getDefaultTimestamp of the trip
         * start, and the end is two hours later. Both zone ids stay null.
         */
        public Builder(TripEventDetails tripEventDetails) {
            type = tripEventDetails.getEventType();
            bookingDetail = new BookingDetail();
            header = null;
            subheader = null;
            place = new Place();
            startTimestamp = TripDateUtils.getDefaultTimestamp(tripEventDetails.getTripStartTimestamp());
            startTimeZoneId = null;
            // The start is turned into a LocalDateTime by TripDateUtils, moved two hours ahead,
            // and converted back treating that local time as UTC. If the parse is UTC-based too, a
            // start of 0 gives an end of 7200000.
            endTimestamp = TripDateUtils.parseLocalDateTime(startTimestamp).plusHours(2).toInstant(ZoneOffset.UTC).toEpochMilli();
            endTimeZoneId = null;
            seats = null;

            // The place's zone is taken from the device at the moment the builder is made, not
            // from tripEventDetails.
            place.setTimeZoneId(TimeZone.getDefault().getID());
        }

        /**
         * Each call makes a new instance with no edited timestamps. The builder's place and
         * booking objects are passed by reference, not copied.
         */
        public CustomEventDetails build() {
            return new CustomEventDetails(this);
        }

        public Builder setBookingDetail(BookingDetail bookingDetail) {
            this.bookingDetail = bookingDetail;
            return this;
        }

        public Builder setEndTimeZoneId(String endTimeZoneId) {
            this.endTimeZoneId = endTimeZoneId;
            return this;
        }

        public Builder setEndTimestamp(long endTimestamp) {
            this.endTimestamp = endTimestamp;
            return this;

        }

        public Builder setHeader(String header) {
            this.header = header;
            return this;
        }

        public Builder setPlace(Place place) {
            this.place = place;
            return this;
        }

        public Builder setSeats(String seats) {
            this.seats = seats;
            return this;
        }

        public Builder setStartTimeZoneId(String startTimeZoneId) {
            this.startTimeZoneId = startTimeZoneId;
            return this;
        }

        public Builder setStartTimestamp(long startTimestamp) {
            this.startTimestamp = startTimestamp;
            return this;
        }

        public Builder setSubheader(String subheader) {
            this.subheader = subheader;
            return this;
        }

        public Builder setType(EventType type) {
            this.type = type;
            return this;
        }

    }

    public static final Parcelable.Creator<CustomEventDetails> CREATOR = new Parcelable.Creator<CustomEventDetails>() {
        @Override
        public CustomEventDetails createFromParcel(Parcel source) {
            return new CustomEventDetails(source);
        }

        @Override
        public CustomEventDetails[] newArray(int size) {
            return new CustomEventDetails[size];
        }
    };

    @SerializedName("header")
    private String header;
    @SerializedName("subheader")
    private String subheader;
    @SerializedName("place")
    private Place place;
    /**
     * Final, so the start's original can only be overridden through startTimestampModified,
     * whereas the end's original has a setter.
     */
    @SerializedName("startTimestamp")
    private final long startTimestampOriginal;
    @SerializedName("startTimeZoneId")
    private String startTimeZoneId;
    @SerializedName("endTimestamp")
    private long endTimestampOriginal;
    @SerializedName("endTimeZoneId")
    private String endTimeZoneId;
    @SerializedName("seats")
    private String seats;

    // user edits; null while the original timestamp applies
    private Long startTimestampModified;
    private Long endTimestampModified;

    private CustomEventDetails() {
        header = null;
        subheader = null;
        place = null;
        startTimestampOriginal = 0L;
        startTimeZoneId = null;
        endTimestampOriginal = 0L;
        endTimeZoneId = null;
        seats = null;

        startTimestampModified = null;
        endTimestampModified = null;
    }

    /**
     * type and bookingDetail are inherited fields assigned directly. The builder's timestamps
     * become the originals, and no edits are recorded.
     */
    public CustomEventDetails(Builder builder) {
        type = builder.type;
        bookingDetail = builder.bookingDetail;
        header = builder.header;
        subheader = builder.subheader;
        place = builder.place;
        startTimestampOriginal = builder.startTimestamp;
        startTimeZoneId = builder.startTimeZoneId;
        endTimestampOriginal = builder.endTimestamp;
        endTimeZoneId = builder.endTimeZoneId;
        seats = builder.seats;

        startTimestampModified = null;
        endTimestampModified = null;
    }

    /**
     * Reads in exactly the order writeToParcel writes. This variant hands eventType to the
     * superclass reader, while CREATOR uses the one-argument constructor below.
     */
    public CustomEventDetails(Parcel in, EventType eventType) {
        super(in, eventType);
        this.header = in.readString();
        this.subheader = in.readString();
        this.place = in.readParcelable(Place.class.getClassLoader());
        this.startTimestampOriginal = in.readLong();
        this.startTimeZoneId = in.readString();
        this.endTimestampOriginal = in.readLong();
        this.endTimeZoneId = in.readString();
        this.seats = in.readString();

        // The edits are nullable Long values, so they go through ParcelUtils rather than readLong.
        // They come last and must stay paired with the last two writes.
        startTimestampModified = ParcelUtils.readLong(in);
        endTimestampModified = ParcelUtils.readLong(in);
    }

    protected CustomEventDetails(Parcel in) {
        super(in);
        this.header = in.readString();
        this.subheader = in.readString();
        this.place = in.readParcelable(Place.class.getClassLoader());
        this.startTimestampOriginal = in.readLong();
        this.startTimeZoneId = in.readString();
        this.endTimestampOriginal = in.readLong();
        this.endTimeZoneId = in.readString();
        this.seats = in.readString();

        startTimestampModified = ParcelUtils.readLong(in);
        endTimestampModified = ParcelUtils.readLong(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public LocalDateTime getEndTime() {
        if (endTimestampModified != null) {
            return TripDateUtils.parseZonedDateTime(endTimestampModified).toLocalDateTime();
        } else {
            return TripDateUtils.parseZonedDateTime(endTimestampOriginal).toLocalDateTime();
        }
    }

    @Override
    public String getEndTimeZoneId() {
        return endTimeZoneId;
    }

    /**
     * Same precedence as getEndTime but as raw epoch millis. Original 1000 with edit 5000 gives
     * 5000; with no edit it gives 1000.
     */
    public long getEndTimestamp() {
        return endTimestampModified != null
            ? endTimestampModified : endTimestampOriginal;
    }

    public String getHeader() {
        return header;
    }

    public Place getPlace() {
        return place;
    }

    public String getSeats() {
        return seats;
    }

    @Override
    public LocalDateTime getStartTime() {
        if (startTimestampModified != null) {
            return TripDateUtils.parseZonedDateTime(startTimestampModified).toLocalDateTime();
        } else {
            return TripDateUtils.parseZonedDateTime(startTimestampOriginal).toLocalDateTime();
        }
    }

    @Override
    public String getStartTimeZoneId() {
        return startTimeZoneId;
    }

    public long getStartTimestamp() {
        return startTimestampModified != null
            ? startTimestampModified : startTimestampOriginal;
    }

    public String getSubheader() {
        return subheader;
    }

    @Override
    public String getSuggestedTripName() {
        if (place != null) {
            return place.getSuggestedTripPlaceName();
        }

        return null;
    }

    @Override
    public String getTitle(int status, int numTravelers) {
        if (TextUtils.isEmpty(header)) {
            return place != null
                ? place.getRawAddress() : "";
        }

        return header;
    }

    public boolean isEndTimeStampModified() {
        // The Long edit is unboxed against the long original, so this compares values, not
        // references. The equality check also covers edits read from a Parcel that match the
        // original.
        return endTimestampModified != null
            && endTimestampModified != endTimestampOriginal;
    }

    public boolean isStartTimeStampModified() {
        return startTimestampModified != null
            && startTimestampModified != startTimestampOriginal;
    }

    /**
     * Passing the original value clears the edit. With original 1000, setting 5000 stores 5000;
     * setting 1000 afterwards stores null, and isEndTimeStampModified returns false.
     */
    public void setEndTimestamp(long timeStamp) {
        endTimestampModified = (timeStamp == endTimestampOriginal)
            ? null : timeStamp;
    }

    /**
     * Replaces the end's original and drops an edit that now equals it. With edit 5000 and a new
     * original of 5000, no edit is left, and getEndTimestamp still returns 5000.
     */
    public void setEndTimestampOriginal(long timeStampOriginal) {
        this.endTimestampOriginal = timeStampOriginal;

        if ((endTimestampModified != null) && (endTimestampModified == endTimestampOriginal)) {
            endTimestampModified = null;
        }
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setPlace(Place place) {
        this.place = place;
    }

    /**
     * Same rule as setEndTimestamp. The start's original cannot be replaced, so the only way to
     * clear a start edit is to pass the original back.
     */
    public void setStartTimestamp(long timeStamp) {
        startTimestampModified = (timeStamp == startTimestampOriginal)
            ? null : timeStamp;
    }

    public void setSubheader(String subheader) {
        this.subheader = subheader;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.header);
        dest.writeString(this.subheader);
        dest.writeParcelable(this.place, flags);
        dest.writeLong(this.startTimestampOriginal);
        dest.writeString(this.startTimeZoneId);
        dest.writeLong(this.endTimestampOriginal);
        dest.writeString(this.endTimeZoneId);
        dest.writeString(this.seats);
        ParcelUtils.writeLong(dest, this.startTimestampModified);
        ParcelUtils.writeLong(dest, this.endTimestampModified);
    }

    @Override
    public <T> T accept(EventDetailsVisitor<T> visitor) {
        return visitor.visit(this);
    }

}
