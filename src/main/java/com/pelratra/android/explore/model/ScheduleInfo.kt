/*
 * Wraps a list of month records and flattens it into a Parcel as a count followed by each month's
 * fields. createFromParcel reads the count first and then that many MonthScheduleInfo entries
 * through that class's CREATOR. The write loop and the read loop must therefore stay in step.
 */
package com.pelratra.android.explore.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ScheduleInfo(

        @SerializedName("months")
        val months: List<MonthScheduleInfo>

) : Parcelable {

    constructor() : this(emptyList())

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count prefix tells the reader how many entries follow; an empty list writes only 0.
        parcel.writeInt(months.size)
        for (month in months) {
            month.writeToParcel(parcel, 0)
        }
    }

    class ScheduleInfoCreator : Parcelable.Creator<ScheduleInfo> {
        override fun createFromParcel(parcel: Parcel): ScheduleInfo {
            var count = parcel.readInt()
            // Capacity is presized from the count so the list does not grow while filling.
            val list = ArrayList<MonthScheduleInfo>(count)
            while (count != 0) {
                list.add(MonthScheduleInfo.CREATOR.createFromParcel(parcel))
                count--
            }
            return ScheduleInfo(list)
        }

        override fun newArray(size: Int): Array<ScheduleInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScheduleInfo> = ScheduleInfoCreator()
    }
}
