/*
 * Carries the screen's busy flag and four consent checkbox states, and stores them in a Parcel as
 * five ints. writeToParcel emits isWorking first and then the four checked flags, and
 * createFromParcel rebuilds the object from that same sequence. Both sides must therefore change
 * together.
 */
package com.pelratra.android.legalconsent.ui

import android.os.Parcel
import android.os.Parcelable
import uistate.UiState

data class LegalConsentOptionsUiState(
    val isWorking: Boolean = false,
    val isEssentialChecked: Boolean = false,
    val isFunctionalChecked: Boolean = false,
    val isAnalyticsChecked: Boolean = false,
    val isMarketingChecked: Boolean = false,
) : Parcelable, UiState {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (isWorking) 1 else 0)
        out.writeInt(if (isEssentialChecked) 1 else 0)
        out.writeInt(if (isFunctionalChecked) 1 else 0)
        out.writeInt(if (isAnalyticsChecked) 1 else 0)
        out.writeInt(if (isMarketingChecked) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LegalConsentOptionsUiState> = LegalConsentOptionsUiStateCreator()
    }

    class LegalConsentOptionsUiStateCreator : Parcelable.Creator<LegalConsentOptionsUiState> {
        override fun createFromParcel(parcel: Parcel): LegalConsentOptionsUiState {
            // The first read fills isWorking. For example, the ints 0,1,1,0,0 give a state that is
            // not working, with essential and functional checked.
            return LegalConsentOptionsUiState(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<LegalConsentOptionsUiState?> {
            return arrayOfNulls(size)
        }
    }
}
