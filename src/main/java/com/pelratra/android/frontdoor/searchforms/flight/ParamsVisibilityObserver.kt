/*
 * Sets liveData to true only when the view model's paramsVisible is true and either the emitted
 * business-trip flag is false or K4B PTC is allowed. paramsVisible is read at emission time, and a
 * null emission throws.
 */
package com.pelratra.android.frontdoor.searchforms.flight

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

internal class ParamsVisibilityObserver internal constructor(private val liveData: MutableLiveData<Boolean>, private val viewModel: FlightSearchFormViewModel) : Observer<Boolean?> {
    override fun onChanged(businessTripVisible: Boolean?) {
        liveData.value = viewModel.paramsVisible.value == true &&
                (!businessTripVisible!! || viewModel.accountPreferencesStorage.isK4BPTCAllowed)
    }

}
