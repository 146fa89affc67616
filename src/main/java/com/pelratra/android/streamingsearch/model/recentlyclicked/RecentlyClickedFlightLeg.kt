/*
 * Holds one flight leg's departure and arrival day, month, weekday and city, its segments and its
 * duration, with Gson field names for JSON, and converts it to and from an Android Parcel.
 * writeToParcel writes the fields in a fixed order, with the segment list sent as a count followed
 * by each segment. LegCreator reads them back in that same order. CREATOR exposes LegCreator to
 * the Parcelable framework.
 */
package com.pelratra.android.streamingsearch.model.recentlyclicked

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RecentlyClickedFlightLeg(
    @SerializedName("departDate") val departDay: Int,
    @SerializedName("departMonth") val departMonth: Int,
    @SerializedName("departDayOfWeek") val departDayOfWeek: Int,
    @SerializedName("departCity") val departCity: String?,
    @SerializedName("arriveDate") val arriveDate: Long,
    @SerializedName("arriveMonth") val arriveMonth: Int,
    @SerializedName("arriveDayOfWeek") val arriveDayOfWeek: Int,
    @SerializedName("arriveCity") val arriveCity: String?,
    @SerializedName("segments") val segments: List<RecentlyClickedFlightSegment>,
    @SerializedName("duration") val duration: Int
) : Parcelable {

    /**
     * Returns 0, so no special contents such as file descriptors are flagged.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A Parcel stores no field names, so this write order must match the read order in
     * createFromParcel exactly, or later fields are read as the wrong values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(departDay)
        parcel.writeInt(departMonth)
        parcel.writeInt(departDayOfWeek)
        parcel.writeString(departCity)
        // arriveDate is a Long, so it is written with writeLong and must be read back with
        // readLong.
        parcel.writeLong(arriveDate)
        parcel.writeInt(arriveMonth)
        parcel.writeInt(arriveDayOfWeek)
        parcel.writeString(arriveCity)
        // The size comes before the items so the reader knows how many to read; for example, two
        // segments write 2 and then two segment records.
        parcel.writeInt(segments.size)
        for (segment: RecentlyClickedFlightSegment in segments) {
            segment.writeToParcel(parcel, 0)
        }
        parcel.writeInt(duration)
    }

    /**
     * Rebuilds a leg by reading the values in the same order writeToParcel wrote them.
     */
    class LegCreator : Parcelable.Creator<RecentlyClickedFlightLeg> {
        override fun createFromParcel(parcel: Parcel): RecentlyClickedFlightLeg {
            val departDay = parcel.readInt()
            val departMonth = parcel.readInt()
            val departDayOfWeek = parcel.readInt()
            val departCity = parcel.readString()
            val arriveDate = parcel.readLong()
            val arriveMonth = parcel.readInt()
            val arriveDayOfWeek = parcel.readInt()
            val arriveCity = parcel.readString()
            val segmentsSize = parcel.readInt()
            // Capacity is preset to the stored count; a count of 0 gives an empty list.
            val segments = ArrayList<RecentlyClickedFlightSegment>(segmentsSize)
            for (i in 0 until segmentsSize) {
                segments.add(RecentlyClickedFlightSegment.CREATOR.createFromParcel(parcel))
            }
            val duration = parcel.readInt()
            return RecentlyClickedFlightLeg(
                departDay,
                departMonth,
                departDayOfWeek,
                departCity,
                arriveDate,
                arriveMonth,
                arriveDayOfWeek,
                arriveCity,
                segments,
                duration
            )
        }

        override fun newArray(size: Int): Array<RecentlyClickedFlightLeg?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecentlyClickedFlightLeg> = LegCreator()
    }

}
