/*
 * Holds one month's availability counts as read from JSON by Gson and carries them between Android
 * components in a Parcel. writeToParcel writes the month string and then three ints in a fixed
 * order, and the creator reads them back in that same order, so the two must change together.
 * ScheduleInfo nests these records by calling writeToParcel and CREATOR directly.
 */
package com.pelratra.android.explore.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter

class MonthScheduleInfo(

        @SerializedName("month")
        val monthString: String, // Format: yyyyMM

        @SerializedName("currentAvailability")
        val currentAvailability: Int,

        @SerializedName("originalAvailability")
        val originalAvailability: Int,

        @SerializedName("reopened")
        val reopened: Int

) : Parcelable {

    /**
     * Defaults give an empty month string, while date only parses yyyyMM text, e.g. "202403"
     * becomes 2024-03-01, and throws DateTimeParseException for anything else.
     */
    constructor() : this("", 0, 0, 0)

    /**
     * Get the first day of the month for this schedule.
     */
    val date: LocalDate
        get() = YearMonth.parse(monthString, DateTimeFormatter.ofPattern("yyyyMM")).atDay(1)

    override fun describeContents() = 0

    /**
     * The field order here is the parcel layout the creator reads back; flags are not used.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(monthString)
        parcel.writeInt(currentAvailability)
        parcel.writeInt(originalAvailability)
        parcel.writeInt(reopened)
    }

    class MonthScheduleInfoCreator : Parcelable.Creator<MonthScheduleInfo> {
        /**
         * Kotlin evaluates arguments left to right, so the three readInt calls fill
         * currentAvailability, originalAvailability and reopened in write order.
         */
        override fun createFromParcel(parcel: Parcel): MonthScheduleInfo =
                MonthScheduleInfo(parcel.readString()!!, parcel.readInt(), parcel.readInt(), parcel.readInt())

        override fun newArray(size: Int): Array<MonthScheduleInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MonthScheduleInfo> = MonthScheduleInfoCreator()
    }
}
