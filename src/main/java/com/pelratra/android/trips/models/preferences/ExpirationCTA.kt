/*
 * A call-to-action entry that Gson maps from JSON, holding a name, an activation timestamp and an
 * active flag. It is parcelled as a string, a long and an int in that order, and its creator reads
 * them back in the same order.
 */
package com.pelratra.android.trips.models.preferences

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ExpirationCTA(
    @SerializedName("name")
    val name: String?,
    @SerializedName("activationDate")
    val activationDate: Long,
    @SerializedName("activeNow")
    val activeNow: Boolean
) :Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.also{
            it.writeString(name)
            it.writeLong(activationDate)
            // The Boolean is stored as 1 or 0, and on reading any non-zero int counts as true.
            it.writeInt(if (activeNow) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ExpirationCTACreator()
    }

    class ExpirationCTACreator : Parcelable.Creator<ExpirationCTA> {
        override fun createFromParcel(parcel: Parcel) = ExpirationCTA(
            name = parcel.readString(),
            activationDate = parcel.readLong(),
            activeNow = parcel.readInt() !=0
        )

        override fun newArray(size: Int): Array<ExpirationCTA?> = arrayOfNulls(size)
    }

}
