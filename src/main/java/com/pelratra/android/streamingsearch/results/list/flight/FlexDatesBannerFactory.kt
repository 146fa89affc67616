/*
 * Adapter delegate that binds FlightSavingsBanner items to the flex dates banner layout, wrapping
 * each inflated view in a FlexDatesBannerViewHolder through a stateless creator object.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import android.view.View
import com.pelratra.android.adapter.AbstractViewHolderDelegate
import com.pelratra.android.core.functions.ViewFactory
import com.pelratra.android.swoodoo.R

class FlexDatesBannerFactory : AbstractViewHolderDelegate<FlightSavingsBanner, FlexDatesBannerViewHolder>(R.layout.streamingsearch_flights_results_listitem_flex_dates_banner, FlightSavingsBanner::class.java, FlexDatesViewCreator) {

    private object FlexDatesViewCreator : ViewFactory<View, FlexDatesBannerViewHolder> {
        override fun call(view: View) = FlexDatesBannerViewHolder(view)
    }
}
