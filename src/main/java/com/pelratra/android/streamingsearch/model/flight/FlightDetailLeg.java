/*
 * Holds a leg's detail segments and its carry-on warning as Gson reads them, and parcels both in
 * that order. getSegments returns an empty list when the response had none. hasCarryOnWarning
 * treats a null and an empty message alike as no warning, so callers can test it before showing
 * the text.
 */
package com.pelratra.android.streamingsearch.model.flight;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The detail of one leg from the details response: its segments and any carry-on warning.
 */
public class FlightDetailLeg implements Parcelable {

    @SerializedName("segments")
    private final List<FlightDetailSegment> segments;

    @SerializedName("carryOnWarning")
    private final String carryonWarningMessage;

    private FlightDetailLeg() {
        segments = null;
        carryonWarningMessage = null;
    }

    private FlightDetailLeg(Parcel in) {
        // Rebuilds each FlightDetailSegment through its CREATOR; this read must stay before the
        // warning string to match writeToParcel.
        segments = in.createTypedArrayList(FlightDetailSegment.CREATOR);
        carryonWarningMessage = in.readString();
    }

    public List<FlightDetailSegment> getSegments() {
        return segments == null ? new ArrayList<>() : segments;
    }

    public boolean hasCarryOnWarning() {
        return carryonWarningMessage != null && !carryonWarningMessage.isEmpty();
    }

    public String getCarryonWarningMessage() {
        // Can be null or empty; check hasCarryOnWarning before displaying it.
        return carryonWarningMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(segments);
        dest.writeString(carryonWarningMessage);
    }

    public static final Creator<FlightDetailLeg> CREATOR = new Creator<FlightDetailLeg>() {
        @Override
        public FlightDetailLeg createFromParcel(Parcel in) {
            return new FlightDetailLeg(in);
        }

        @Override
        public FlightDetailLeg[] newArray(int size) {
            return new FlightDetailLeg[size];
        }
    };
}
