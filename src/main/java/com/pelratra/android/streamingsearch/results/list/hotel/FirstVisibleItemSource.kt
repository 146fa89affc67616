package com.pelratra.android.streamingsearch.results.list.hotel

import com.pelratra.android.search.hotels.model.StayResult

/**
 * Gives the topmost stay result currently visible; null when none shows.
 */
interface FirstVisibleItemSource {
    /**
     * The first visible result item, or null if no result is visible.
     */
    val firstVisibleItem: StayResult?
}
