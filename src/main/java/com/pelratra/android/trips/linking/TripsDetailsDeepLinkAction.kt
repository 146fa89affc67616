/*
 * Wraps an optional trip id and trip hash as a deep-link action that can be written to and
 * restored from an Android Parcel. The nested creator reads both strings back in the order
 * writeToParcel writes them.
 */
package com.pelratra.android.trips.linking

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.core.deeplink.DeepLinkAction

data class TripsDetailsDeepLinkAction(val tripId: String?, val tripHash: String?) : DeepLinkAction {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(tripId)
        out.writeString(tripHash)
    }

    class TripsDetailsDeepLinkActionCreator : Parcelable.Creator<TripsDetailsDeepLinkAction> {

        /**
         * The first string read becomes tripId and the second tripHash; a null written for either
         * comes back as null.
         */
        override fun createFromParcel(parcel: Parcel) = TripsDetailsDeepLinkAction(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<TripsDetailsDeepLinkAction?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TripsDetailsDeepLinkAction> = TripsDetailsDeepLinkActionCreator()
    }
}
