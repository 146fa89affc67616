/*
 * Carries an airline's name, plus an optional phone number and website, between Android
 * components. It does this by flattening the fields into a Parcel and rebuilding them through
 * CREATOR.
 */
package com.pelratra.android.trips.details.data

import android.os.Parcel
import android.os.Parcelable

data class TripDirectoryAirline(
    val name: String,
    val phoneNumber: String?,
    val website: String?
) : Parcelable {
    class TripDirectoryAirlineCreator : Parcelable.Creator<TripDirectoryAirline> {
        /**
         * Reads the fields in the same order writeToParcel wrote them. The name must be non-null
         * in the parcel, since the !! throws on a null string.
         */
        override fun createFromParcel(source: Parcel) = TripDirectoryAirline(
            source.readString()!!,
            source.readString(),
            source.readString())

        override fun newArray(size: Int) = arrayOfNulls<TripDirectoryAirline>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit.apply {
        dest.writeString(name)
        dest.writeString(phoneNumber)
        dest.writeString(website)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TripDirectoryAirline> = TripDirectoryAirlineCreator()
    }
}
