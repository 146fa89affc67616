/*
 * Sort key that PriceDateComparator uses for prediction rows.
 */
package com.pelratra.android.streamingsearch.results.list.flight.dayofweeksearch

enum class PredictionSortOrder {
    PRICE, DATE
}
