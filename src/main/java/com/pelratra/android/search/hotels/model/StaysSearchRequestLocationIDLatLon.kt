/*
 * Wraps a single LatLng as a stays search location and carries it through an Android Parcel.
 * writeToParcel writes the coordinates as a nested Parcelable, and LatLonCreator reads them back.
 */
package com.pelratra.android.search.hotels.model

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.core.map.LatLng

data class StaysSearchRequestLocationIDLatLon(
    val coordinates: LatLng,
) : StaysSearchRequestLocationID, Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(coordinates, flags)
    }

    class LatLonCreator : Parcelable.Creator<StaysSearchRequestLocationIDLatLon> {
        /**
         * This class's loader is passed so that readParcelable can resolve LatLng, and !! throws
         * if the parcel held null.
         */
        override fun createFromParcel(parcel: Parcel) =
            StaysSearchRequestLocationIDLatLon(parcel.readParcelable<LatLng>(StaysSearchRequestLocationIDLatLon::class.java.classLoader)!!)

        override fun newArray(size: Int) = arrayOfNulls<StaysSearchRequestLocationIDLatLon>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StaysSearchRequestLocationIDLatLon> = LatLonCreator()
    }

}
