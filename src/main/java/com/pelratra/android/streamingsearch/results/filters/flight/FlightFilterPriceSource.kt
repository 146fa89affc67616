/*
 * Declares how a flight option filter reports its price and whether it is enabled, given its
 * index.
 */
package com.pelratra.android.streamingsearch.results.filters.flight

import com.pelratra.android.search.filters.model.OptionFilter

interface FlightFilterPriceSource {
    fun getPrice(filter: OptionFilter, filterIndex: Int, isEnabled: Boolean?): Int?
    fun isEnabled(filter: OptionFilter, filterIndex: Int): Boolean
}
