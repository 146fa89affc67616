package com.pelratra.android.trips.model

import android.util.Pair
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.trips.inbox.TripsListController
import com.pelratra.android.trips.models.stats.OverallTravelStats

/**
 * The user's travel stats and the destination images of their past trips by year. The stats card
 * is shown when there are stats to show and hidden otherwise.
 */
class TravelStatsViewModel(private val tripsListController: TripsListController) : ViewModel() {

    val showStatsCommand = SingleLiveEvent<Unit>()
    val hideStatsCommand = SingleLiveEvent<Unit>()

    val travelStats: MutableLiveData<OverallTravelStats> = object : MutableLiveData<OverallTravelStats>() {
        override fun setValue(value: OverallTravelStats?) {
            super.setValue(value)
            if (value == null || value.totalTravelStats.isEmpty) {
                hideStatsCommand.call()
            } else {
                showStatsCommand.call()
            }
        }
    }

    val tripImageUrls = MutableLiveData<List<Pair<Int, String>>>()

    /**
     * Loads the stats, from the cache unless refresh is true, and the trip images.
     */
    fun update(refresh: Boolean) {
        tripsListController.tripsSummariesController.getTravelStats(travelStats, refresh)
        tripsListController.getTripImageUrls(tripImageUrls)
    }
}
