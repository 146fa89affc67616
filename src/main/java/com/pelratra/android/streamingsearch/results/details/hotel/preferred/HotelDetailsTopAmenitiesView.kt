/*
 * Shows a hotel's top amenities section by inflating a data-bound layout into this LinearLayout.
 * readModularResponse takes a hotel response and a result id, works out whether the section is
 * shown and which list items it holds, wraps these in a HotelDetailsTopAmenitiesViewModel and
 * binds it. That view model is the only state carried across save and restore, through SavedState,
 * in the same way as in the press coverage view. The injected ApplicationSettings turns each
 * amenity's image source into a server image URL.
 */
package com.pelratra.android.streamingsearch.results.details.hotel.preferred

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.databinding.HotelDetailsTopAmenitiesBinding
import com.pelratra.android.streamingsearch.model.hotel.modular.HotelModularResponse
import com.pelratra.android.swoodoo.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class HotelDetailsTopAmenitiesView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs), KoinComponent {

    private val binding: HotelDetailsTopAmenitiesBinding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.streamingsearch_hotels_details_top_amenities_layout, this, true)

    private val applicationSettings: ApplicationSettings by inject()

    private var viewModel: HotelDetailsTopAmenitiesViewModel? = null

    /**
     * Each featured amenity becomes one item, and its image source is resolved through
     * getServerImageUrl. The same resultId is given to every item. The result is null when the
     * response, its promoted details or the amenity list is null.
     */
    private fun getTopAmenitiesListItems(response: HotelModularResponse?, resultId: String?) =
            response?.promotedHotelDetails?.getFeaturedAmenities()
                    ?.map {
                        TopAmenityListItemViewModel(
                                applicationSettings.getServerImageUrl(it.imageSrc),
                                it.title,
                                it.description,
                                resultId = resultId)
                    }

    /**
     * False for a null response, missing details, or a null or empty amenity list. For example,
     * two featured amenities give true.
     */
    private fun showTopAmenities(response: HotelModularResponse?) =
            response?.promotedHotelDetails?.getFeaturedAmenities()?.isNotEmpty() == true

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState() as Parcelable
        return SavedState(superState, this)
    }

    /**
     * Anything other than a SavedState is handed unchanged to the superclass, so the current view
     * model stays as it is.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        (state as? SavedState)?.let {
            super.onRestoreInstanceState(it.superState)
            viewModel = it.viewModel
            binding.viewModel = viewModel
        } ?: super.onRestoreInstanceState(state)
    }

    /**
     * This must run before the view's state is saved, or the saved state carries a null view
     * model. Visibility and items are both taken from the same response, so they always agree.
     */
    fun readModularResponse(response: HotelModularResponse?, resultId: String?) {
        viewModel = HotelDetailsTopAmenitiesViewModel(
                showTopAmenities(response),
                getTopAmenitiesListItems(response, resultId),
                resultId)
        binding.viewModel = viewModel
    }

    private class SavedState : View.BaseSavedState {

        val viewModel: HotelDetailsTopAmenitiesViewModel?

        internal constructor(superState: Parcelable, widget: HotelDetailsTopAmenitiesView) : super(superState) {
            this.viewModel = widget.viewModel
        }

        /**
         * Reads the superclass fields first and then the view model, in the same order that
         * writeToParcel writes them.
         */
        private constructor(parcel: Parcel) : super(parcel) {
            this.viewModel = parcel.readParcelable(HotelDetailsTopAmenitiesViewModel::class.java.classLoader)
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeParcelable(this.viewModel, flags)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<SavedState?> = object : Parcelable.Creator<SavedState?> {

                override fun createFromParcel(parcel: Parcel) = SavedState(parcel)

                override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
            }
        }
    }
}
