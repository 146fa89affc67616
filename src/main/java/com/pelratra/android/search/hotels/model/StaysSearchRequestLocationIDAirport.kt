/*
 * Holds an airport code plus an optional API code as a stays search location, and carries both
 * through an Android Parcel. writeToParcel and AirportCreator must keep the same order:
 * airportCode first, then airportApiCode.
 */
package com.pelratra.android.search.hotels.model

import android.os.Parcel
import android.os.Parcelable

data class StaysSearchRequestLocationIDAirport(
    val airportCode: String,
    val airportApiCode: String? = null,
) : StaysSearchRequestLocationID, Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(airportCode)
        parcel.writeString(airportApiCode)
    }

    class AirportCreator : Parcelable.Creator<StaysSearchRequestLocationIDAirport> {
        /**
         * airportCode is non-null, so a null string read from the parcel makes !! throw;
         * airportApiCode may come back null as written.
         */
        override fun createFromParcel(parcel: Parcel) = StaysSearchRequestLocationIDAirport(
            airportCode = parcel.readString()!!,
            airportApiCode = parcel.readString(),
        )

        override fun newArray(size: Int) = arrayOfNulls<StaysSearchRequestLocationIDAirport>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StaysSearchRequestLocationIDAirport> = AirportCreator()
    }

}
