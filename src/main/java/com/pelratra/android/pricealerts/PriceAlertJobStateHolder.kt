package com.pelratra.android.pricealerts

import com.pelratra.android.core.jobs.stateful.StateDataHolder
import com.pelratra.android.trips.network.job.WatchlistPriceUpdateState

/**
 * Both members are redeclared unchanged, typed to the [WatchlistPriceUpdateState] the price-update jobs work on.
 */
interface PriceAlertJobStateHolder : StateDataHolder<WatchlistPriceUpdateState> {
    override fun getCurrentStateData(): WatchlistPriceUpdateState
    override fun newStateData(data: WatchlistPriceUpdateState)
}
