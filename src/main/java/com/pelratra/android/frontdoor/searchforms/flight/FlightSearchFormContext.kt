package com.pelratra.android.frontdoor.searchforms.flight

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What a screen that opens the flight search form knows about the search to prefill.
 */
sealed class FlightSearchFormContext : Parcelable {

    /**
     * Nothing to prefill: the form opens with its usual defaults.
     */
    @Parcelize
    object None : FlightSearchFormContext()
}
