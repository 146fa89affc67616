/*
 * Binds nearby-airport savings banners to their row layout. The holder is created by a single
 * shared factory object, which keeps no state, so every row gets its own
 * NearbyAirportsBannerViewHolder.
 */
package com.pelratra.android.streamingsearch.results.list

import android.view.View
import com.pelratra.android.adapter.AbstractViewHolderDelegate
import com.pelratra.android.core.functions.ViewFactory
import com.pelratra.android.streamingsearch.results.list.flight.FlightSavingsBannerSecondary
import com.pelratra.android.swoodoo.R

class NearbyAirportsBannerDelegate :
    AbstractViewHolderDelegate<FlightSavingsBannerSecondary, NearbyAirportsBannerViewHolder>(
        R.layout.streamingsearch_flights_results_listitem_nearby_airports_banner,
        FlightSavingsBannerSecondary::class.java,
        NearbyAirportsBannerViewFactory
    ) {

    private object NearbyAirportsBannerViewFactory :
        ViewFactory<View, NearbyAirportsBannerViewHolder> {
        override fun call(v: View): NearbyAirportsBannerViewHolder {
            return NearbyAirportsBannerViewHolder(v)
        }
    }
}
