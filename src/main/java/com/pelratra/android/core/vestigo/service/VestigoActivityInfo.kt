/*
 * Holds the tracking metadata of one activity and makes it Parcelable. writeToParcel writes the
 * four strings in declaration order, followed by the flag as an int, and createFromParcel must
 * read them back in that same order.
 */
package com.pelratra.android.core.vestigo.service

import android.os.Parcel
import android.os.Parcelable

data class VestigoActivityInfo(
    val verticalName: String?,
    val pageType: String?,
    val pageSubtype: String?,
    val uri: String?,
    val isDoNotTrackActivity: Boolean
) : Parcelable {
    companion object {
        @Suppress("unused") // Needed for Parcelable
        @JvmField
        val CREATOR = object : Parcelable.Creator<VestigoActivityInfo> {
            override fun createFromParcel(parcel: Parcel) = VestigoActivityInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<VestigoActivityInfo>(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(verticalName)
        parcel.writeString(pageType)
        parcel.writeString(pageSubtype)
        parcel.writeString(uri)
        // The flag is stored as 1 or 0, and createFromParcel treats any nonzero value as true.
        parcel.writeInt(if (isDoNotTrackActivity) 1 else 0)
    }
}
