/*
 * Moves the deal badge flags through a Parcel. writeToParcel packs all five flags into one boolean
 * array, and DealBadgeAvailabilityCreator reads that array into a new instance, each index going
 * to the same constructor position.
 */
package com.pelratra.android.serverproperties

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Which hotel deal badges the server offers. A badge the server does not name is off.
 */
data class DealBadgeAvailability(
    @SerializedName("mobileRatesEnabled") val isMobileRatesEnabled: Boolean = false,
    @SerializedName("hackerStaysEnabled") val isHackerStaysEnabled: Boolean = false,
    @SerializedName("underpricedHotelsEnabled") val isUnderpricedHotelsEnabled: Boolean = false,
    @SerializedName("lockedPrivateDealsEnabled") val isLockedPrivateDealsEnabled: Boolean = false,
    @SerializedName("unlockedPrivateDealsEnabled") val isUnlockedPrivateDealsEnabled: Boolean = false
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The array order is the constructor order, and the creator reads indexes 0 to 4 into the
        // same parameters, so a flag added or moved here must move there too.
        out.writeBooleanArray(booleanArrayOf(isMobileRatesEnabled, isHackerStaysEnabled, isUnderpricedHotelsEnabled, isLockedPrivateDealsEnabled, isUnlockedPrivateDealsEnabled))
    }

    class DealBadgeAvailabilityCreator : Parcelable.Creator<DealBadgeAvailability> {
        override fun createFromParcel(source: Parcel): DealBadgeAvailability {
            // Parcel.readBooleanArray fills an existing array and throws when the stored length
            // differs from this one, so 5 must match the count of flags written.
            val flags = BooleanArray(5)
            source.readBooleanArray(flags)
            return DealBadgeAvailability(flags[0], flags[1], flags[2], flags[3], flags[4])
        }

        override fun newArray(size: Int): Array<DealBadgeAvailability?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DealBadgeAvailability> = DealBadgeAvailabilityCreator()
    }
}
