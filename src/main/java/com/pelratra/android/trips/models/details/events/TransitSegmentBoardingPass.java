/*
 * Carries the id of one boarding pass for a travel segment. Gson fills the single field from the
 * key boardingPassId, and the Parcelable part writes and reads that one string, so the object can
 * pass between Android components whole.
 */
package com.pelratra.android.trips.models.details.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A boarding pass the server holds for a travel segment, by its id; the pass itself is downloaded
 * on its own.
 */
public class TransitSegmentBoardingPass implements Parcelable {

    /**
     * Rebuilds a pass from the one string that writeToParcel puts in; a null id comes back null.
     */
    public static final Parcelable.Creator<TransitSegmentBoardingPass> CREATOR = new Parcelable.Creator<TransitSegmentBoardingPass>() {
        @Override
        public TransitSegmentBoardingPass createFromParcel(Parcel source) {
            return new TransitSegmentBoardingPass(source.readString());
        }

        @Override
        public TransitSegmentBoardingPass[] newArray(int size) {
            return new TransitSegmentBoardingPass[size];
        }
    };

    @SerializedName("boardingPassId")
    private final String boardingPassId;

    public TransitSegmentBoardingPass(String boardingPassId) {
        this.boardingPassId = boardingPassId;
    }

    public String getBoardingPassId() {
        return boardingPassId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(boardingPassId);
    }
}
