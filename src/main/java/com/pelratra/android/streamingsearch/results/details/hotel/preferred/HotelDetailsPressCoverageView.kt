/*
 * Shows a hotel's press coverage section by inflating a data-bound layout into this LinearLayout
 * and binding it to a HotelDetailsPressCoverageViewModel. readModularResponse builds that view
 * model from a hotel response and hands it to the binding. The view model is the only state this
 * view keeps across save and restore: onSaveInstanceState packs it into a SavedState next to the
 * superclass state, and onRestoreInstanceState unpacks it and binds it again. ApplicationSettings
 * is injected lazily through Koin and is used only to resolve relative Iris URLs.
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
import com.pelratra.android.core.iris.IrisUrl
import com.pelratra.android.core.iris.UrlType
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.databinding.HotelPressCoverageBinding
import com.pelratra.android.streamingsearch.model.hotel.modular.HotelModularResponse
import com.pelratra.android.swoodoo.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class HotelDetailsPressCoverageView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs), KoinComponent {

    private val binding: HotelPressCoverageBinding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.streamingsearch_hotels_details_press_coverage_layout, this, true)

    private val applicationSettings: ApplicationSettings by inject()

    private var viewModel: HotelDetailsPressCoverageViewModel? = null

    /**
     * Absolute types return the stored url unchanged, the two relative types are resolved against
     * the server or image server through ApplicationSettings, and any other UrlType gives null.
     */
    private fun IrisUrl.buildAbsoluteUrl(): String? = when (urlType) {
        UrlType.ABSOLUTE, UrlType.PICASSO_ABSOLUTE -> url
        UrlType.RELATIVE -> applicationSettings.getServerUrl(url)
        UrlType.PICASSO_RELATIVE -> applicationSettings.getServerImageUrl(url)
        else -> null
    }

    /**
     * The saved state carries whatever view model is current, which is null if readModularResponse
     * has not been called yet.
     */
    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState() as Parcelable
        return SavedState(superState, this)
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        (state as? SavedState)?.let {
            super.onRestoreInstanceState(it.superState)
            viewModel = it.viewModel
            // The model must be bound again, or the restored layout would keep showing its empty
            // initial state.
            binding.viewModel = viewModel
        } ?: super.onRestoreInstanceState(state)
    }

    fun readModularResponse(response: HotelModularResponse?) {
        viewModel = HotelDetailsPressCoverageViewModel(response)
        binding.viewModel = viewModel
    }

    private class SavedState : View.BaseSavedState {

        val viewModel: HotelDetailsPressCoverageViewModel?

        internal constructor(superState: Parcelable, widget: HotelDetailsPressCoverageView) : super(superState) {
            this.viewModel = widget.viewModel
        }

        /**
         * Reads in the same order that writeToParcel writes: superclass fields first, then the
         * view model.
         */
        private constructor(parcel: Parcel) : super(parcel) {
            this.viewModel = parcel.readParcelable(HotelDetailsPressCoverageViewModel::class.java.classLoader)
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
