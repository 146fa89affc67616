/*
 * Declares tracking for the trip drawer, the select-trip drawer and trip snackbar actions. Every
 * call except trackSaveItemCardClicked and trackRemoveItemCardClicked takes non-null vertical and
 * pageType strings. The remove and section collapse or expand calls require a tripId. The shown,
 * search, manage and add-to-trip calls accept a null tripId.
 */
package com.pelratra.android.appbase.tracking

interface TripDrawerTracker {
    /**
     * drawerState is passed only here and in trackTripDrawerShown.
     */
    fun trackLearnMoreClicked(vertical: String, pageType: String, drawerState: TripDrawerState)
    fun trackTripDrawerShown(vertical: String, pageType: String, drawerState: TripDrawerState, tripId: String?)
    fun trackTripDrawerClosedByUser(vertical: String, pageType: String)
    fun trackRemoveItemFromDrawer(vertical: String, pageType: String, tripId: String)
    fun trackRemoveExpiredItemFromDrawer(vertical: String, pageType: String, tripId: String)
    fun trackRemoveUnavailableItemFromDrawer(vertical: String, pageType: String, tripId: String)
    /**
     * The interface enforces no range on count here or on numTrips in trackSelectTripDrawerShown.
     */
    fun trackSavedButtonClicked(vertical: String, pageType: String, count: Int)
    fun trackOtherSearchSectionCollapsed(vertical: String, pageType: String, tripId: String)
    fun trackOtherSearchSectionExpanded(vertical: String, pageType: String, tripId: String)
    fun trackSaveItemCardClicked()
    fun trackRemoveItemCardClicked()
    fun trackTriggerSearchFromDrawer(vertical: String, pageType: String, tripId: String?)
    fun trackManageTripClicked(vertical: String, pageType: String, tripId: String?)
    fun trackAddToTripClicked(vertical: String, pageType: String, tripId: String?)
    fun trackCreateNewTripClicked(vertical: String, pageType: String)
    fun trackSelectTripDrawerShown(vertical: String, pageType: String, numTrips: Int)
    fun trackSelectTripDrawerClosedByUser(vertical: String, pageType: String)
    fun trackTripNameInSnackbarClicked(vertical: String, pageType: String)
    fun trackChangeTripInSnackbarClicked(vertical: String, pageType: String)
}
