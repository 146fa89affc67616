/*
 * Describes one leg of a flight result, decoded from JSON and moved across Android component
 * boundaries as a Parcelable. A leg refers by integer id to its segments and to the trips that
 * include it. It also exposes a duration, the operating airlines, code shares and a fare family
 * label. writeToParcel and the private Parcel constructor share one field order.
 */
package com.pelratra.android.streamingsearch.model.sblflight;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.streamingsearch.model.flight.FlightCodeshareSegment;

import java.util.Collections;
import java.util.List;

public class SBLFlightSearchResultLeg implements Parcelable {

    public static final Parcelable.Creator<SBLFlightSearchResultLeg> CREATOR = new Parcelable.Creator<SBLFlightSearchResultLeg>() {
        @Override
        public SBLFlightSearchResultLeg createFromParcel(Parcel in) {
            return new SBLFlightSearchResultLeg(in);
        }

        @Override
        public SBLFlightSearchResultLeg[] newArray(int size) {
            return new SBLFlightSearchResultLeg[size];
        }
    };
    @SerializedName("id")
    private final String id;
    /**
     * These hold integer ids of segments and of trips, not the objects themselves.
     */
    @SerializedName("segIds")
    private final List<Integer> segments;
    @SerializedName("tripIds")
    private final List<Integer> trips;
    /**
     * Duration in minutes. getDurationMinutes returns it, and SBLFlightSearchResult adds it up
     * across legs.
     */
    @SerializedName("duration")
    private final int duration;
    @SerializedName("stops")
    private final int stops;
    @SerializedName("isSplit")
    private final boolean isSplit;
    @SerializedName("operatingAirlines")
    private final List<String> operatingAirlines;
    @SerializedName("leaveTimeAirport")
    private final String departureDateTime;
    @SerializedName("arriveTimeAirport")
    private final String arrivalDateTime;
    @SerializedName("codeShares")
    private final List<FlightCodeshareSegment> codeShares;
    @SerializedName("fareFamilyLabel")
    private final String fareFamilyBadge;

    public String getId() {
        return id;
    }

    public List<Integer> getSegmentIds() {
        return segments;
    }

    /**
     * Returns a read-only view over the stored list, so callers cannot change it, but later
     * changes to the list show through. A null list makes Collections.unmodifiableList throw
     * NullPointerException. getSegmentIds, by contrast, returns the list itself.
     */
    public List<Integer> getTripIds() {
        return Collections.unmodifiableList(trips);
    }

    public int getDurationMinutes() {
        return duration;
    }

    public boolean isSplit() {
        return false;
    }

    public List<String> getOperatingAirlines() {
        return operatingAirlines;
    }

    public List<FlightCodeshareSegment> getCodeShares() {
        return codeShares;
    }

    public String getFareFamilyBadge() {
        return fareFamilyBadge;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the Parcel constructor read for read. codeShares is written
     * as a typed list and read back with FlightCodeshareSegment.CREATOR.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        ParcelUtils.writeIntegerList(dest, segments);
        ParcelUtils.writeIntegerList(dest, trips);
        dest.writeInt(duration);
        dest.writeInt(stops);
        ParcelUtils.writeBoolean(dest, isSplit);
        dest.writeStringList(operatingAirlines);
        dest.writeString(departureDateTime);
        dest.writeString(arrivalDateTime);
        dest.writeTypedList(codeShares);
        dest.writeString(fareFamilyBadge);
    }

    /**
     * Private no-arg constructor for Gson. Fields absent from the JSON keep these null, zero and
     * false defaults.
     */
    private SBLFlightSearchResultLeg() {
        id = null;
        segments = null;
        trips = null;
        duration = 0;
        stops = 0;
        isSplit = false;
        operatingAirlines = null;
        departureDateTime = null;
        arrivalDateTime = null;
        codeShares = null;
        fareFamilyBadge = null;
    }

    private SBLFlightSearchResultLeg(Parcel in) {
        id = in.readString();
        segments = ParcelUtils.createIntegerArrayList(in);
        trips = ParcelUtils.createIntegerArrayList(in);
        duration = in.readInt();
        stops = in.readInt();
        isSplit = ParcelUtils.readBoolean(in);
        operatingAirlines = in.createStringArrayList();
        departureDateTime = in.readString();
        arrivalDateTime = in.readString();
        codeShares = in.createTypedArrayList(FlightCodeshareSegment.CREATOR);
        fareFamilyBadge = in.readString();
    }

}
