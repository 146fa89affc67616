/*
 * Declares a mutable sort option, lookups for the filtered best and cheapest result ids, and the
 * cheapest price for a sort.
 */
package com.pelratra.android.streamingsearch.service.flight

import android.content.Context

interface SortableFlightResults {

    var sort: SortOption?
    fun getFilteredBestResultId(): String?
    fun getFilteredCheapestResultId(): String?
    fun getPriceForFilteredCheapestResultForSort(context: Context, sort: SortOption?): String?
}
