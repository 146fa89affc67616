/*
 * Exposes the hotel results sort bar's state for data binding, with every value derived from one
 * search live data. Each field maps the latest HotelSearchState to a visibility, a selection flag,
 * a label or the cheapest formatted price for one sort option. Click listeners all go through
 * setSort, which logs the change and asks the controller to re-sort. Selection flags follow the
 * state's sort, so they change when the live data emits, not at the click itself.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.listitems

import android.app.Application
import android.view.View
import androidx.databinding.BaseObservable
import androidx.lifecycle.map
import com.pelratra.android.appbase.tracking.ResultsPageTracker
import com.pelratra.android.hotels.search.HotelSearchLiveData
import com.pelratra.android.hotels.search.controller.HotelSearchController
import com.pelratra.android.preferences.PreferenceAccess
import com.pelratra.android.search.hotels.model.HotelSearchState
import com.pelratra.android.search.hotels.model.HotelSort
import com.pelratra.android.swoodoo.R
import com.pelratra.android.tracking.FlightTracker

class HotelSortBarViewModel(
    private val search: HotelSearchLiveData,
    private val hotelSearchController: HotelSearchController,
    private val vestigoSearchTracker: ResultsPageTracker,
    private val application: Application
) : BaseObservable() {

    /**
     * The whole bar is hidden while no results are visible.
     */
    val sortBarVisible = search.map { it.visibleResultsCount > 0 }

    /**
     * Each value is null when the state holds no cheapest result for that sort, and is recomputed
     * on every emission.
     */
    val dealsMinPrice = search.map { getCheapestResultForSort(it, HotelSort.DEALS) }
    val pointsMinPrice = search.map { getCheapestResultForSort(it, HotelSort.POINTS) }
    val featuredMinPrice = search.map { getCheapestResultForSort(it, HotelSort.FEATURED) }
    val cheapestMinPrice = search.map { getCheapestResultForSort(it, HotelSort.CHEAPEST) }
    val closestMinPrice = search.map { getCheapestResultForSort(it, HotelSort.CLOSEST) }
    val reviewsMinPrice = search.map { getCheapestResultForSort(it, HotelSort.REVIEWS) }
    val starsMinPrice = search.map { getCheapestResultForSort(it, HotelSort.STARS) }

    /**
     * Only one of these flags can be true at a time, because the state holds a single sort value.
     */
    val isDealsSelected = search.map { it.sort == HotelSort.DEALS }
    val isPointsSelected = search.map { it.sort == HotelSort.POINTS }
    val isFeaturedSelected = search.map { it.sort == HotelSort.FEATURED }
    val isCheapestSelected = search.map { it.sort == HotelSort.CHEAPEST }
    val isClosestSelected = search.map { it.sort == HotelSort.CLOSEST }
    val isReviewsSelected = search.map { it.sort == HotelSort.REVIEWS }
    val isStarsSelected = search.map { it.sort == HotelSort.STARS }

    val dealsClickListener = View.OnClickListener { setSort(HotelSort.DEALS) }
    val pointsClickListener = View.OnClickListener { setSort(HotelSort.POINTS) }

    val featuredClickListener = View.OnClickListener { setSort(HotelSort.FEATURED) }
    val cheapestClickListener = View.OnClickListener { setSort(HotelSort.CHEAPEST) }
    val closestClickListener = View.OnClickListener { setSort(HotelSort.CLOSEST) }
    val reviewsClickListener = View.OnClickListener { setSort(HotelSort.REVIEWS) }
    val starsClickListener = View.OnClickListener { setSort(HotelSort.STARS) }

    /**
     * The label is re-chosen on each emission, using the forbidden variant whenever the state
     * marks star sorting as prohibited.
     */
    val starsText = search.map {
        application.getString(
            if (it.isStarsProhibited) {
                R.string.HOTEL_SORT_OPTION_STARS_FORBIDDEN_BRANDED
            } else {
                R.string.HOTEL_SORT_OPTION_STARS_BRANDED
            }
        )
    }
    /**
     * Comparing with true makes a missing request or location count as visible, so the option
     * hides only for region or country searches.
     */
    val closestVisible = search.map { it.request?.location?.isRegionOrCountrySearch != true }
    val pointsVisible = search.map { it.hasResultsWithPoints }

    // Formatted price of the cheapest result under the given sort, or null when there is none.
    private fun getCheapestResultForSort(searchData: HotelSearchState, hotelSort: HotelSort): String? {
        val cheapestResult = searchData.cheapestResultsPerSort[hotelSort]
        return if (cheapestResult != null) {
            // The price option is read on each call, so a changed preference shows up at the next
            // emission.
            val hotelsPriceOption = PreferenceAccess.getHotelsPriceOption()
            // The price is built from the room and night counts reported in the response.
            val cheapestPrice = cheapestResult.generatePrice(
                searchData.responseNumRooms,
                searchData.responseNumNights
            )
            hotelsPriceOption.getRoundedDisplayPrice(application, cheapestPrice, searchData.currencyCode)
        } else {
            null
        }
    }

    private fun setSort(sort: HotelSort) {
        // The analytics event is sent before the controller changes the sort.
        FlightTracker.trackHotelEvent("sort-changed", sort.trackingLabel)
        hotelSearchController.setSort(sort)
        // The search id comes from the live data's current value and is null if no state has been
        // emitted yet.
        vestigoSearchTracker.trackHotelsResultsPageSortingChangeEvent(
            search.value?.searchId,
            sort.vestigoEventObject,
            sort.vestigoEventValue
        )
    }

}
