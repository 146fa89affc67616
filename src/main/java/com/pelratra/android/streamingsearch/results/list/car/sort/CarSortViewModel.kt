/*
 * Holds the state behind the three-option car sort bar: the current sort, a cheapest price per
 * option, whether the bar shows, and one click listener per option. Prices, result count and
 * visibility are read once from the search state at construction and are not refreshed later. A
 * click posts the chosen option to a one-shot event and to currentSort; currentSort drives the
 * three selected flags. CarSortSelectionView consumes the event, updates the host, and then calls
 * trackSortChanged.
 */
package com.pelratra.android.streamingsearch.results.list.car.sort

import android.content.Context
import android.view.View
import androidx.arch.core.util.Function
import androidx.databinding.BaseObservable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.pelratra.android.appbase.tracking.ResultsPageTracker
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.streamingsearch.service.car.CarSortOption
import com.pelratra.android.streamingsearch.service.car.CarSearchState
import com.pelratra.android.tracking.FlightTracker

class CarSortViewModel(
    context: Context,
    private val vestigoSearchTracker: ResultsPageTracker,
    searchState: CarSearchState?
) : BaseObservable() {

    val onSortChanged = SingleLiveEvent<CarSortOption>()

    /**
     * Null when no search state is given, so all three selected flags start false.
     */
    private val currentSort = MutableLiveData(searchState?.sort)
    val recommendedMinPrice = searchState?.getPriceForFilteredCheapestResultForSort(
        context,
        CarSortOption.RECOMMENDED
    )
    val cheapestMinPrice = searchState?.getPriceForFilteredCheapestResultForSort(
        context,
        CarSortOption.CHEAPEST
    )
    val closestMinPrice = searchState?.getPriceForFilteredCheapestResultForSort(
        context,
        CarSortOption.CLOSEST
    )

    /**
     * Counted with the sort current at construction; zero results (or no poll response) gives 0,
     * hiding the bar, and later sort changes do not recount.
     */
    private val filteredResultsCount = searchState?.pollResponse?.getFilteredSortedResults(currentSort.value)?.size ?: 0
    val sortBarVisible = filteredResultsCount > 0

    /**
     * Re-evaluated on each currentSort change, e.g. CHEAPEST makes only isCheapestSelected true.
     */
    val isRecommendedSelected: LiveData<Boolean> = currentSort.map(RecommendedSortPredicate::apply)
    val isCheapestSelected: LiveData<Boolean> = currentSort.map(CheapestSortPredicate::apply)
    val isClosestSelected: LiveData<Boolean> = currentSort.map(ClosestSortPredicate::apply)

    val recommendedClickListener = View.OnClickListener { setSort(CarSortOption.RECOMMENDED) }
    val cheapestClickListener = View.OnClickListener { setSort(CarSortOption.CHEAPEST) }
    val closestClickListener = View.OnClickListener { setSort(CarSortOption.CLOSEST) }

    private fun setSort(sort: CarSortOption) {
        // postValue delivers on the main thread after the click returns, so neither the event nor
        // the selected flags update within the click itself.
        onSortChanged.postValue(sort)
        currentSort.postValue(sort)
    }

    /**
     * Reports the change to two trackers; searchId is passed through even when null.
     */
    fun trackSortChanged(searchId: String?, sort: CarSortOption) {
        vestigoSearchTracker.trackCarsResultsPageSortingChangeEvent(searchId, sort.vestigoEventObject, sort.vestigoEventValue)
        FlightTracker.trackCarEvent("sort-changed", sort.trackingLabel)
    }

    /**
     * Equality against a fixed option, so a null sort yields false.
     */
    private object RecommendedSortPredicate : Function<CarSortOption?, Boolean> {
        override fun apply(input: CarSortOption?) = input == CarSortOption.RECOMMENDED
    }
    private object CheapestSortPredicate : Function<CarSortOption?, Boolean> {
        override fun apply(input: CarSortOption?) = input == CarSortOption.CHEAPEST
    }
    private object ClosestSortPredicate : Function<CarSortOption?, Boolean> {
        override fun apply(input: CarSortOption?) = input == CarSortOption.CLOSEST
    }
}
