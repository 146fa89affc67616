/*
 * Wraps the list of business event records returned for a trip and makes it Parcelable. The list
 * is written as a presence marker, then a count, then each element's own parcel data. The creator
 * reads those back in the same order, so null, empty and filled lists each survive a round trip as
 * themselves.
 */
package com.pelratra.android.k4b.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TripBusinessDetailsResponse(
    @SerializedName("businessEventsInfo") val businessEventsInfo: List<BusinessEventsInfo>? = emptyList()
) : Parcelable {

    class TripBusinessDetailsResponseCreator : Parcelable.Creator<TripBusinessDetailsResponse> {
        override fun createFromParcel(parcel: Parcel): TripBusinessDetailsResponse {
            return TripBusinessDetailsResponse(
                if (parcel.readInt() == 0) {
                    // A marker of 0 means the list was null when written.
                    null
                } else {
                    // Sizes the ArrayList from the written count. With a count of 0 no element is
                    // read and an empty list results.
                    val size = parcel.readInt()
                    val list = ArrayList<BusinessEventsInfo>(size)
                    repeat(size) {
                        list.add(BusinessEventsInfo.CREATOR.createFromParcel(parcel))
                    }
                    list
                }
            )
        }

        override fun newArray(size: Int): Array<TripBusinessDetailsResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // For example, three events write 1, then 3, then the three elements in order. A null list
        // writes only 0.
        if (this.businessEventsInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.businessEventsInfo.size)
            // Passes the same flags to each element and depends on BusinessEventsInfo.CREATOR
            // reading back exactly these bytes.
            this.businessEventsInfo.forEach { it.writeToParcel(out, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TripBusinessDetailsResponse> = TripBusinessDetailsResponseCreator()
    }
}
