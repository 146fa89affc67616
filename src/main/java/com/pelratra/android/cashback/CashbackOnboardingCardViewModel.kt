/*
 * Card shown on an onboarding page, made of an image resource and a description that may hold
 * styled text. It is a list item bound through the cashback_onboarding_card layout and also a
 * Parcelable, so a list of cards can travel in the sheet's arguments.
 */
package com.pelratra.android.cashback

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.annotation.DrawableRes
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.swoodoo.R

data class CashbackOnboardingCardViewModel(@DrawableRes val imageResId: Int, val description: CharSequence?) : ListItem, Parcelable {

    // 101 is the binding variable id of the card layout
    override fun getBindingGenerator(): ListItem.BindingGenerator =
        ListItem.BindingGenerator(R.layout.cashback_onboarding_card, 101)

    override fun describeContents() = 0

    /**
     * Writes the int, then the text, and createFromParcel must read them in that same order.
     * TextUtils is used rather than writeString so that a CharSequence, null included,
     * round-trips.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(imageResId)
        TextUtils.writeToParcel(description, dest, 0)
    }

    class CardViewModelCreator : Parcelable.Creator<CashbackOnboardingCardViewModel> {

        override fun createFromParcel(source: Parcel): CashbackOnboardingCardViewModel {
            return CashbackOnboardingCardViewModel(
                    imageResId = source.readInt(),
                    description = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source))
        }

        override fun newArray(size: Int): Array<CashbackOnboardingCardViewModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CashbackOnboardingCardViewModel> = CardViewModelCreator()
    }
}
