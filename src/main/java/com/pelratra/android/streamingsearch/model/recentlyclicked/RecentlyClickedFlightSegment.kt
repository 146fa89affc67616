package com.pelratra.android.streamingsearch.model.recentlyclicked

import android.os.Parcel
import android.os.Parcelable

/**
 * One segment of a recently clicked flight's leg. No caller reads a segment's fields, so it keeps
 * none: only the segment count of a leg survives Gson and the Parcel.
 */
class RecentlyClickedFlightSegment : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    class SegmentCreator : Parcelable.Creator<RecentlyClickedFlightSegment> {
        override fun createFromParcel(parcel: Parcel): RecentlyClickedFlightSegment {
            return RecentlyClickedFlightSegment()
        }

        override fun newArray(size: Int): Array<RecentlyClickedFlightSegment?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecentlyClickedFlightSegment> = SegmentCreator()
    }
}
