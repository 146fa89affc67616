/*
 * Holds a cruise event read from JSON through Gson's serialized names and parceled after the
 * shared EventDetails fields, in one field order that readParcel and writeToParcel share. Unlike
 * the place-based events, it keeps its time zone ids as plain strings and returns them unchanged
 * for start and end. The departure and arrival timestamps give the times through TripDateUtils.
 */
package com.pelratra.android.trips.models.details.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.trips.util.TripDateUtils;

import java.time.LocalDateTime;

/**
 * A cruise, from the port it departs from to the one it arrives at.
 */
public class CruiseEventDetails extends EventDetails implements Parcelable {

    /**
     * Creates instances through the one-argument constructor, which reads the event type before
     * the base fields.
     */
    public static final Parcelable.Creator<CruiseEventDetails> CREATOR = new Parcelable.Creator<CruiseEventDetails>() {
        @Override
        public CruiseEventDetails createFromParcel(Parcel source) {
            return new CruiseEventDetails(source);
        }

        @Override
        public CruiseEventDetails[] newArray(int size) {
            return new CruiseEventDetails[size];
        }
    };

    @SerializedName("cruiseLine")
    private String cruiseLine;
    @SerializedName("departurePort")
    private String departurePort;
    @SerializedName("arrivalPort")
    private String arrivalPort;
    @SerializedName("departureTimestamp")
    private long departureTimestamp;
    @SerializedName("arrivalTimestamp")
    private long arrivalTimestamp;
    /**
     * The zone ids come straight from JSON with no Place behind them; when absent they stay null,
     * and so do the zone getters.
     */
    @SerializedName("departureTimeZoneId")
    private String departureTimeZoneId;
    @SerializedName("arrivalTimeZoneId")
    private String arrivalTimeZoneId;

    public CruiseEventDetails() {
    }

    protected CruiseEventDetails(Parcel in) {
        super(in);
        readParcel(in);
    }

    /**
     * For a caller that has already read the event type off the parcel; the next value must be the
     * trip event id.
     */
    protected CruiseEventDetails(Parcel in, EventType eventType) {
        super(in, eventType);
        readParcel(in);
    }

    /**
     * Must mirror writeToParcel after the super call: three strings, then the two timestamps, then
     * the two zone ids.
     */
    private void readParcel(Parcel in) {
        cruiseLine = in.readString();
        departurePort = in.readString();
        arrivalPort = in.readString();
        departureTimestamp = in.readLong();
        arrivalTimestamp = in.readLong();
        departureTimeZoneId = in.readString();
        arrivalTimeZoneId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(cruiseLine);
        dest.writeString(departurePort);
        dest.writeString(arrivalPort);
        dest.writeLong(departureTimestamp);
        dest.writeLong(arrivalTimestamp);
        dest.writeString(departureTimeZoneId);
        dest.writeString(arrivalTimeZoneId);
    }

    public String getCruiseLine() {
        return cruiseLine;
    }

    public String getDeparturePort() {
        return departurePort;
    }

    public String getArrivalPort() {
        return arrivalPort;
    }

    public long getDepartureTimestamp() {
        return departureTimestamp;
    }

    public long getArrivalTimestamp() {
        return arrivalTimestamp;
    }

    @Override
    public LocalDateTime getStartTime() {
        return TripDateUtils.parseLocalDateTime(departureTimestamp);
    }

    @Override
    public LocalDateTime getEndTime() {
        return TripDateUtils.parseLocalDateTime(arrivalTimestamp);
    }

    @Override
    public String getStartTimeZoneId() {
        return departureTimeZoneId;
    }

    @Override
    public String getEndTimeZoneId() {
        return arrivalTimeZoneId;
    }

    @Override
    public String getSuggestedTripName() {
        // The arrival port is offered as the trip name, and it may be null.
        return arrivalPort;
    }

    @Override
    public String getTitle(int legNum, int segNum) {
        // Leg and segment are ignored; a null cruise line becomes an empty string.
        return cruiseLine != null ? cruiseLine : "";
    }

    @Override
    public <T> T accept(EventDetailsVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
