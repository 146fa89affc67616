/*
 * Lets a share entry cross Android components in a Parcel. The address goes as a string and the
 * editor flag as an int, and both are read back in that order.
 */
package com.pelratra.android.trips.models.preferences

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Someone every new trip of the user is shared with, as a viewer or as an editor.
 */
data class NewTripsShare(
    @SerializedName("emailAddress")
    val emailAddress: String?,
    @SerializedName("editor")
    val isEditor: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(emailAddress)
        // The flag is written as 1 for an editor and 0 otherwise, and createFromParcel takes any
        // non-zero int as true.
        out.writeInt(if (isEditor) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewTripsShare> = object : Parcelable.Creator<NewTripsShare> {
            override fun createFromParcel(parcel: Parcel) = NewTripsShare(parcel.readString(), parcel.readInt() != 0)

            override fun newArray(size: Int): Array<NewTripsShare?> = arrayOfNulls(size)
        }
    }
}
