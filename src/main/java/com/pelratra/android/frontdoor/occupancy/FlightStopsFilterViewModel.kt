/*
 * Backs a dialog that picks a flight stops filter by translating between FlightStopsFilter values
 * and the ids of its radio buttons. setStops writes the button id into checkedStop, the Done
 * listener reads it back into a filter and emits it through closeDialogWithSelectedStopCommand,
 * and Cancel emits closeDialogCommand with no result.
 */
package com.pelratra.android.frontdoor.occupancy

import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.settings.RtlSupport
import com.pelratra.android.streamingsearch.results.filters.flight.stops.FlightStopsFilter
import com.pelratra.android.swoodoo.R
import com.pelratra.android.tracking.events.FlightTrackingEvents

class FlightStopsFilterViewModel(app: Application, configurationSettings: RtlSupport) : BaseViewModel(app) {
    val closeDialogCommand = SingleLiveEvent<Unit>()
    val closeDialogWithSelectedStopCommand = SingleLiveEvent<FlightStopsFilter>()

    val onCancelButtonClicked = View.OnClickListener { closeDialogCommand.call() }
    /**
     * Holds the id of the checked radio button and starts on the "any stops" button, so Done
     * yields ANY if setStops was never called.
     */
    val checkedStop = MutableLiveData(R.id.anyStops)
    // 0 for right-to-left configurations, 1 otherwise
    val radioButtonsDirection = MutableLiveData(when (configurationSettings.isRTL()) {
        true -> 0
        false -> 1
    })
    val onDoneButtonClicked = View.OnClickListener {
        // A null value or any id other than the three known buttons falls back to ANY.
        val stop = when (checkedStop.value) {
            R.id.anyStops -> FlightStopsFilter.ANY
            R.id.oneStopOrNonstop -> FlightStopsFilter.ONE_STOP
            R.id.nonstopOnly -> FlightStopsFilter.NONSTOP
            else -> FlightStopsFilter.ANY
        }
        closeDialogWithSelectedStopCommand.value = stop
        // The tracking event fires only on Done, after the result has been emitted.
        FlightTrackingEvents.onStopsApplyTapped()
    }

    /**
     * Does the reverse of the Done mapping. Because the when is used as a value and has no else
     * branch, it must cover every FlightStopsFilter constant.
     */
    fun setStops(stopsFilterType: FlightStopsFilter) {
        val stops = when (stopsFilterType) {
            FlightStopsFilter.ANY -> R.id.anyStops
            FlightStopsFilter.ONE_STOP -> R.id.oneStopOrNonstop
            FlightStopsFilter.NONSTOP -> R.id.nonstopOnly
        }
        checkedStop.value = stops
    }
}
