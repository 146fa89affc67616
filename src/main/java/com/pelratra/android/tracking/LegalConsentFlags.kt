/*
 * Holds four consent flags, each false by default, that Gson maps to the JSON keys in the
 * annotations and that Android can pass between components as a Parcelable. The parcel stores bare
 * values with no names, so writeToParcel and createFromParcel must keep the same field order.
 */
package com.pelratra.android.tracking

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LegalConsentFlags(
    @SerializedName("analyticsStorage") val isAnalyticsStorageAllowed: Boolean = false,
    @SerializedName("adStorage") val isAdStorageAllowed: Boolean = false,
    @SerializedName("adUserData") val isAdUserDataAllowed: Boolean = false,
    @SerializedName("adPersonalization") val isAdPersonalizationAllowed: Boolean = false,
) : Parcelable {

    /**
     * Each flag becomes an int, 1 for true and 0 for false, in constructor order, because
     * createFromParcel reads the values back by position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isAnalyticsStorageAllowed) 1 else 0)
        parcel.writeInt(if (isAdStorageAllowed) 1 else 0)
        parcel.writeInt(if (isAdUserDataAllowed) 1 else 0)
        parcel.writeInt(if (isAdPersonalizationAllowed) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LegalConsentFlags> {
        /**
         * Any non-zero int reads as true, so a stored 1 restores true.
         */
        override fun createFromParcel(parcel: Parcel): LegalConsentFlags {
            return LegalConsentFlags(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<LegalConsentFlags?> {
            return arrayOfNulls(size)
        }
    }
}
