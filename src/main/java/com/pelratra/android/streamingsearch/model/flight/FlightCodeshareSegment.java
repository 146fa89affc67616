/*
 * Holds one segment's codeshare flag and operating airline name as Gson reads them. In the parcel
 * the flag comes first and the name second, and both the parcel constructor and writeToParcel keep
 * that order.
 */
package com.pelratra.android.streamingsearch.model.flight;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ParcelUtils;

/**
 * Whether a segment is flown by another airline than the one selling it, and by which.
 */
public class FlightCodeshareSegment implements Parcelable {

    @SerializedName("codeshare")
    private final boolean codeshare;

    /**
     * Stays null when the key is missing from the JSON; nothing in this class ties the name to the
     * codeshare flag, so each must be checked on its own.
     */
    @SerializedName("operatingAirlineName")
    private final String operatingAirlineName;

    /**
     * Gson-only constructor; a missing key leaves codeshare false and the name null.
     */
    private FlightCodeshareSegment() {
        codeshare = false;
        operatingAirlineName = null;
    }

    private FlightCodeshareSegment(Parcel in) {
        codeshare = ParcelUtils.readBoolean(in);
        operatingAirlineName = in.readString();
    }

    public boolean isCodeshare() {
        return codeshare;
    }

    public String getOperatingAirlineName() {
        return operatingAirlineName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeBoolean(dest, codeshare);
        dest.writeString(operatingAirlineName);
    }

    public static final Creator<FlightCodeshareSegment> CREATOR = new Creator<FlightCodeshareSegment>() {
        @Override
        public FlightCodeshareSegment createFromParcel(Parcel in) {
            return new FlightCodeshareSegment(in);
        }

        @Override
        public FlightCodeshareSegment[] newArray(int size) {
            return new FlightCodeshareSegment[size];
        }
    };
}
