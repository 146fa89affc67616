/*
 * A LinearLayout that inflates the amenities section layout and binds it to a view model built
 * from a hotel modular response. Callers pass data in through readModularResponse, which counts
 * the amenities for the show-all label, then builds the view model and subscribes to its dialog
 * command. The view model is also written into the saved view state so it can be put back after
 * the view is recreated.
 */
package com.pelratra.android.streamingsearch.results.details.hotel

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.databinding.StaysAmenitiesSectionBinding
import com.pelratra.android.streamingsearch.model.hotel.modular.HotelModularResponse
import com.pelratra.android.swoodoo.R

class StaysDetailsAmenitiesSection @JvmOverloads constructor(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private var viewModel: StaysDetailsAmenitiesSectionViewModel? = null
    private val binding: StaysAmenitiesSectionBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.streamingsearch_stays_details_amenities_section, this, true)

    private fun getAmenitiesNumber(response: HotelModularResponse?) : Int {
        var totalCount = 0
        // A null response or null lists count as zero. For example, 3 flat amenities plus groups
        // holding 2 and 4 give 9.
        totalCount += response?.amenities?.size ?: 0
        totalCount += response?.groupedAmenities?.map { it.amenities.size }?.sum() ?: 0

        return totalCount
    }

    private fun updateViewModel(response: HotelModularResponse?, showAllText: String, isPromoted: Boolean, lifecycleOwner: LifecycleOwner) {
        viewModel = StaysDetailsAmenitiesSectionViewModel(response?.amenities, response?.groupedAmenities, showAllText, isPromoted)
        // Each call builds a fresh view model and observes its command with the given lifecycle
        // owner. The dialog is shown only when the context resolves to a NavigationDrawerActivity;
        // otherwise the command does nothing.
        viewModel?.showDialogCommand?.observe(lifecycleOwner, Observer { arguments ->
            ContextUtils.castContextTo(context, NavigationDrawerActivity::class.java)?.supportFragmentManager?.let {
                StaysDetailsAmenitiesDialog.createDialog(arguments).show(it, "StaysDetailsAmenitiesDialog.TAG")
            }
        })
        binding.viewModel = viewModel
        binding.lifecycleOwner = lifecycleOwner
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if(state is SavedState) {
            super.onRestoreInstanceState(state.superState)
            // A view model already set by readModularResponse wins over the saved one, so fresh
            // data is not replaced by restored state.
            viewModel = viewModel ?: state.viewModel
            binding.viewModel = viewModel
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState() as Parcelable
        return SavedState(superState, this)
    }

    //Saves the view model so it can be restored together with the view state
    private class SavedState : View.BaseSavedState {
        val viewModel : StaysDetailsAmenitiesSectionViewModel?

        constructor(superState: Parcelable, widget: StaysDetailsAmenitiesSection) : super(superState) {
            this.viewModel = widget.viewModel
        }

        /**
         * Reads back in the same order that writeToParcel writes: the base view state first, then
         * the view model.
         */
        private constructor(parcel: Parcel) : super(parcel) {
            this.viewModel = parcel.readParcelable<StaysDetailsAmenitiesSectionViewModel>(StaysDetailsAmenitiesSectionViewModel::class.java.classLoader)
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeParcelable(this.viewModel, flags)
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(parcel: Parcel): StaysDetailsAmenitiesSection.SavedState {
                    return SavedState(parcel)
                }

                override fun newArray(size: Int): Array<StaysDetailsAmenitiesSection.SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    fun readModularResponse(response: HotelModularResponse?, lifecycleOwner: LifecycleOwner) {
        val totalAmenities = getAmenitiesNumber(response)
        // The total is passed as the format argument of the show-all string.
        val showAllButtonText = context.getString(R.string.STAYS_DETAILS_SHOW_ALL_AMENITIES, totalAmenities)
        // The section counts as promoted whenever the response has promoted hotel details.
        updateViewModel(response, showAllButtonText, response?.promotedHotelDetails != null, lifecycleOwner)
    }
}
