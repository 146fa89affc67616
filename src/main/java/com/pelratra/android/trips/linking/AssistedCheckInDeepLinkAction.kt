/*
 * Describes a deep link into assisted check-in for one trip event, identified by trip id, optional
 * hash and event id. It can also carry optional scroll info, and it crosses components as a
 * Parcelable.
 */
package com.pelratra.android.trips.linking

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.core.deeplink.DeepLinkAction
import com.pelratra.android.trips.details.TripDetailsIntentScrollInfo

data class AssistedCheckInDeepLinkAction(
    val tripId: String,
    val tripHash: String?,
    val eventId: Int,
    val flightInfo: TripDetailsIntentScrollInfo?
) : DeepLinkAction {
    class AssistedCheckInDeepLinkActionCreator : Parcelable.Creator<AssistedCheckInDeepLinkAction> {
        override fun createFromParcel(source: Parcel): AssistedCheckInDeepLinkAction {
            return AssistedCheckInDeepLinkAction(
                source.readString()!!,
                source.readString(),
                source.readInt(),
                if (source.readInt() == 0) null else TripDetailsIntentScrollInfo.CREATOR.createFromParcel(source)
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<AssistedCheckInDeepLinkAction>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit.apply {
        dest.writeString(tripId)
        dest.writeString(tripHash)
        dest.writeInt(eventId)
        // The presence flag must come before the nested object so createFromParcel knows whether
        // to read it. The field order here must match the creator exactly.
        dest.writeInt(if (flightInfo == null) 0 else 1)
        flightInfo?.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AssistedCheckInDeepLinkAction> = AssistedCheckInDeepLinkActionCreator()
    }
}
