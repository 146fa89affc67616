/*
 * Describes a deal badge on a car result: an optional highlight type, mapped from the JSON name
 * field, and its display text, with a parcel form.
 */
package com.pelratra.android.streamingsearch.model.car

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CarDisplayBadge(
    @SerializedName("name")
    val badgeType: CarDealHighlight?,
    @SerializedName("displayName")
    val displayName: String?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 1 or 0 flag comes before the enum name so the reader knows whether a name follows; a
        // null badgeType writes only the 0.
        if (badgeType != null) {
            parcel.writeInt(1)
            parcel.writeString(badgeType.name)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(displayName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarDisplayBadge> = CarDisplayBadgeCreator()
    }

    class CarDisplayBadgeCreator : Parcelable.Creator<CarDisplayBadge> {
        override fun createFromParcel(parcel: Parcel): CarDisplayBadge {
            // enumValueOf throws IllegalArgumentException if the stored name matches no
            // CarDealHighlight constant.
            val status = if (parcel.readInt() != 0) enumValueOf<CarDealHighlight>(parcel.readString()!!)
            else null
            return CarDisplayBadge(
                badgeType = status,
                displayName = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CarDisplayBadge?> = arrayOfNulls(size)
    }
}
