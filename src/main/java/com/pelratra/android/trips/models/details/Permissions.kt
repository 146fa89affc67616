package com.pelratra.android.trips.models.details

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * What the current user may do with a trip: as its owner, as an editor it is shared with, or as a
 * friend who may only look at it.
 */
data class Permissions(
    @SerializedName("owner")
    var isOwner: Boolean = false,
    @SerializedName("editor")
    var isEditor: Boolean = false,
    @SerializedName("friend")
    var isFriend: Boolean = false
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isOwner) 1 else 0)
        dest.writeInt(if (isEditor) 1 else 0)
        dest.writeInt(if (isFriend) 1 else 0)
    }

    class PermissionsCreator : Parcelable.Creator<Permissions> {
        override fun createFromParcel(parcel: Parcel): Permissions =
            Permissions(isOwner = parcel.readInt() != 0, isEditor = parcel.readInt() != 0, isFriend = parcel.readInt() != 0)

        override fun newArray(size: Int): Array<Permissions?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Permissions> = PermissionsCreator()
    }
}
