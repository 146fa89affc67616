package com.pelratra.android.trips.models.details

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.pelratra.android.trips.models.details.events.EventFragment
import com.pelratra.android.trips.util.TripDateUtils
import java.time.LocalDate

/**
 * One day of a trip's timeline, with the event fragments that fall on it. The date is a trip
 * timestamp (the day's local midnight written as UTC).
 */
data class TripDay(
    @SerializedName("id")
    var id: String? = null,
    var tripDetailsId: String? = null,
    @SerializedName("dateTimestamp")
    var dateTimestamp: Long = 0,
    @SerializedName("cityName")
    var cityName: String? = null,
    @SerializedName("fragments")
    var fragments: List<EventFragment> = ArrayList()
) : Parcelable {

    private val date: LocalDate
        get() = TripDateUtils.parseLocalDate(dateTimestamp)

    /**
     * Whether the day is today on the device's calendar.
     */
    val isToday: Boolean
        get() = date == LocalDate.now()

    /**
     * Whether the day is over: it is before today on the device's calendar.
     */
    val isPassed: Boolean
        get() = date.isBefore(LocalDate.now())

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(tripDetailsId)
        dest.writeLong(dateTimestamp)
        dest.writeString(cityName)
        dest.writeTypedList(fragments)
    }

    class TripDayCreator : Parcelable.Creator<TripDay> {
        override fun createFromParcel(parcel: Parcel): TripDay = TripDay(
            id = parcel.readString(),
            tripDetailsId = parcel.readString(),
            dateTimestamp = parcel.readLong(),
            cityName = parcel.readString(),
            fragments = parcel.createTypedArrayList(EventFragment.CREATOR) ?: ArrayList()
        )

        override fun newArray(size: Int): Array<TripDay?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TripDay> = TripDayCreator()
    }
}
