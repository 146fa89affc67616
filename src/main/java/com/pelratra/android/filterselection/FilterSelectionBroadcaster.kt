package com.pelratra.android.filterselection

import com.pelratra.android.streamingsearch.service.StreamingSearchState

interface FilterSelectionBroadcaster {

    /**
     * Broadcasts the search id, a copy of the filter data and, for flight searches,
     * the search request of the given [StreamingSearchState].
     */
    fun broadcastFilterUpdate(state: StreamingSearchState<*>?)

    /**
     * Receivers must use these shared constants both to register for the action and to read the
     * search id, filter data and request extras.
     */
    companion object {
        const val ACTION_BROADCAST_FILTER_SELECTIONS = "FilterSelectionBroadcaster.ACTION_BROADCAST_FILTER_SELECTIONS"
        const val INTENT_KEY_SEARCH_ID = "FilterSelectionBroadcaster.INTENT_KEY_SEARCH_ID"
        const val INTENT_KEY_FILTER_DATA = "FilterSelectionBroadcaster.INTENT_KEY_FILTER_DATA"
        const val INTENT_KEY_REQUEST = "FilterSelectionBroadcaster.INTENT_KEY_REQUEST"
    }
}
