/*
 * Holds one person a trip is shared with and copies that person through a Parcel. writeToParcel
 * and TripShareCreator handle the eight properties in the same order, so adding or moving a
 * property means changing both. Booleans travel as ints: true is written as 1, and any nonzero
 * value is read back as true. As a data class, its equality also covers id and tripDetailsId, so
 * the same person loaded from two rows with different ids is not equal.
 */
package com.pelratra.android.trips.models.details

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A person a trip is shared with, the owner included. The id and trip id are those of the local
 * database row.
 */
data class TripShare(
    var id: Long = 0,
    var tripDetailsId: String? = null,
    @SerializedName("editor")
    var isEditor: Boolean = false,
    @SerializedName("accountConfirmed")
    var isAccountConfirmed: Boolean = false,
    @SerializedName("owner")
    var isOwner: Boolean = false,
    @SerializedName("currentUser")
    var isCurrentUser: Boolean = false,
    @SerializedName("displayName")
    var displayName: String? = null,
    @SerializedName("encodedUid")
    var encodedUid: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(tripDetailsId)
        dest.writeInt(if (isEditor) 1 else 0)
        dest.writeInt(if (isAccountConfirmed) 1 else 0)
        dest.writeInt(if (isOwner) 1 else 0)
        dest.writeInt(if (isCurrentUser) 1 else 0)
        dest.writeString(displayName)
        dest.writeString(encodedUid)
    }

    class TripShareCreator : Parcelable.Creator<TripShare> {
        override fun createFromParcel(parcel: Parcel): TripShare = TripShare(
            id = parcel.readLong(),
            tripDetailsId = parcel.readString(),
            isEditor = parcel.readInt() != 0,
            isAccountConfirmed = parcel.readInt() != 0,
            isOwner = parcel.readInt() != 0,
            isCurrentUser = parcel.readInt() != 0,
            displayName = parcel.readString(),
            encodedUid = parcel.readString()
        )

        override fun newArray(size: Int): Array<TripShare?> = arrayOfNulls(size)
    }

    /**
     * Exposed as a JVM field so the Android framework finds CREATOR as a static field when it
     * rebuilds parcels.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TripShare> = TripShareCreator()
    }
}
