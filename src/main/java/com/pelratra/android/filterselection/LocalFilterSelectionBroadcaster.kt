/*
 * Publishes a search's current filter data as an app-local broadcast. It reads the poll response
 * from the given state and deep-copies its filter data. It adds the request only when the state is
 * a flight search, then sends an intent using the action and extra keys from
 * FilterSelectionBroadcaster.
 */
package com.pelratra.android.filterselection

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.pelratra.android.streamingsearch.service.StreamingSearchState
import com.pelratra.android.streamingsearch.service.flight.FlightSearchState

class LocalFilterSelectionBroadcaster(private val applicationContext: Context) : FilterSelectionBroadcaster {

    override fun broadcastFilterUpdate(state: StreamingSearchState<*>?) {
        state?.pollResponse?.let { pollResponse ->
            val searchId = pollResponse.searchId
            // The copy gives receivers a snapshot that later changes to the live poll response do
            // not alter.
            val filterData = pollResponse.filterData?.deepCopy()
            val request = (state as? FlightSearchState)?.request

            // A null state, poll response, search id or filter data sends nothing, while a null
            // request is still put as an extra.
            if (searchId != null && filterData != null) {
                val broadcastIntent = Intent(FilterSelectionBroadcaster.ACTION_BROADCAST_FILTER_SELECTIONS).apply {
                    putExtra(FilterSelectionBroadcaster.INTENT_KEY_SEARCH_ID, searchId)
                    putExtra(FilterSelectionBroadcaster.INTENT_KEY_FILTER_DATA, filterData)
                    putExtra(FilterSelectionBroadcaster.INTENT_KEY_REQUEST, request)
                }

                LocalBroadcastManager
                    .getInstance(applicationContext)
                    .sendBroadcast(broadcastIntent)
            }
        }
    }
}
