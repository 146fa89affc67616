/*
 * Describes one car class option with a filter key, a display title and an optional image path. It
 * parcels the three strings in a fixed order that createFromParcel reads back.
 */
package com.pelratra.android.core.server.model.business

import android.os.Parcel
import android.os.Parcelable

/**
 * This is a representation of the class type of cars, i.e, Midsize, SUV.
 */
data class CarsConfigClassType(
    val filterKey: String = "",
    val title: String = "",
    val imagePath: String? = null
) : Parcelable {

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.filterKey)
        dest.writeString(this.title)
        dest.writeString(this.imagePath)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarsConfigClassType> = object : Parcelable.Creator<CarsConfigClassType> {

            // filterKey and title are non-null when written, so their reads assert non-null, while
            // imagePath may come back null.
            override fun createFromParcel(parcel: Parcel) = CarsConfigClassType(
                filterKey = parcel.readString()!!, title = parcel.readString()!!, imagePath = parcel.readString()
            )

            override fun newArray(size: Int): Array<CarsConfigClassType?> = arrayOfNulls(size)
        }
    }
}
