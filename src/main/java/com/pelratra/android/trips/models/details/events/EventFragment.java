/*
 * Holds one timeline entry of a trip day, filled from JSON or field by field through setters, and
 * passed between components as a Parcel. Each fragment points back to its event through the trip
 * event id plus leg and segment numbers. A type and a subtype tell which moment of the event it
 * shows, and for a saved group it lists the ids of the saved events it gathers. writeToParcel and
 * the Parcel constructor must keep the same field order, local id included.
 */
package com.pelratra.android.trips.models.details.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ParcelUtils;

import java.util.List;

/**
 * One entry of a trip day on the timeline: the moment of an event shown that day (a departure, a
 * check-in, a pick-up...), or a group of saved events. An event spanning several days has one
 * fragment per moment, all naming it by its trip event id.
 */
public class EventFragment implements Parcelable {

    /**
     * Rebuilds a fragment with the Parcel constructor; unlike the event details classes, nothing
     * is read ahead of the fields, and the type sits in the middle of the layout.
     */
    public static final Parcelable.Creator<EventFragment> CREATOR = new Parcelable.Creator<EventFragment>() {
        @Override
        public EventFragment createFromParcel(Parcel source) {
            return new EventFragment(source);
        }

        @Override
        public EventFragment[] newArray(int size) {
            return new EventFragment[size];
        }
    };

    /**
     * The row id in the local database; 0 until the row is written.
     */
    public long id;

    @SerializedName("tripEventId")
    private int tripEventId;
    /**
     * Has no serialized name, so Gson maps it under its own field name, tripDayId.
     */
    private String tripDayId;
    @SerializedName("legnum")
    private int legnum;
    @SerializedName("segnum")
    private int segnum;
    @SerializedName("timeZoneId")
    private String timeZoneId;
    /**
     * Read from the JSON key timestamp, not fragmentTimestamp, so renaming the field leaves the
     * JSON unchanged but renaming the key does not.
     */
    @SerializedName("timestamp")
    private long fragmentTimestamp;
    @SerializedName("searchTimestamp")
    private long searchTimestamp;
    @SerializedName("type")
    private EventType type;
    @SerializedName("subtype")
    private EventSubtype subtype;
    /**
     * Filled for fragments that stand for a group of saved events; ParcelUtils parcels it as a
     * list of integers.
     */
    @SerializedName("savedGroupEventIds")
    private List<Integer> savedGroupEventIds;

    public EventFragment() {
    }

    /**
     * The local id is read first, so it survives parceling along with the JSON fields; any
     * reordering here must also be made in writeToParcel.
     */
    protected EventFragment(Parcel in) {
        id = in.readLong();
        tripEventId = in.readInt();
        tripDayId = in.readString();
        legnum = in.readInt();
        segnum = in.readInt();
        timeZoneId = in.readString();
        fragmentTimestamp = in.readLong();
        searchTimestamp = in.readLong();
        type = ParcelUtils.readEnum(in, EventType.class);
        subtype = ParcelUtils.readEnum(in, EventSubtype.class);
        savedGroupEventIds = ParcelUtils.createIntegerArrayList(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the id first and the saved group ids last, the same order the Parcel constructor
        // reads.
        dest.writeLong(id);
        dest.writeInt(tripEventId);
        dest.writeString(tripDayId);
        dest.writeInt(legnum);
        dest.writeInt(segnum);
        dest.writeString(timeZoneId);
        dest.writeLong(fragmentTimestamp);
        dest.writeLong(searchTimestamp);
        ParcelUtils.writeEnum(dest, type);
        ParcelUtils.writeEnum(dest, subtype);
        ParcelUtils.writeIntegerList(dest, savedGroupEventIds);
    }

    public int getTripEventId() {
        return tripEventId;
    }

    public void setTripEventId(int tripEventId) {
        this.tripEventId = tripEventId;
    }

    public String getTripDayId() {
        return tripDayId;
    }

    public void setTripDayId(String tripDayId) {
        this.tripDayId = tripDayId;
    }

    public int getLegnum() {
        return legnum;
    }

    public void setLegnum(int legnum) {
        this.legnum = legnum;
    }

    public int getSegnum() {
        return segnum;
    }

    public void setSegnum(int segnum) {
        this.segnum = segnum;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public long getFragmentTimestamp() {
        return fragmentTimestamp;
    }

    public void setFragmentTimestamp(long fragmentTimestamp) {
        this.fragmentTimestamp = fragmentTimestamp;
    }

    public long getSearchTimestamp() {
        return searchTimestamp;
    }

    public void setSearchTimestamp(long searchTimestamp) {
        this.searchTimestamp = searchTimestamp;
    }

    public EventType getType() {
        return type;
    }

    public void setType(EventType type) {
        this.type = type;
    }

    public EventSubtype getSubtype() {
        return subtype;
    }

    public void setSubtype(EventSubtype subtype) {
        this.subtype = subtype;
    }

    public List<Integer> getSavedGroupEventIds() {
        return savedGroupEventIds;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through the
     * getter.
     */
    public void setSavedGroupEventIds(List<Integer> savedGroupEventIds) {
        this.savedGroupEventIds = savedGroupEventIds;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
