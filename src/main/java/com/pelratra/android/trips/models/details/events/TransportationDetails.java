/*
 * Holds the start and end places and timestamps of ground transportation on top of the
 * EventDetails part, and derives the event's times, zones, title and suggested trip name from
 * them. Gson fills the four annotated fields. transitMode is transient, so Gson skips it, and it
 * is not written to the parcel either, so only the constructor that takes a TransitMode sets it.
 * Each Parcel constructor reads the EventDetails part through super first, then the four fields
 * through readParcel, matching writeToParcel.
 */
package com.pelratra.android.trips.models.details.events;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.trips.util.TripDateUtils;

import java.time.LocalDateTime;

/**
 * Getting from one place to another on the ground: directions, a taxi or limousine, a transfer.
 */
public class TransportationDetails extends EventDetails implements Parcelable {

    public static final Parcelable.Creator<TransportationDetails> CREATOR = new Parcelable.Creator<TransportationDetails>() {
        @Override
        public TransportationDetails createFromParcel(Parcel source) {
            return new TransportationDetails(source);
        }

        @Override
        public TransportationDetails[] newArray(int size) {
            return new TransportationDetails[size];
        }
    };

    @SerializedName("startPlace")
    protected Place startPlace;
    @SerializedName("endPlace")
    protected Place endPlace;
    @SerializedName("startTimestamp")
    protected long startTimestamp;
    @SerializedName("endTimestamp")
    protected long endTimestamp;

    /**
     * Null unless the TransitMode constructor set it, including after Gson parsing or after a
     * parcel round trip through the other constructors.
     */
    private transient TransitMode transitMode;

    public TransportationDetails() {
    }

    protected TransportationDetails(Parcel in) {
        super(in);
        readParcel(in);
    }

    /**
     * Passes the event type on to EventDetails, then reads the same four fields as the other
     * constructors.
     */
    protected TransportationDetails(Parcel in, EventType eventType) {
        super(in, eventType);
        readParcel(in);
    }

    /**
     * For the kinds whose mode of travel is known from the kind itself.
     */
    protected TransportationDetails(Parcel in, TransitMode transitMode) {
        super(in);
        readParcel(in);
        // Assigned after reading, since the mode is never in the parcel and comes only from the
        // caller.
        this.transitMode = transitMode;
    }

    /**
     * Must read in the order writeToParcel writes after super: start place, end place, start
     * timestamp, end timestamp.
     */
    private void readParcel(Parcel in) {
        startPlace = in.readParcelable(Place.class.getClassLoader());
        endPlace = in.readParcelable(Place.class.getClassLoader());
        startTimestamp = in.readLong();
        endTimestamp = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(startPlace, flags);
        dest.writeParcelable(endPlace, flags);
        dest.writeLong(startTimestamp);
        dest.writeLong(endTimestamp);
    }

    public Place getStartPlace() {
        return startPlace;
    }

    public void setStartPlace(Place startPlace) {
        this.startPlace = startPlace;
    }

    public Place getEndPlace() {
        return endPlace;
    }

    public void setEndPlace(Place endPlace) {
        this.endPlace = endPlace;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public TransitMode getTransitMode() {
        return transitMode;
    }

    @Override
    public LocalDateTime getStartTime() {
        return TripDateUtils.parseLocalDateTime(startTimestamp);
    }

    @Override
    public LocalDateTime getEndTime() {
        return TripDateUtils.parseLocalDateTime(endTimestamp);
    }

    @Override
    public String getStartTimeZoneId() {
        // Null when there is no start place; otherwise the zone comes from the place's display
        // time zone.
        return startPlace != null ? startPlace.getTimeZoneIdForDisplay() : null;
    }

    @Override
    public String getEndTimeZoneId() {
        return endPlace != null ? endPlace.getTimeZoneIdForDisplay() : null;
    }

    @Override
    public String getSuggestedTripName() {
        return endPlace != null ? endPlace.getSuggestedTripPlaceName() : null;
    }

    /**
     * The place the transportation goes to, by name or else by address.
     */
    @Override
    public String getTitle(int legNum, int segNum) {
        // legNum and segNum are not used here; with no end place the title is an empty string
        // rather than null.
        if (endPlace == null) {
            return "";
        }
        return !TextUtils.isEmpty(endPlace.getName()) ? endPlace.getName() : endPlace.getRawAddress();
    }

    @Override
    public <T> T accept(EventDetailsVisitor<T> visitor) {
        return visitor.visit(this);
    }

    /**
     * Only the ground transfer kinds have a visit of their own.
     */
    public <T> T accept(TransportationDetailsVisitor<T> visitor) {
        // A kind that does not override this throws UnsupportedOperationException naming its own
        // class, for example "TransportationDetails has no transportation visit".
        throw new UnsupportedOperationException(getClass().getSimpleName() + " has no transportation visit");
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
