package com.pelratra.android.pricealerts

import androidx.lifecycle.LiveData
import com.pelratra.android.trips.network.job.WatchlistPriceUpdateState

/**
 * Base [LiveData] holding a [WatchlistPriceUpdateState].
 */
open class PriceAlertJobLiveData : LiveData<WatchlistPriceUpdateState>()
