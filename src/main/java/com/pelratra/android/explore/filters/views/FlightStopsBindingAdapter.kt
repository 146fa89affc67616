/*
 * A data binding adapter for the flight_stops_option attribute that makes the stops view use the
 * LiveData bound in the layout as its selection, then redraws the options.
 */
package com.pelratra.android.explore.filters.views

import androidx.databinding.BindingAdapter
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.explore.model.ExploreStopsOption

object FlightStopsBindingAdapter {

    @BindingAdapter("flight_stops_option")
    @JvmStatic
    fun setFlightStops(view: ExploreHorizontalFlightStopsView, flightStops: MutableLiveData<ExploreStopsOption>) {
        // The view model now shares the caller's LiveData, so later clicks post into it and the
        // caller sees them.
        view.viewModel.selectedFlightStopsOption = flightStops
        // Swapping the LiveData notifies nothing by itself, so the options are refreshed here.
        view.viewModel.updateViewsStates()
    }

}
