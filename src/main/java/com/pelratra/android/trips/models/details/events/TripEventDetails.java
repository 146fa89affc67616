/*
 * Wraps an event with the trip context a screen needs, in two shapes. The first constructor is for
 * an existing event: it leaves the trip timestamps at 0 and takes the type from the event. The
 * second is for a new event: it leaves permissions null and leg and segment at 0. All fields are
 * final and pass through a parcel in one fixed order, and getEventType and getTripEventId prefer
 * the event when there is one and fall back to the stored type or 0.
 */
package com.pelratra.android.trips.models.details.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.trips.models.details.Permissions;

/**
 * An event as a details or editing screen holds it: the event (null for a new one), the trip it
 * belongs to, and which leg and segment of it is shown. A new event also carries its type and the
 * trip's dates.
 */
public class TripEventDetails implements Parcelable {

    public static final Parcelable.Creator<TripEventDetails> CREATOR = new Parcelable.Creator<TripEventDetails>() {
        @Override
        public TripEventDetails createFromParcel(Parcel source) {
            return new TripEventDetails(source);
        }

        @Override
        public TripEventDetails[] newArray(int size) {
            return new TripEventDetails[size];
        }
    };

    private final EventDetails eventDetails;
    private final Permissions permissions;
    private final String tripId;
    private final int legNumber;
    private final int segmentNumber;
    /**
     * Only the new-event constructor sets the trip dates; for an existing event they stay 0.
     */
    private final long tripStartTimestamp;
    private final long tripEndTimestamp;
    private final EventType eventType;

    /**
     * An existing event of a trip.
     */
    public TripEventDetails(EventDetails eventDetails, Permissions permissions, String tripId, int legNumber, int segmentNumber) {
        this.eventDetails = eventDetails;
        this.permissions = permissions;
        this.tripId = tripId;
        this.legNumber = legNumber;
        this.segmentNumber = segmentNumber;
        this.tripStartTimestamp = 0L;
        this.tripEndTimestamp = 0L;
        // For a null event the type is null too, since this constructor takes no type of its own.
        this.eventType = eventDetails != null ? eventDetails.getType() : null;
    }

    /**
     * An event of the given type about to be added to a trip.
     */
    public TripEventDetails(EventDetails eventDetails, String tripId, long tripStartTimestamp, long tripEndTimestamp, EventType eventType) {
        this.eventDetails = eventDetails;
        this.permissions = null;
        this.tripId = tripId;
        this.legNumber = 0;
        this.segmentNumber = 0;
        this.tripStartTimestamp = tripStartTimestamp;
        this.tripEndTimestamp = tripEndTimestamp;
        this.eventType = eventType;
    }

    /**
     * Reads fields in the same order writeToParcel writes them; the class loaders let the parcel
     * find the EventDetails and Permissions classes.
     */
    protected TripEventDetails(Parcel in) {
        eventDetails = in.readParcelable(EventDetails.class.getClassLoader());
        permissions = in.readParcelable(Permissions.class.getClassLoader());
        tripId = in.readString();
        legNumber = in.readInt();
        segmentNumber = in.readInt();
        tripStartTimestamp = in.readLong();
        tripEndTimestamp = in.readLong();
        eventType = ParcelUtils.readEnum(in, EventType.class);
    }

    public EventDetails getEventDetails() {
        return eventDetails;
    }

    public Permissions getPermissions() {
        return permissions;
    }

    public String getTripId() {
        return tripId;
    }

    public int getLegNumber() {
        return legNumber;
    }

    public int getSegmentNumber() {
        return segmentNumber;
    }

    public long getTripStartTimestamp() {
        return tripStartTimestamp;
    }

    public long getTripEndTimestamp() {
        return tripEndTimestamp;
    }

    public EventType getEventType() {
        // The event's own type is read each time it is asked for; the stored type is used only
        // when there is no event.
        return eventDetails != null ? eventDetails.getType() : eventType;
    }

    public int getTripEventId() {
        // With no event this gives 0, the same case in which isEventEmpty is true.
        return eventDetails != null ? eventDetails.getTripEventId() : 0;
    }

    /**
     * A new event, not written yet.
     */
    public boolean isEventEmpty() {
        return eventDetails == null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(eventDetails, flags);
        dest.writeParcelable(permissions, flags);
        dest.writeString(tripId);
        dest.writeInt(legNumber);
        dest.writeInt(segmentNumber);
        dest.writeLong(tripStartTimestamp);
        dest.writeLong(tripEndTimestamp);
        // Written through ParcelUtils so that ParcelUtils.readEnum in the constructor reads it
        // back.
        ParcelUtils.writeEnum(dest, eventType);
    }
}
