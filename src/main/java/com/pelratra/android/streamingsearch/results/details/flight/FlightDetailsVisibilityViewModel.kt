/*
 * Holds a single visibility flag that starts false.
 */
package com.pelratra.android.streamingsearch.results.details.flight

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class FlightDetailsVisibilityViewModel : ViewModel() {

    val isVisible = MutableLiveData(false)

}
