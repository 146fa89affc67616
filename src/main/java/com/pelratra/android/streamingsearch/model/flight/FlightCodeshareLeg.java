/*
 * Wraps the codeshare segment list of a leg and answers whether any of its segments is a
 * codeshare. The public constructor replaces a null list with an empty one, so hasCodeshare and
 * writeToParcel can walk the list without a null check. A leg with no segments reports no
 * codeshare.
 */
package com.pelratra.android.streamingsearch.model.flight;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The codeshare details of the segments of one leg, in segment order.
 */
public class FlightCodeshareLeg implements Parcelable {

    private final List<FlightCodeshareSegment> segments;

    public FlightCodeshareLeg(List<FlightCodeshareSegment> segments) {
        // The given list is kept as is, not copied, so later changes the caller makes to it show
        // through getSegments.
        this.segments = segments == null ? new ArrayList<>() : segments;
    }

    private FlightCodeshareLeg(Parcel in) {
        segments = in.createTypedArrayList(FlightCodeshareSegment.CREATOR);
    }

    public List<FlightCodeshareSegment> getSegments() {
        return segments;
    }

    /**
     * True when some segment of the leg is a codeshare.
     */
    public boolean hasCodeshare() {
        // Stops at the first codeshare segment; in a three-segment leg where only the second
        // segment is a codeshare, the result is true after two checks.
        for (FlightCodeshareSegment segment : segments) {
            if (segment.isCodeshare()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(segments);
    }

    public static final Creator<FlightCodeshareLeg> CREATOR = new Creator<FlightCodeshareLeg>() {
        @Override
        public FlightCodeshareLeg createFromParcel(Parcel in) {
            return new FlightCodeshareLeg(in);
        }

        @Override
        public FlightCodeshareLeg[] newArray(int size) {
            return new FlightCodeshareLeg[size];
        }
    };
}
