/*
 * Holds what each item of a transit leg carries: the layover flag, a duration in minutes and a
 * list of boarding passes. The Parcel constructor and writeToParcel handle these in the order
 * flag, duration, passes. Any fields a subclass adds must be read and written after this base
 * part.
 */
package com.pelratra.android.trips.models.details.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ParcelUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One item of a transit leg: a segment of travel, or the layover between two of them. The layover
 * flag in the JSON decides which subclass is read.
 */
public abstract class TransitSegment implements Parcelable {

    /**
     * Set to true by the layover constructor and also read from JSON, where it decides the
     * subclass.
     */
    @SerializedName("layover")
    protected boolean layover;
    /**
     * Stays 0 when the JSON gives no duration.
     */
    @SerializedName("durationMinutes")
    protected int durationMinutes;
    @SerializedName("boardingPasses")
    protected List<TransitSegmentBoardingPass> boardingPasses;

    protected TransitSegment(boolean layover) {
        this.layover = layover;
    }

    protected TransitSegment(Parcel in) {
        layover = ParcelUtils.readBoolean(in);
        durationMinutes = in.readInt();
        boardingPasses = in.createTypedArrayList(TransitSegmentBoardingPass.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeBoolean(dest, layover);
        dest.writeInt(durationMinutes);
        dest.writeTypedList(boardingPasses);
    }

    public boolean isLayover() {
        return layover;
    }

    public int getDurationMinutes() {
        return durationMinutes;
    }

    public List<TransitSegmentBoardingPass> getBoardingPasses() {
        // When the list is absent, a new empty list is returned and not stored, so additions to it
        // are lost.
        return boardingPasses != null ? boardingPasses : new ArrayList<>();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
