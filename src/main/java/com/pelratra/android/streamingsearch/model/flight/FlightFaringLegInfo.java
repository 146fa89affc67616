/*
 * Holds the segments that one leg of a fare covers, the middle level between FlightFaringInfo and
 * FlightFaringSegmentInfo. Gson fills segmentInfo through the private no-arg constructor, and the
 * Parcelable methods carry the same list between Android components.
 */
package com.pelratra.android.streamingsearch.model.flight;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The segments one provider fares for one leg.
 */
public class FlightFaringLegInfo implements Parcelable {

    @SerializedName("segmentInfo")
    private final List<FlightFaringSegmentInfo> segmentInfo;

    private FlightFaringLegInfo() {
        segmentInfo = null;
    }

    private FlightFaringLegInfo(Parcel in) {
        // Reads what writeTypedList stored in writeToParcel, so a null list comes back as null,
        // and getSegmentInfo guards against it.
        segmentInfo = in.createTypedArrayList(FlightFaringSegmentInfo.CREATOR);
    }

    public List<FlightFaringSegmentInfo> getSegmentInfo() {
        // Falls back to a new empty list on each call; changes made to that list are not stored.
        return segmentInfo == null ? new ArrayList<>() : segmentInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(segmentInfo);
    }

    public static final Creator<FlightFaringLegInfo> CREATOR = new Creator<FlightFaringLegInfo>() {
        @Override
        public FlightFaringLegInfo createFromParcel(Parcel in) {
            return new FlightFaringLegInfo(in);
        }

        @Override
        public FlightFaringLegInfo[] newArray(int size) {
            return new FlightFaringLegInfo[size];
        }
    };
}
