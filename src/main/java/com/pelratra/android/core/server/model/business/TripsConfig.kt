/*
 * Carries trip settings, an optional email address and an SMS notification flag, through a Parcel
 * in a fixed order.
 */
package com.pelratra.android.core.server.model.business

import android.os.Parcel
import android.os.Parcelable

data class TripsConfig(
    val emailAddress: String? = null,
    val isSMSNotificationsEnabled: Boolean = false,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(emailAddress)
        // The flag is stored as 1 or 0, and the reader maps any nonzero int to true.
        writeInt(if (isSMSNotificationsEnabled) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<TripsConfig> {
        override fun createFromParcel(source: Parcel) = TripsConfig(
            emailAddress = source.readString(),
            isSMSNotificationsEnabled = source.readInt() != 0,
        )

        override fun newArray(size: Int) = arrayOfNulls<TripsConfig>(size)
    }
}
