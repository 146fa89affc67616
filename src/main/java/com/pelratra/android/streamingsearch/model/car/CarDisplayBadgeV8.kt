/*
 * Describes a car badge read from the JSON fields name and displayName, and parcels it with a 0 or
 * 1 marker ahead of the optional badge type.
 */
package com.pelratra.android.streamingsearch.model.car

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CarDisplayBadgeV8(
        @SerializedName("name")
        val badgeType: CarDealHighlight?,
        @SerializedName("displayName")
        val displayName: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (badgeType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The enum goes in by constant name and comes back through valueOf, so the name must
            // still match a constant when read or valueOf throws.
            dest.writeString(badgeType.name)
        }
        dest.writeString(displayName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarDisplayBadgeV8> = object : Parcelable.Creator<CarDisplayBadgeV8> {
            override fun createFromParcel(src: Parcel): CarDisplayBadgeV8 {
                return CarDisplayBadgeV8(
                        if (src.readInt() == 0) null else CarDealHighlight.valueOf(src.readString()!!),
                        src.readString()!!
                )
            }

            override fun newArray(size: Int): Array<CarDisplayBadgeV8?> {
                return arrayOfNulls(size)
            }
        }
    }
}
