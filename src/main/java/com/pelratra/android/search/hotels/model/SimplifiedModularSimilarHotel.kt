/*
 * Holds a parcelable reference to a similar hotel, read by Gson from the JSON key "hid".
 * writeToParcel and createFromParcel write and read one nullable string, so any added field must
 * go into both in the same order.
 */
package com.pelratra.android.search.hotels.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SimplifiedModularSimilarHotel(@SerializedName("hid") val hotelId: String?) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.hotelId)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SimplifiedModularSimilarHotel> = object : Parcelable.Creator<SimplifiedModularSimilarHotel> {
            override fun createFromParcel(source: Parcel): SimplifiedModularSimilarHotel = SimplifiedModularSimilarHotel(source.readString())
            override fun newArray(size: Int): Array<SimplifiedModularSimilarHotel?> = arrayOfNulls(size)
        }
    }
}
