/*
 * Wraps the per-leg fare coverage of one provider. Gson fills legInfo through the private no-arg
 * constructor, and writeToParcel and the Parcel constructor write and read that same list.
 */
package com.pelratra.android.streamingsearch.model.flight;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Which legs and segments one provider's fare covers.
 */
public class FlightFaringInfo implements Parcelable {

    @SerializedName("legInfo")
    private final List<FlightFaringLegInfo> legInfo;

    private FlightFaringInfo() {
        legInfo = null;
    }

    private FlightFaringInfo(Parcel in) {
        // Reads what writeTypedList stored in writeToParcel, so a null list comes back as null,
        // and getLegInfo still guards against it.
        legInfo = in.createTypedArrayList(FlightFaringLegInfo.CREATOR);
    }

    public List<FlightFaringLegInfo> getLegInfo() {
        // A missing legInfo yields a new empty list on each call, so callers can iterate without a
        // null check; items added to that list are not kept here.
        return legInfo == null ? new ArrayList<>() : legInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(legInfo);
    }

    public static final Creator<FlightFaringInfo> CREATOR = new Creator<FlightFaringInfo>() {
        @Override
        public FlightFaringInfo createFromParcel(Parcel in) {
            return new FlightFaringInfo(in);
        }

        @Override
        public FlightFaringInfo[] newArray(int size) {
            return new FlightFaringInfo[size];
        }
    };
}
