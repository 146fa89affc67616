/*
 * Contract for a screen hosting save-to-trips: setting up its view models and observers, and
 * handling trip selection.
 */
package com.pelratra.android.trips.savetotrips

interface SaveToTripsCallbacks {

    fun setupSelectTripViewModel()

    fun setupSavedItemsViewModel()

    fun setupSaveToTripsObservers()

    fun onTripNameClickedInSnackbar()

    fun isSaveToTripsEnabled(): Boolean

    fun updateSearchParamsValueIntoSelectTripViewModel()

    fun updateSaveToTripsModels()

    /**
     * resultPosition may be null when no list position is known.
     */
    fun onTripToSaveSelected(searchId: String, resultId: String, tripId: String, tripName: String, resultPosition: Int?)
}
