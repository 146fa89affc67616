package com.pelratra.android.trips.network.flight

import com.google.gson.annotations.SerializedName

/**
 * Asks the trips API for the results of the price-update searches of a trip: each search id with
 * the saved results it looks for. Only searches still running are asked for again.
 */
class PollRequest @JvmOverloads constructor(
    searchIdsToResultIds: Map<String, List<String>>,
    runningSearches: Set<String>? = null
) {

    @SerializedName("searches")
    val searches: Map<String, List<String>> =
        if (runningSearches == null) searchIdsToResultIds else searchIdsToResultIds.filterKeys { it in runningSearches }

    fun hasSearches(): Boolean = searches.isNotEmpty()
}
