package com.pelratra.android.trips.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.pelratra.android.trips.inbox.TripsListController

/**
 * Builds the travel stats view model with the trips list controller it loads through.
 */
class TravelStatsViewModelFactory(private val tripsListController: TripsListController) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = TravelStatsViewModel(tripsListController) as T
}
