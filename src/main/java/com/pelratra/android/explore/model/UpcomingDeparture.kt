/*
 * Records how many flights leave on a given day and carries it through a Parcel as the date string
 * followed by the count. date parses yyyyMMdd text on each access, e.g. "20240315" gives
 * 2024-03-15. Unlike RestrictionInfo, it does not catch parse errors, so malformed or empty text
 * throws.
 */
package com.pelratra.android.explore.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class UpcomingDeparture(

        @SerializedName("date")
        val dateString: String, // Format: yyyyMMdd

        @SerializedName("numberOfFlights")
        val numberOfFlights: Int

) : Parcelable {

    /**
     * Default has an empty date string, so reading date on it throws.
     */
    constructor() : this("", 0)

    /**
     * Get the date of this upcoming departure.
     */
    val date: LocalDate
        get() = LocalDate.parse(dateString, DateTimeFormatter.ofPattern("yyyyMMdd"))

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order must match the creator's positional reads.
        parcel.writeString(dateString)
        parcel.writeInt(numberOfFlights)
    }

    class UpcomingDepartureCreator : Parcelable.Creator<UpcomingDeparture> {
        /**
         * The !! holds because writeToParcel always writes a non-null dateString.
         */
        override fun createFromParcel(parcel: Parcel): UpcomingDeparture =
                UpcomingDeparture(parcel.readString()!!, parcel.readInt())

        override fun newArray(size: Int): Array<UpcomingDeparture?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpcomingDeparture> = UpcomingDepartureCreator()
    }
}
