package com.pelratra.android.pricealerts

/**
 * The watchlist module's name for [PriceAlertJobStateHolder], the holder the price-update jobs read and write their state through.
 */
typealias WatchlistPriceUpdateStateManager = PriceAlertJobStateHolder
