/*
 * Wraps one string id as a stays search location and carries it through an Android Parcel.
 * SimpleCreator reads back the single string that writeToParcel writes.
 */
package com.pelratra.android.search.hotels.model

import android.os.Parcel
import android.os.Parcelable

data class StaysSearchRequestLocationIDSimple(
    val id: String,
) : StaysSearchRequestLocationID, Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
    }

    class SimpleCreator : Parcelable.Creator<StaysSearchRequestLocationIDSimple> {
        /**
         * id is non-null, so a null string in the parcel makes !! throw.
         */
        override fun createFromParcel(parcel: Parcel) = StaysSearchRequestLocationIDSimple(
            id = parcel.readString()!!,
        )

        override fun newArray(size: Int) = arrayOfNulls<StaysSearchRequestLocationIDSimple>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StaysSearchRequestLocationIDSimple> = SimpleCreator()
    }

}
