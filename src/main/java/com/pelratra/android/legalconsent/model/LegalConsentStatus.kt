/*
 * Holds four consent flags and stores them in a Parcel as one int per flag, in declaration order.
 * The nested creator reads them back in that same order, so adding or reordering a flag needs
 * matching changes in both writeToParcel and createFromParcel.
 */
package com.pelratra.android.legalconsent.model

import android.os.Parcel
import android.os.Parcelable

data class LegalConsentStatus(
    val isEssentialGranted: Boolean = false,
    val isFunctionalGranted: Boolean = false,
    val isAnalyticsGranted: Boolean = false,
    val isMarketingGranted: Boolean = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (isEssentialGranted) 1 else 0)
        out.writeInt(if (isFunctionalGranted) 1 else 0)
        out.writeInt(if (isAnalyticsGranted) 1 else 0)
        out.writeInt(if (isMarketingGranted) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LegalConsentStatus> = LegalConsentStatusCreator()
    }

    class LegalConsentStatusCreator : Parcelable.Creator<LegalConsentStatus> {
        override fun createFromParcel(parcel: Parcel): LegalConsentStatus {
            // Reads are positional, and any nonzero int becomes true.
            return LegalConsentStatus(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<LegalConsentStatus?> {
            return arrayOfNulls(size)
        }
    }
}
