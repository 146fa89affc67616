/*
 * Feeds a front-door carousel of nearby hotels from a cross-sell hotel search. Each CrossSellState
 * from the mediator is filtered in onNearbySearchUpdate into nearbySearch. That single value
 * drives the title, the carousel list (built off the main thread with RxJava) and the derived
 * visibility and dates. startSearch starts the search with a fixed party of one room and two
 * adults, and results come back only through that mediator. Item taps and the find-more action
 * check connectivity first, then build a UIStaysSearchRequest from the current nearby request and
 * emit it as a one-shot event.
 */
package com.pelratra.android.frontdoor.carousel

import android.app.Application
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.pelratra.android.v1.suggestedhotels.SuggestedHotelsTracker
import com.pelratra.android.appbase.ObservableViewModel
import com.pelratra.android.appbase.ui.StyleResolver
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.core.livedata.DistinctLiveData
import com.pelratra.android.core.livedata.DistinctLiveData2
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.frontdoor.FrontDoorTracker
import com.pelratra.android.frontdoor.UIStaysSearchRequest
import com.pelratra.android.frontdoor.components.EdgeGapItemDecoration
import com.pelratra.android.hotels.search.CrossSellMediator
import com.pelratra.android.hotels.search.CrossSellState
import com.pelratra.android.hotels.search.controller.HotelSearchController
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams
import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.search.hotels.model.HotelSearchRequestDates
import com.pelratra.android.search.hotels.model.HotelSearchState
import com.pelratra.android.search.hotels.model.HotelsPTCData
import com.pelratra.android.search.hotels.model.HotelResultSource
import com.pelratra.android.search.hotels.model.SearchStatus
import com.pelratra.android.search.hotels.model.StayResult
import com.pelratra.android.search.hotels.model.freebies.FreeCancellationBadge
import com.pelratra.android.streamingsearch.results.list.hotel.card.HotelResultItem
import com.pelratra.android.swoodoo.R
import app.rx.SchedulersProvider
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Acts both as a view model and as a list item, so it can be bound as one section of the
 * front-door list.
 */
class FrontDoorDataSource(
    app: Application,
    search: CrossSellMediator,
    private val appConfig: AppConfig,
    private val hotelSearchController: HotelSearchController,
    private val tracker: FrontDoorTracker,
    private val schedulersProvider: SchedulersProvider,
    private val serversRepository: ServersRepository
) : ObservableViewModel(app),
    ListItem {

    companion object {
        /**
         * Serves both as the minimum result count for a search to be kept and as the maximum
         * number of cards shown.
         */
        private const val NUMBER_OF_ITEMS_CAROUSEL = 3
        const val ROOMS_COUNT = 1
        private const val ADULTS_COUNT = 2
        private const val CHILDREN_COUNT = 0
    }

    /**
     * Holds the cross-sell search only while it passes every filter in onNearbySearchUpdate;
     * otherwise it is null.
     */
    private val nearbySearch = DistinctLiveData<HotelSearchState?>()
    private val currentLocation = DistinctLiveData2(false)
    /**
     * Kept so each new list build can cancel the previous one.
     */
    private var carouselItemsDisposable: Disposable? = null

    val title: LiveData<String>
    val navigateToHotelDetailsLiveEvent = SingleLiveEvent<HotelSearchRequest>()
    val findMoreHotelsLiveEvent = SingleLiveEvent<HotelSearchRequest>()
    val nearbyHotelCarouselItems: LiveData<List<ListItem>>
    val listSnapHelper: SnapHelper = PagerSnapHelper()
    val isSectionVisible: LiveData<Boolean>
    val formattedDates: LiveData<String?>

    /**
     * Fires on every onScrolled callback in which the snapped card is past the first one, so a
     * single swipe can report more than once.
     */
    val nearbyHotelsScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val snapView = listSnapHelper.findSnapView(recyclerView.layoutManager)
            snapView?.run {
                val position = recyclerView.layoutManager!!.getPosition(this)
                if (position > 0) {
                    tracker.trackNearbyHotelsScrollAction()
                }
            }
        }
    }

    /**
     * The mediators below run their source callbacks only while observed, so title is already
     * assigned by the time generateTitle casts and writes it.
     */
    init {
        nearbySearch.addSource(search) {
            onNearbySearchUpdate(it)
        }
        // Recomputed when either input changes, reading the other input's current value, so a late
        // current-location flag still rewrites the title.
        title = MediatorLiveData<String>().apply {
            addSource(nearbySearch) {
                generateTitle(it?.allResults, currentLocation.value == true)
            }
            addSource(currentLocation) {
                generateTitle(nearbySearch.value?.allResults, it == true)
            }
        }
        nearbyHotelCarouselItems = MediatorLiveData<List<ListItem>>().apply {
            addSource(nearbySearch) { onCarouselItemsUpdate(it) }
        }
        // The list is either empty or exactly three items, because fewer than three results null
        // the search. For example, 5 results give 3 cards and the section shows, while a null
        // search gives an empty list and hides it.
        isSectionVisible = nearbyHotelCarouselItems.map { it.size >= NUMBER_OF_ITEMS_CAROUSEL }
        // Null when the list is empty.
        formattedDates = nearbyHotelCarouselItems.map { (it?.firstOrNull() as HotelResultItem?)?.formattedDates }
    }

    private fun createItemViewModel(position: Int, hotelResult: StayResult, search: HotelSearchState?): ListItem {
        return NearbyHotelItem(
            position = position,
            app = app,
            result = hotelResult,
            roomCount = 1,
            search = search,
            hotelSelectedCallback = this::openHotelDetails)
    }

    /**
     * Works out the title from the free-cancellation state, whether the search is at the current
     * location and the selected server's label rule.
     */
    private fun generateTitle(results: List<StayResult>?, isCurrentLocation: Boolean) {
        val city = results?.firstOrNull()?.city
        // True only when the feature is on and each of the first three results has a
        // FreeCancellationBadge. With null or empty results, all() is vacuously true, so the flag
        // then follows the feature switch alone.
        val isFreeCancellation = appConfig.Feature_Hfd_Free_Cancellation() &&
                results.orEmpty()
                    .take(NUMBER_OF_ITEMS_CAROUSEL)
                    .all { it.badges.orEmpty().any { badge -> badge is FreeCancellationBadge } }
        // The when below tests the most specific combination first. For example, free cancellation
        // with a server that needs the flexible label, but not at the current location, takes the
        // third branch with the city.
        val isFlexibleCancellationRequired = serversRepository.selectedServer.isFlexibleCancellationLabelRequired
        (title as MutableLiveData<String>).value = when {
            (isFreeCancellation && isCurrentLocation && isFlexibleCancellationRequired) -> app.getString(
                if (appConfig.Feature_Stay_Renaming()) {
                    R.string.FRONT_DOOR_NEARBY_STAYS_NEARBY_TITLE_FLEXIBLE_CANCELLATION
                } else {
                    R.string.FRONT_DOOR_NEARBY_HOTELS_NEARBY_TITLE_FLEXIBLE_CANCELLATION
                }
            )
            isFreeCancellation && isCurrentLocation -> app.getString(
                if (appConfig.Feature_Stay_Renaming()) {
                    R.string.FRONT_DOOR_NEARBY_STAYS_NEARBY_TITLE_FREE_CANCELLATION
                } else {
                    R.string.FRONT_DOOR_NEARBY_HOTELS_NEARBY_TITLE_FREE_CANCELLATION
                }
            )
            isFreeCancellation && isFlexibleCancellationRequired -> app.getString(
                if (appConfig.Feature_Stay_Renaming()) {
                    R.string.FRONT_DOOR_NEARBY_STAYS_NEAR_CITY_TITLE_FLEXIBLE_CANCELLATION
                } else {
                    R.string.FRONT_DOOR_NEARBY_HOTELS_NEAR_CITY_TITLE_FLEXIBLE_CANCELLATION
                },
                city
            )
            isFreeCancellation -> app.getString(
                if (appConfig.Feature_Stay_Renaming()) {
                    R.string.FRONT_DOOR_NEARBY_STAYS_NEAR_CITY_TITLE_FREE_CANCELLATION
                } else {
                    R.string.FRONT_DOOR_NEARBY_HOTELS_NEAR_CITY_TITLE_FREE_CANCELLATION
                },
                city
            )
            // Without free cancellation, the server's flexible label rule no longer matters; only
            // current location versus near-city does.
            isCurrentLocation -> app.getString(
                if (appConfig.Feature_Stay_Renaming()) {
                    R.string.FRONT_DOOR_NEARBY_STAYS_NEARBY_TITLE
                } else {
                    R.string.FRONT_DOOR_NEARBY_HOTELS_NEARBY_TITLE
                }
            )
            else -> app.getString(
                if (appConfig.Feature_Stay_Renaming()) {
                    R.string.FRONT_DOOR_NEARBY_STAYS_NEAR_CITY_TITLE
                } else {
                    R.string.FRONT_DOOR_NEARBY_HOTELS_NEAR_CITY_TITLE
                },
                city
            )
        }
    }

    /**
     * Requires exactly two adults and one room; children are not checked, and a missing request or
     * ptc counts as no match.
     */
    private fun isNearbySearchCriteria(hotelSearchData: HotelSearchState): Boolean {
        return hotelSearchData.request?.ptc?.let {
            it.adultCount == ADULTS_COUNT && it.roomCount == ROOMS_COUNT
        } ?: false
    }

    /**
     * Any other status drops the search. SEARCH_REQUESTED is accepted, but the result-count check
     * in onNearbySearchUpdate still applies.
     */
    private fun isValidSearch(hotelSearchData: HotelSearchState): Boolean {
        return hotelSearchData.status == SearchStatus.SEARCH_REQUESTED ||
                hotelSearchData.status == SearchStatus.SEARCH_FIRST_PHASE_FINISHED ||
                hotelSearchData.status == SearchStatus.SEARCH_FINISHED
    }

    private fun onCarouselItemsUpdate(searchState: HotelSearchState?) {
        // Disposing first stops an older, slower build from overwriting a newer list.
        carouselItemsDisposable?.dispose()
        // A null state yields an empty list. Items are built on the computation scheduler and
        // delivered on main; an error is only logged and leaves the list unchanged.
        carouselItemsDisposable = Single.fromSupplier {
            searchState?.let {
                it.allResults
                    .take(NUMBER_OF_ITEMS_CAROUSEL)
                    .mapIndexed { index, hotelResult ->
                        createItemViewModel(index, hotelResult, searchState)
                    }
            }.orEmpty()
        }.subscribeOn(schedulersProvider.computation())
            .observeOn(schedulersProvider.main())
            .subscribe(
                {
                    (nearbyHotelCarouselItems as MutableLiveData<List<ListItem>>).value = it
                },
                RxUtils.rx3LogExceptions()
            )
    }

    /**
     * All five conditions must hold, and any failure publishes null, which clears the carousel and
     * hides the section. For example, a finished 2-adult, 1-room search with only 2 results is
     * dropped.
     */
    private fun onNearbySearchUpdate(accessorySearches: CrossSellState?) {
        val updatedSearch = accessorySearches?.crossSell
        nearbySearch.value =
            if (updatedSearch != null && isValidSearch(updatedSearch) &&
                isNearbySearchCriteria(updatedSearch) &&
                updatedSearch.allResults.size >= NUMBER_OF_ITEMS_CAROUSEL &&
                appConfig.Feature_Nearby_Hotels_HFD()) {
                    updatedSearch
            } else {
                null
            }
    }

    // 101 is the data binding variable id
    override fun getBindingGenerator() = ListItem.BindingGenerator(R.layout.front_door_nearby_hotels_promo, 101)

    /**
     * When offline, the method shows the dialog and returns without tracking.
     */
    private fun openHotelDetails(view: View, hotelResult: StayResult, position: Int) {
        if (deviceIsOffline()) {
            showNoInternetDialogCommand.call()
            return
        }
        // Without a current nearby request nothing is posted, yet the click below is still
        // tracked.
        nearbySearch.value?.request?.let {
            // Starts from the nearby request's location, which must be non-null, and narrows it to
            // the tapped hotel's id and name.
            val searchParams = HotelSearchLocationParams.HotelSearchLocationParamsBuilder()
                .setFrom(it.location!!)
                .setHotelId(hotelResult.hotelId)
                .setSearchFormPrimary(hotelResult.name)
                .setSearchFormSecondary(null)
                .setDisplayName(hotelResult.name)
                .build()

            // Free-cancellation promotion is carried over from the nearby request, whereas the
            // find-more action takes it from the feature switch.
            UIStaysSearchRequest(
                dates = it.dates,
                location = searchParams,
                ptc = HotelsPTCData(ROOMS_COUNT, ADULTS_COUNT, CHILDREN_COUNT, emptyList()),
                requestPrivateLockedBookingOption = appConfig.Feature_Reveal_Secret_Deals(),
                promoteFreeCancellation = it.promoteFreeCancellation
            ).let { searchRequest ->
                navigateToHotelDetailsLiveEvent.postValue(searchRequest)
            }
            SuggestedHotelsTracker.logHotelTap()
        }
        // Records the tapped card's index alongside its hotel id.
        tracker.trackNearbyHotelClickAction(position, hotelResult.hotelId)
    }

    /**
     * Returns one decoration whose gap comes from the carousel gap dimension.
     */
    fun decorations(): List<EdgeGapItemDecoration> {
        val gap = context.resources.getDimensionPixelSize(R.dimen.cheddar_carousel_item_gap)
        return listOf(EdgeGapItemDecoration(gap))
    }

    /**
     * Reuses the nearby search's dates and location with the fixed party. It starts the search
     * before emitting the event and does nothing when there is no nearby request.
     */
    fun onFindMoreHotelsPressed() {
        if (deviceIsOffline()) {
            showNoInternetDialogCommand.call()
            return
        }
        val nearbySearchUpdate = nearbySearch.value
        val request = nearbySearchUpdate?.request
        val uiStaysSearchRequest = if (nearbySearchUpdate != null && request != null) {
            UIStaysSearchRequest(
                dates = request.dates,
                location = request.location,
                ptc = HotelsPTCData(ROOMS_COUNT, ADULTS_COUNT, CHILDREN_COUNT, emptyList()),
                requestPrivateLockedBookingOption = appConfig.Feature_Reveal_Secret_Deals(),
                promoteFreeCancellation = appConfig.Feature_Hfd_Free_Cancellation(),
            )
        } else {
            null
        }
        uiStaysSearchRequest?.let {
            hotelSearchController.startSearch(it)
            findMoreHotelsLiveEvent.postValue(it)
        }
    }

    /**
     * Resolved from the current style, unlike listSnapHelper, which is the instance the scroll
     * listener queries.
     */
    fun snapHelper(): SnapHelper {
        return StyleResolver.getCarouselSnapHelper(context)
    }

    /**
     * Tags the request with the CROSS_SELL target. This class learns of the results only through
     * the mediator observed in init.
     */
    fun startSearch(
        location: HotelSearchLocationParams,
        dates: HotelSearchRequestDates,
        isCurrentLocation: Boolean
    ) {
        if (appConfig.Feature_Nearby_Hotels_HFD()) {
            val uiStaysSearchRequest = UIStaysSearchRequest(
                dates = dates,
                location = location,
                ptc = HotelsPTCData(ROOMS_COUNT, ADULTS_COUNT, CHILDREN_COUNT, emptyList()),
                requestPrivateLockedBookingOption = appConfig.Feature_Reveal_Secret_Deals(),
                promoteFreeCancellation = appConfig.Feature_Hfd_Free_Cancellation(),
                target = HotelResultSource.CROSS_SELL,
            )
            hotelSearchController.startSearch(uiStaysSearchRequest)
            // Posted asynchronously, so the title picks up the flag on a later main-thread pass.
            currentLocation.postValue(isCurrentLocation)
        } else {
            // With the feature off, clearing the value hides the section directly; as a setValue,
            // this must run on the main thread.
            nearbySearch.value = null
        }
    }
}
