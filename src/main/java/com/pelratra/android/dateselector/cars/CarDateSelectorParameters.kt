/*
 * Carries the start and end dates, the start and end times in seconds and an optional search form
 * type into the car date selector. It implements Parcelable by hand so it can travel inside an
 * Intent or Bundle.
 */
package com.pelratra.android.dateselector.cars

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * The lint check is silenced because CREATOR is declared by hand in the companion object.
 */
@SuppressLint("ParcelCreator")
data class CarDateSelectorParameters(
    val startDate: Long,
    val endDate: Long,
    val startTimeSeconds: Long,
    val endTimeSeconds: Long,
    val searchFormType: String?
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Fields are written in declaration order, and createFromParcel reads them back in that same
     * order. Adding or reordering a field means changing both methods together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(startDate)
        parcel.writeLong(endDate)
        parcel.writeLong(startTimeSeconds)
        parcel.writeLong(endTimeSeconds)
        // searchFormType may be null, and writeString and readString carry that null through the
        // parcel.
        parcel.writeString(searchFormType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarDateSelectorParameters> = object : Parcelable.Creator<CarDateSelectorParameters> {
            override fun createFromParcel(parcel: Parcel) = CarDateSelectorParameters(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()
            )

            // The array starts filled with nulls, as Parcelable.Creator requires.
            override fun newArray(size: Int): Array<CarDateSelectorParameters?> = arrayOfNulls(size)
        }
    }
}
