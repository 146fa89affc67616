/*
 * Supplies a new, empty FlightSearchHistory on each call, as a no-argument Kotlin function.
 */
package com.pelratra.android.frontdoor.searchforms.flight

import com.pelratra.android.smarty.popular.FlightSearchHistory

internal object EmptySmartyFormFactory : Function0<FlightSearchHistory> {
    override fun invoke(): FlightSearchHistory {
        return FlightSearchHistory()
    }
}
