/*
 * Marks the wait between travel segments as a TransitSegment with its layover flag set. It adds no
 * fields, so its Parcel form is exactly the base class's.
 */
package com.pelratra.android.trips.models.details.events;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The wait between two travel segments of a leg.
 */
public class TransitLayoverSegment extends TransitSegment {

    public static final Parcelable.Creator<TransitLayoverSegment> CREATOR = new Parcelable.Creator<TransitLayoverSegment>() {
        @Override
        public TransitLayoverSegment createFromParcel(Parcel source) {
            return new TransitLayoverSegment(source);
        }

        @Override
        public TransitLayoverSegment[] newArray(int size) {
            return new TransitLayoverSegment[size];
        }
    };

    public TransitLayoverSegment() {
        // Sets the flag to true so that isLayover reports this segment as a layover.
        super(true);
    }

    protected TransitLayoverSegment(Parcel in) {
        super(in);
    }
}
