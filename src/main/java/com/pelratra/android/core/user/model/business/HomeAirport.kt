/*
 * Carries an airport code, a name and an optional image path across a Parcel as three strings,
 * written and read in one fixed order.
 */
package com.pelratra.android.core.user.model.business

import android.os.Parcel
import android.os.Parcelable

data class HomeAirport(val code: String, val name: String, val imagePath: String?) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeAirport> = HomeAirportCreator()
    }

    override fun describeContents(): Int = 0

    /**
     * This order must match createFromParcel, and imagePath is the only value that may be written
     * as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
        parcel.writeString(imagePath)
    }

    class HomeAirportCreator : Parcelable.Creator<HomeAirport> {
        /**
         * The first two reads use !! and throw on null, while the third read stays nullable.
         */
        override fun createFromParcel(parcel: Parcel) =
            HomeAirport(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
            )

        override fun newArray(size: Int) = arrayOfNulls<HomeAirport>(size)
    }
}
