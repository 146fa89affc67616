package com.pelratra.android.trips.summaries.adapters.items

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes

/**
 * The next event of a current trip, as its summary card shows it: a title, and for a tracked
 * flight its status in the status color. The ids point at the event in the trip's timeline.
 */
data class TripEventPreviewItem(
    val title: String,
    val flightStatus: String?,
    @ColorRes val flightStatusColor: Int,
    val eventId: Int,
    val legNum: Int,
    val segNum: Int
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(flightStatus)
        dest.writeInt(flightStatusColor)
        dest.writeInt(eventId)
        dest.writeInt(legNum)
        dest.writeInt(segNum)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TripEventPreviewItem> = object : Parcelable.Creator<TripEventPreviewItem> {
            override fun createFromParcel(source: Parcel): TripEventPreviewItem = TripEventPreviewItem(
                source.readString()!!,
                source.readString(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt()
            )

            override fun newArray(size: Int): Array<TripEventPreviewItem?> = arrayOfNulls(size)
        }
    }
}
