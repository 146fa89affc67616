package com.pelratra.android.streamingsearch.results.list.hotel

import com.pelratra.android.search.hotels.model.StayResult

/**
 * Supplies the saved state and save handling for stay results; resultPosition in onSaveClicked may
 * be null.
 */
interface SaveStateProvider {
    /**
     * Returns whether hotel results save state is available.
     */
    fun isSaveStateAvailable(result: StayResult): Boolean

    /**
     * Returns true if the hotel is saved, false otherwise.
     */
    fun isHotelResultSaved(result: StayResult): Boolean

    /**
     * Called when the hotel result is clicked for saving.
     */
    fun onSaveClicked(searchId: String, result: StayResult, resultPosition: Int?)
}
