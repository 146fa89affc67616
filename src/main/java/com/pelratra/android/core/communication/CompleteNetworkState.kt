/*
 * Carries a network snapshot across a Parcel: its availability, transport, internet capability and
 * a blocked flag. writeToParcel stores the three enum names and then the flag as an int.
 * CompleteNetworkStateCreator reads them back in that same order, so both must change together.
 * CREATOR exposes the creator in the form Android's Parcelable lookup expects.
 */
package com.pelratra.android.core.communication

import android.os.Parcel
import android.os.Parcelable

data class CompleteNetworkState(
    val state: NetworkState = NetworkState.NOT_AVAILABLE,
    val transport: TransportType = TransportType.NONE,
    val internetCapability: InternetCapability = InternetCapability.NONE,
    val blocked: Boolean = false
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Enums travel by constant name, so a name with no matching constant makes valueOf in
        // createFromParcel throw IllegalArgumentException.
        parcel.writeString(state.name)
        parcel.writeString(transport.name)
        parcel.writeString(internetCapability.name)
        parcel.writeInt(if (blocked) 1 else 0)
    }

    class CompleteNetworkStateCreator : Parcelable.Creator<CompleteNetworkState> {
        override fun createFromParcel(parcel: Parcel) = CompleteNetworkState(
            state = NetworkState.valueOf(requireNotNull(parcel.readString())),
            transport = TransportType.valueOf(requireNotNull(parcel.readString())),
            internetCapability = InternetCapability.valueOf(requireNotNull(parcel.readString())),
            blocked = (parcel.readInt() != 0)
        )

        override fun newArray(size: Int) = arrayOfNulls<CompleteNetworkState>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CompleteNetworkState> = CompleteNetworkStateCreator()
    }
}
