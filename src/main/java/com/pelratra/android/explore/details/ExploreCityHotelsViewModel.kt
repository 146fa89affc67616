/*
 * Shows a short horizontal list of stays for the city picked on the explore map, and opens either
 * one stay's details or the full results screen. cityInfo is a HotelsRequestLiveData whose
 * callback hands a value to hotelSearchController.startSearch, and its stored request is what each
 * cross-sell update is matched against. Matching results are turned into cards off the main thread
 * and posted to hotelItems, from which hotelsVisible is derived. Until cityInfo holds a request,
 * every update is ignored and no cards appear.
 */
package com.pelratra.android.explore.details

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.recyclerview.widget.RecyclerView
import app.rx.SchedulersProvider
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.appbase.tracking.ExploreBottomSheetTracker
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.explore.ExploreMapActivity
import com.pelratra.android.hotels.search.CrossSellMediator
import com.pelratra.android.hotels.search.CrossSellState
import com.pelratra.android.hotels.search.controller.HotelSearchController
import com.pelratra.android.search.common.model.HotelResultItem
import com.pelratra.android.search.common.model.SearchPageType
import com.pelratra.android.search.hotels.model.HotelResultSource
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams
import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.search.hotels.model.StayResult
import com.pelratra.android.search.hotels.model.StreamingHotelSearchRequest
import com.pelratra.android.streamingsearch.results.details.hotel.HotelResultDetailsActivity
import com.pelratra.android.streamingsearch.results.list.common.SaveResultListener
import com.pelratra.android.streamingsearch.results.list.hotel.HotelSearchResultsActivity
import com.pelratra.android.streamingsearch.service.SearchTimings
import com.pelratra.android.swoodoo.R
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import org.koin.core.component.inject

class ExploreCityHotelsViewModel(app: Application) : BaseViewModel(app) {

    companion object {
        /**
         * take(MAX_HOTELS) runs before non-stay results are dropped, so ads among the first ten
         * shrink the list instead of being replaced.
         */
        const val MAX_HOTELS = 10
        /**
         * One room, one adult and no children are the fixed occupancy for every details request
         * built here.
         */
        const val ADULT_COUNT = 1
        const val CHILD_COUNT = 0
        const val ROOM_COUNT = 1
        internal val CHILD_AGES = emptyList<String>()
    }

    private val search: CrossSellMediator by inject()
    private val hotelSearchController: HotelSearchController by inject()
    private val applicationSettings: ApplicationSettings by inject()
    private val schedulersProvider: SchedulersProvider by inject()
    private val vestigoExploreTracker: ExploreBottomSheetTracker by inject()
    private val appConfig: AppConfig by inject()

    /**
     * Read once and passed unchanged to every card.
     */
    private val cardWidthPercent: Int = app.resources.getInteger(R.integer.nearby_hotels_card_width_percentage)
    /**
     * The feature flag is checked only at construction, so a later change to it does not update
     * either text.
     */
    val hotelsTitleText: String = app.getString(if (appConfig.Feature_Stay_Renaming()) R.string.EXPLORE_CROSS_SELL_STAYS_TITLE else R.string.EXPLORE_CROSS_SELL_HOTELS_TITLE)
    val findMoreButtonText: String = app.getString(if (appConfig.Feature_Stay_Renaming()) R.string.FRONT_DOOR_NEARBY_HOTELS_FIND_MORE_STAYS else R.string.FRONT_DOOR_NEARBY_HOTELS_FIND_MORE_HOTELS)
    val cityInfo: MutableLiveData<CityHotelsInfo> = HotelsRequestLiveData { hotelSearchController.startSearch(it) }
    /**
     * Values are never set through the mediator's own source; they are posted from the Rx
     * subscription by casting back to MutableLiveData.
     */
    val hotelItems: LiveData<List<ListItem>> = MediatorLiveData<List<ListItem>>().apply {
        addSource(search) { onSearchUpdate(it) }
    }
    /**
     * An empty list, including the one posted when no stay matched, hides the section.
     */
    val hotelsVisible: LiveData<Boolean> =
        hotelItems.map { it.isNotEmpty() }
    val findMoreClickListener = View.OnClickListener { findMoreHotels(it) }

    /**
     * Belongs to the view model, so it is not reset for a new city or a new list.
     */
    private var isScrolled = false

    private fun onSearchUpdate(searchState: CrossSellState?) {
        val crossSell = searchState?.crossSell
        // No stored request means there is nothing to match against, so the update is dropped.
        val cityRequest = (cityInfo as HotelsRequestLiveData).request ?: return
        // A result for another location leaves the previously posted cards unchanged.
        if (crossSell == null || crossSell.request?.location != cityRequest.location) {
            return
        }
        // The result's own currency wins, and the app setting is only a fallback.
        val currencyCode = crossSell.currencyCode ?: applicationSettings.selectedCurrencyCode
        val isStarsProhibited = crossSell.isStarsProhibited
        val searchId = crossSell.searchId
        val sortingTrackingLabel = crossSell.sort?.trackingLabel

        val hotelSelectedCallback: (View, StayResult, Int) -> Unit =
            { view, hotelResult, hotelIndex ->
                showHotelOffer(view, hotelResult, hotelIndex)
            }

        // With 14 visible results where 2 of the first 10 are not StayResult, 8 cards come out;
        // with the spacer, 9 items are posted.
        Single.fromSupplier {
            crossSell.visibleResultsWithAds.take(MAX_HOTELS).mapIndexedNotNull { index, item ->
                item.toListItem(index, currencyCode, isStarsProhibited, searchId, sortingTrackingLabel, hotelSelectedCallback, cityRequest, cardWidthPercent)
            }
        }
            // a non-empty hotel list is preceded by a spacer item
            .map { list ->
                if (list.isNotEmpty()) {
                    ArrayList<ListItem>().also { items ->
                        items.add(HotelSpaceItem())
                        items.addAll(list)
                    }
                } else {
                    // Posted as-is, with no spacer, so hotelsVisible becomes false.
                    list
                }
            }
            .subscribeOn(schedulersProvider.computation())
            .observeOn(schedulersProvider.main())
            .subscribe(Consumer { (hotelItems as MutableLiveData<List<ListItem>>).value = it }, RxUtils.rx3LogExceptions())
    }

    /**
     * Builds a single-hotel request from the tapped card and opens its details, animating from the
     * card when possible.
     */
    private fun showHotelOffer(view: View, hotelResult: StayResult, index: Int) {
        val currentCityRequest = (cityInfo as HotelsRequestLiveData).request ?: return
        // The view must sit in an Activity, or this cast throws.
        val activity = (view.context as Activity)
        val hotelRequest = hotelResult.toHotelDetailsRequest(currentCityRequest)
        val intent = HotelResultDetailsActivity.buildIntent(activity, hotelRequest)
        // A null transition name gives null options, so the activity starts without a
        // shared-element animation.
        val viewOptions = ViewCompat.getTransitionName(view)?.let { transitionName ->
            ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, transitionName)
        }
        (activity as? ExploreMapActivity)?.logHotelsSearchForm(hotelRequest)
        activity.startActivity(intent, viewOptions?.toBundle())
    }

    /**
     * The hotel name is used as both the display name and the primary form text, the city name
     * becomes the secondary form text, and the dates are copied from the city search;
     * crossSellRequest.location must be non-null here.
     */
    private fun StayResult.toHotelDetailsRequest(crossSellRequest: HotelSearchRequest): HotelSearchRequest {
        val locationBuilder = HotelSearchLocationParams.HotelSearchLocationParamsBuilder()
        locationBuilder.setDisplayName(name)
        locationBuilder.setSearchFormPrimary(name)
        locationBuilder.setSearchFormSecondary(crossSellRequest.location!!.displayName)
        locationBuilder.setHotelId(hotelId)
        val params = locationBuilder.build()
        return StreamingHotelSearchRequest(
            params,
            ROOM_COUNT,
            ADULT_COUNT,
            CHILD_COUNT,
            crossSellRequest.dates.checkIn,
            crossSellRequest.dates.checkOut,
            null, CHILD_AGES, HotelResultSource.USER, SearchPageType.FRONT_DOOR, false)
    }

    /**
     * Any result that is not a StayResult gives null, which mapIndexedNotNull drops; index is the
     * position among the first ten results, counting dropped ones.
     */
    private fun HotelResultItem.toListItem(
        index: Int,
        currencyCode: String,
        isStarsProhibited: Boolean,
        searchId: String?,
        sortingTrackingLabel: String?,
        hotelSelectedCallback: (View, StayResult, Int) -> Unit,
        req: HotelSearchRequest,
        cardWidthPercent: Int): ExploreHotelItem? = when (this) {
        is StayResult -> ExploreHotelItem(index, getApplication(), this, ROOM_COUNT, currencyCode, isStarsProhibited, req, searchId,
            sortingTrackingLabel, cardWidthPercent, hotelSelectedCallback)
        else -> null
    }

    /**
     * Does nothing when cityInfo has no value or yields no find-more request.
     */
    private fun findMoreHotels(view: View) {
        cityInfo.value?.toFindMoreRequest()?.also {
            // The controller is idled before the results screen is launched.
            hotelSearchController.idleIfNotPerformingInstasearch()

            val activity = view.context as Activity
            val intent = Intent(activity, HotelSearchResultsActivity::class.java)
                .putExtra("HotelSearchResultsActivity.EXTRA_HOTEL_REQUEST", it)
                .putExtra("PhoenixSearchResultsActivity.EXTRA_SHOW_INTERSTITIAL", true)
            val options = SaveResultListener.getSceneTransitionBundle(activity, view)
            vestigoExploreTracker.trackExploreBottomSheetHotelsClickAction(null, null)

            (activity as? ExploreMapActivity)?.logHotelsSearchForm(it)
            activity.startActivity(intent, options)
            // The timing mark is set after startActivity has returned.
            SearchTimings.markSearchStart()
        }
    }

    private fun trackOnScroll() {
        vestigoExploreTracker.trackExploreBottomSheetHotelsScrollAction()
    }

    // tracks only the first scroll of the hotels list
    val scrollListener: List<RecyclerView.OnScrollListener> = listOf(object : RecyclerView.OnScrollListener() {
        // Any scroll-state change counts, but only the first one after creation is tracked.
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (!isScrolled) {
                isScrolled = true
                trackOnScroll()
            }
        }
    })

}
