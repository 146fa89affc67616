/*
 * Adapter delegate that binds FlightFeesBanner items to the flight fees banner layout, wrapping
 * each inflated view in a FeeButtonsViewHolder through a stateless creator object.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import android.view.View
import com.pelratra.android.adapter.AbstractViewHolderDelegate
import com.pelratra.android.core.functions.ViewFactory
import com.pelratra.android.swoodoo.R

class FlightFeesBannerFactory : AbstractViewHolderDelegate<FlightFeesBanner, FeeButtonsViewHolder>(R.layout.streamingsearch_flights_results_listitem_flight_fees_banner, FlightFeesBanner::class.java, FlightFeesViewCreator) {

    private object FlightFeesViewCreator : ViewFactory<View, FeeButtonsViewHolder> {
        override fun call(view: View) = FeeButtonsViewHolder(view)
    }
}
