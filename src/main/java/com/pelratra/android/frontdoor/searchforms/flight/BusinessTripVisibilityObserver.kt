package com.pelratra.android.frontdoor.searchforms.flight

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * Sets liveData to true if value is true and either the business trip is not enabled or K4B PTC is allowed.
 */
internal class BusinessTripVisibilityObserver internal constructor(private val liveData: MutableLiveData<Boolean>, private val viewModel: FlightSearchFormViewModel) : Observer<Boolean?> {
    override fun onChanged(businessTripVisible: Boolean?) {
        // A null input throws. A null businessTripEnabled is not false, so then only K4B PTC
        // permission shows it.
        liveData.value = businessTripVisible!! && (viewModel.businessTripEnabled.value == false ||
                    viewModel.accountPreferencesStorage.isK4BPTCAllowed)
    }

}
