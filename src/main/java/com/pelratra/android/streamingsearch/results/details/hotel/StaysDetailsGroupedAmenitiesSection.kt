/*
 * Hosts the grouped amenities block on the stay details page and inflates its data-binding layout
 * into this LinearLayout on construction. Callers pass a modular response to readModularResponse,
 * which builds a fresh view model, binds it, and hooks its show-dialog event to open the amenities
 * dialog. When state is saved, the current view model travels inside SavedState. On restore it
 * fills in only when no model has been set yet.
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
import com.pelratra.android.databinding.StreamingsearchStaysDetailsGroupedAmenitiesSectionBinding
import com.pelratra.android.streamingsearch.model.hotel.modular.HotelModularResponse
import com.pelratra.android.swoodoo.R

class StaysDetailsGroupedAmenitiesSection(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private var viewModel: StaysDetailsGroupedAmenitiesViewModel? = null
    private val binding: StreamingsearchStaysDetailsGroupedAmenitiesSectionBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.streamingsearch_stays_details_grouped_amenities_section, this, true)

    /**
     * Each call replaces the model and adds an observer, tied to lifecycleOwner, on the new
     * model's event. The old model is no longer bound.
     */
    private fun updateViewModel(hotelModularResponse: HotelModularResponse?, showMoreText: String?, isPromoted: Boolean, lifecycleOwner: LifecycleOwner) {
        viewModel = StaysDetailsGroupedAmenitiesViewModel(
            amenities = hotelModularResponse?.amenities,
            groupedAmenities = hotelModularResponse?.groupedAmenities,
            showMoreText = showMoreText,
            isPromoted = isPromoted,
        ).apply {
            showDialogCommand.observe(lifecycleOwner, Observer { dialogArguments ->
                ContextUtils.castContextTo(context, NavigationDrawerActivity::class.java)?.also {
                    StaysDetailsAmenitiesDialog.createDialog(dialogArguments).show(it.supportFragmentManager, "StaysDetailsAmenitiesDialog.TAG")
                }
            })
        }

        binding.viewModel = viewModel
        // Setting the lifecycle owner lets the binding follow LiveData fields of the model while
        // that owner is active.
        binding.lifecycleOwner = lifecycleOwner
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)
            // A model already set by readModularResponse carries the dialog observer, so it is
            // kept; the restored one is used only when none is set yet.
            viewModel = viewModel ?: state.viewModel
            binding.viewModel = viewModel
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        // The parent state is wrapped with the current model, which may still be null if
        // readModularResponse has not run.
        val savedInstanceState = super.onSaveInstanceState() as Parcelable
        return SavedState(savedInstanceState, this)
    }

    fun readModularResponse(hotelModularResponse: HotelModularResponse?, lifecycleOwner: LifecycleOwner) {
        val showMoreText = context.getString(R.string.HOTEL_DETAILS_MORE_BUTTON)
        // A null response counts as not promoted and passes null for both amenity lists.
        val isPromoted = hotelModularResponse?.promotedHotelDetails != null
        updateViewModel(hotelModularResponse, showMoreText, isPromoted, lifecycleOwner)
    }

    private class SavedState : View.BaseSavedState {

        val viewModel: StaysDetailsGroupedAmenitiesViewModel?

        constructor(superState: Parcelable, widget: StaysDetailsGroupedAmenitiesSection) : super(superState) {
            viewModel = widget.viewModel
        }

        private constructor(parcel: Parcel) : super(parcel) {
            viewModel = parcel.readParcelable(StaysDetailsAmenitiesSectionViewModel::class.java.classLoader)
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The parent state is written first and is read first by the parcel constructor, so
            // the model must follow it in both places.
            super.writeToParcel(dest, flags)
            dest.writeParcelable(viewModel, flags)
        }

        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState {
                return SavedState(parcel)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
