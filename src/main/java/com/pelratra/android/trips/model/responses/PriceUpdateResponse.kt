package com.pelratra.android.trips.model.responses

import com.google.gson.annotations.SerializedName
import com.pelratra.android.streamingsearch.model.StreamingPollResponse
import com.pelratra.android.trips.models.base.TripsResponse

/**
 * The trips API's answer while it updates the prices of a trip's saved items: which searches it
 * runs for which saved results, how far each search is, and the results found so far, one poll
 * response per saved event.
 */
class PriceUpdateResponse : TripsResponse(), java.io.Serializable {

    @SerializedName("searchIdsToResultIds")
    val searchIdsToResultIds: Map<String, List<String>>? = null

    @SerializedName("searchStatuses")
    val searchStatuses: Map<String, String>? = null

    @SerializedName("results")
    val results: List<StreamingPollResponse>? = null

    /**
     * The ids of the searches still running.
     */
    val runningSearches: Set<String>
        get() = searchStatuses?.filterValues { it == RUNNING_STATUS }?.keys ?: emptySet()

    companion object {
        private const val RUNNING_STATUS = "RUNNING"
    }
}
