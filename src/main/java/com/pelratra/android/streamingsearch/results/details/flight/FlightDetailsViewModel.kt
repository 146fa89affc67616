/*
 * Holds the flight details response and the checked fare family id as lazily created LiveData, so
 * every observer of this ViewModel shares one instance of each.
 */
package com.pelratra.android.streamingsearch.results.details.flight

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelratra.android.streamingsearch.model.flight.FlightDetailsResponse

class FlightDetailsViewModel : ViewModel() {
    val responseLiveData by lazy { MutableLiveData<FlightDetailsResponse>() }
    val checkedFareFamilyId by lazy { MutableLiveData<String>() }
}
