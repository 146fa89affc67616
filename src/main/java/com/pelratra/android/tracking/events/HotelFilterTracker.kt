/*
 * Contract for reporting differences between a starting and a current hotel filter state.
 */
package com.pelratra.android.tracking.events

import com.pelratra.android.search.hotels.filters.model.HotelFilterData

interface HotelFilterTracker {

    fun trackHotelsFilterChanges(initialFilterData: HotelFilterData, currentFilterData: HotelFilterData)
}
