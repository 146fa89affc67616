/*
 * Derives the press section's display state from a hotel response. visible is true only when the
 * promoted hotel's press pull quotes exist and are non-empty. articles turns each quote into a
 * logo URL and text item. Only the response is parcelled, so visible, articles and the snap helper
 * are computed again whenever the creator rebuilds the model.
 */
package com.pelratra.android.streamingsearch.results.details.hotel.preferred

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.SnapHelper
import com.pelratra.android.appbase.ui.StyleResolver
import com.pelratra.android.streamingsearch.model.hotel.modular.HotelModularResponse

data class HotelDetailsPressCoverageViewModel(val response: HotelModularResponse?) : Parcelable {

    val listSnapHelper: SnapHelper = PagerSnapHelper()

    val visible = response?.promotedHotelDetails?.getPress()?.getPullQuotes()
            ?.isNotEmpty() == true

    /**
     * Null when any step of the chain is null; a quote with no logo gets a null URL but still
     * keeps its text.
     */
    val articles = response?.promotedHotelDetails?.getPress()?.getPullQuotes()
            ?.map { PullQuoteListItemViewModel(with(StyleResolver) { it.getLogo()?.buildAbsoluteUrl() }, it.getText()) }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(response, flags)
    }

    class ParcelCreator : Parcelable.Creator<HotelDetailsPressCoverageViewModel> {

        /**
         * Reads back the single response that writeToParcel wrote, using this class's loader to
         * find the Parcelable type.
         */
        override fun createFromParcel(parcel: Parcel) = HotelDetailsPressCoverageViewModel(parcel.readParcelable(HotelDetailsPressCoverageViewModel::class.java.classLoader))

        override fun newArray(size: Int): Array<HotelDetailsPressCoverageViewModel?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR = ParcelCreator()
    }

}
