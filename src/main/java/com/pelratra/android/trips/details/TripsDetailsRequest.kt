/*
 * Parcels a trip's id, share URL, name and date text as four strings in constructor order, so the
 * request can be passed between Android components.
 */
package com.pelratra.android.trips.details

import android.os.Parcel
import android.os.Parcelable

data class TripsDetailsRequest(val tripId: String, val shareUrl: String, val tripName: String, val tripDates: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tripId)
        parcel.writeString(shareUrl)
        parcel.writeString(tripName)
        parcel.writeString(tripDates)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TripsDetailsRequest> {
        override fun createFromParcel(parcel: Parcel): TripsDetailsRequest {
            // Strings are read back by position in the order writeToParcel wrote them, and a null
            // value throws at the !! check instead of producing a request.
            return TripsDetailsRequest(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TripsDetailsRequest?> {
            return arrayOfNulls(size)
        }
    }

}
