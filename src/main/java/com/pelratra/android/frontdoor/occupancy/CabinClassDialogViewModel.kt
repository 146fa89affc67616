/*
 * Keeps the chosen cabin class as the id of a radio button and turns the dialog's button taps into
 * commands for the view. setCabinClass maps an enum value to its button id, and Done maps the
 * checked id back to an enum value. Done then sends that value through
 * closeDialogWithSelectedCabinClassCommand before logging a tracking event. Cancel only fires
 * closeDialogCommand.
 */
package com.pelratra.android.frontdoor.occupancy

import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.settings.RtlSupport
import com.pelratra.android.search.cabin.CabinClass
import com.pelratra.android.swoodoo.R
import com.pelratra.android.tracking.events.FlightTrackingEvents

internal class CabinClassDialogViewModel(app: Application, configurationSettings: RtlSupport) : BaseViewModel(app) {
    /**
     * Starts on the economy button, so Done yields ECONOMY unless setCabinClass or the view
     * changes it.
     */
    val checkedCabinClass = MutableLiveData(R.id.economy)
    val radioButtonsDirection = MutableLiveData(if (configurationSettings.isRTL()) View.LAYOUT_DIRECTION_LTR else View.LAYOUT_DIRECTION_RTL)
    val closeDialogCommand = SingleLiveEvent<Unit>()
    val closeDialogWithSelectedCabinClassCommand = SingleLiveEvent<CabinClass>()

    val onCancelButtonClicked: View.OnClickListener = View.OnClickListener {
        closeDialogCommand.call()
    }
    val onDoneButtonClicked: View.OnClickListener = View.OnClickListener {
        // A null or unknown id falls through to ECONOMY, as does R.id.economy itself.
        val cabinClass = when (checkedCabinClass.value) {
            R.id.premiumEconomy -> CabinClass.PREMIUM_ECONOMY
            R.id.business -> CabinClass.BUSINESS
            R.id.first -> CabinClass.FIRST
            else -> CabinClass.ECONOMY
        }
        closeDialogWithSelectedCabinClassCommand.value = cabinClass
        FlightTrackingEvents.onCabinClassApplyTapped()
    }

    fun onCheckedChanged() {
        FlightTrackingEvents.onFlightCabinClassTapped()
    }

    fun setCabinClass(cabinClass: CabinClass) {
        // This when covers all four CabinClass values, so a new value must be mapped here before
        // this compiles.
        checkedCabinClass.value = when (cabinClass) {
            CabinClass.ECONOMY -> R.id.economy
            CabinClass.PREMIUM_ECONOMY -> R.id.premiumEconomy
            CabinClass.BUSINESS -> R.id.business
            CabinClass.FIRST -> R.id.first
        }
    }
}
