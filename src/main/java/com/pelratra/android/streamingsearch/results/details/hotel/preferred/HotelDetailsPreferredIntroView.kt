/*
 * Shows an intro block for a promoted hotel. readModularResponse takes the highlighted title,
 * description and both logos from a HotelModularResponse, works out visibility flags, and packs
 * them into a HotelDetailsPreferredIntroViewModel that it hands to the data-bound layout. Apart
 * from the binding, the view model is the only state the view keeps. onSaveInstanceState therefore
 * writes it into a SavedState parcel, and onRestoreInstanceState puts it back on the binding, so
 * the block reappears after recreation without a new response.
 */
package com.pelratra.android.streamingsearch.results.details.hotel.preferred

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.pelratra.android.databinding.HotelDetailsPreferredIntroLayoutBinding
import com.pelratra.android.streamingsearch.model.hotel.modular.HotelModularResponse
import com.pelratra.android.swoodoo.R

class HotelDetailsPreferredIntroView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    private var viewModel: HotelDetailsPreferredIntroViewModel? = null
    /**
     * Inflated with attachToRoot set to true, so the layout's views become children of this
     * ConstraintLayout when it is constructed.
     */
    private val binding: HotelDetailsPreferredIntroLayoutBinding =
            DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.streamingsearch_hotels_details_preferred_intro_layout,
                    this,
                    true
            )

    fun readModularResponse(modularResponse: HotelModularResponse?) {
        // The block counts as visible when either the title or the description is non-empty: a
        // null title with text present still shows it. A null response makes every flag false.
        val preferredIntroVisible = modularResponse.showPreferredStayIntro()
        val introTitle = modularResponse?.promotedHotelDetails?.getHighlightedDescriptionTitle()
        val introText = modularResponse?.promotedHotelDetails?.getHighlightedDescription()
        val introTitleVisible = !introTitle.isNullOrEmpty()
        val introTextVisible = !introText.isNullOrEmpty()
        val logo = modularResponse?.promotedHotelDetails?.getLogo()
        val darkModeLogo = modularResponse?.promotedHotelDetails?.getDarkModeLogo()
        this.viewModel = HotelDetailsPreferredIntroViewModel(
                preferredIntroVisible,
                introTitle,
                introText,
                introTitleVisible,
                introTextVisible,
                logo = logo,
                darkModeLogo = darkModeLogo
        )
        // The field copy is also what SavedState reads when the view saves its state.
        binding.viewModel = viewModel
    }

    private fun HotelModularResponse?.showPreferredStayIntro(): Boolean {
        return !this?.promotedHotelDetails?.getHighlightedDescriptionTitle().isNullOrEmpty()
                || !this?.promotedHotelDetails?.getHighlightedDescription().isNullOrEmpty()
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Only a SavedState made by onSaveInstanceState carries a view model; any other state goes
        // straight to the superclass.
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)
            viewModel = state.viewModel
            binding.viewModel = viewModel
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState() as Parcelable
        return SavedState(superState, this)
    }

    private class SavedState : View.BaseSavedState {

        val viewModel: HotelDetailsPreferredIntroViewModel?

        constructor(superState: Parcelable, widget: HotelDetailsPreferredIntroView) : super(superState) {
            viewModel = widget.viewModel
        }

        private constructor(parcel: Parcel) : super(parcel) {
            // Fields are read in the same order writeToParcel writes them: superclass state first,
            // then the view model.
            viewModel = parcel.readParcelable(HotelDetailsPreferredIntroViewModel::class.java.classLoader)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            super.writeToParcel(parcel, flags)
            parcel.writeParcelable(viewModel, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel): SavedState {
                    return SavedState(source)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }

}
