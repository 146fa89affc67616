/*
 * Holds the state of the price alert switch on the hotel details screen. The switch listener
 * disables the switch and emits the new checked value once through toggleEvent; nothing in this
 * class sets isEnabled back to true. setResultDetailsViewModel must be called before isResultSaved
 * is read, because that lateinit value is only built there.
 */
package com.pelratra.android.streamingsearch.results.details.hotel

import android.app.Application
import android.widget.CompoundButton
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.pelratra.android.appbase.ObservableViewModel
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.search.hotels.model.StayResult
import com.pelratra.android.search.hotels.model.WatchState

class PriceAlertToggleViewModel(app: Application) : ObservableViewModel(app) {

    private var detailsViewModel: HotelDetailsViewModel? = null

    val isEnabled = MutableLiveData(true)
    val toggleEvent = SingleLiveEvent<Boolean>()

    lateinit var isResultSaved: LiveData<Boolean>

    val listener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        onPriceAlertToggled(isChecked)
    }

    fun setResultDetailsViewModel(detailsViewModel: HotelDetailsViewModel) {
        this.detailsViewModel = detailsViewModel
        // A result counts as saved only when it is non-null and its watch state is WATCHED.
        this.isResultSaved = detailsViewModel.hotelSearchResult.map { WatchedStateMapper.apply(it) }
    }

    private fun onPriceAlertToggled(newValue: Boolean) {
        // Blocks further toggles until whoever handles toggleEvent re-enables the switch.
        isEnabled.value = false
        toggleEvent.setValue(newValue)
    }

    private object WatchedStateMapper : Function<StayResult?, Boolean> {
        override fun apply(input: StayResult?): Boolean {
            return null != input && WatchState.WATCHED == input.watchState
        }
    }

}
