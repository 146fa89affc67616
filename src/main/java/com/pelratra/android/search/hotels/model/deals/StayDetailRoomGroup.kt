/*
 * Describes a group of rooms for a stay's details, with Gson filling the fields named in
 * @SerializedName, and carries it through an Android Parcel. writeToParcel and
 * RoomGroupCreator.createFromParcel must handle the fields in the same order: message, count,
 * optional int list, display name. Any change to one side needs the same change on the other.
 */
package com.pelratra.android.search.hotels.model.deals

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StayDetailRoomGroup(
    @SerializedName("localizedShowMoreMessage") val showMoreMessage: String? = null,
    @SerializedName("numToDisplay") val numToDisplay: Int = 0,
    @SerializedName("results") val results: List<Int>? = emptyList(),
    @SerializedName("roomDisplayName") val roomDisplayName: String? = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(showMoreMessage)
        parcel.writeInt(numToDisplay)
        // The list is written behind a flag: 0 for null, or 1 followed by the size and each value.
        // For example, listOf(3, 5) writes 1, 2, 3, 5.
        if (results == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(results.size)
            for (item in results) {
                parcel.writeInt(item)
            }
        }
        parcel.writeString(roomDisplayName)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StayDetailRoomGroup> = RoomGroupCreator()
    }

    class RoomGroupCreator : Parcelable.Creator<StayDetailRoomGroup> {
        override fun createFromParcel(parcel: Parcel): StayDetailRoomGroup {
            return StayDetailRoomGroup(
                showMoreMessage = parcel.readString(),
                numToDisplay = parcel.readInt(),
                results = if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    val indices = ArrayList<Int>(size)
                    for (i in 0 until size) {
                        indices.add(parcel.readInt())
                    }
                    indices
                },
                roomDisplayName = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<StayDetailRoomGroup?> {
            return arrayOfNulls(size)
        }
    }

}
