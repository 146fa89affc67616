package com.pelratra.android.pricealerts

/**
 * The price-update jobs' name for [PriceAlertJobLiveData]: one live data holds the watchlist price-update state.
 */
typealias PriceAlertPriceUpdateLiveData = PriceAlertJobLiveData
