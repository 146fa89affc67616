/*
 * Contract for the car results list screen. Beyond the search progress callbacks it redeclares, it
 * exposes the filter card offset and controls the saved-events button and count and the filters
 * FAB.
 */
package com.pelratra.android.streamingsearch.results.list.car

import com.pelratra.android.streamingsearch.results.list.SearchProgressListener

interface CarSearchListView : SearchProgressListener {
    val filterCardOffset: Int
    override fun onSearchFailed()
    override fun onSearchStateBroadcast()
    override fun onSearchUpdateStarted()
    fun updateSaveEventsCount(numSavedEvents: Int)
    fun setupSavedEventsButton(isSaveToTripsEnabled: Boolean)
    fun setFiltersFabVisible(visible: Boolean)
    fun refreshFiltersFab(offset: Int)
}
