/*
 * Builds a front-door carousel of stay property types from a cross-sell search. Each
 * CrossSellMediator emission is narrowed to its by-property-type search, which is kept only when
 * its status is requested or finished and it has two adults in one room. The kept state is then
 * mapped off the main thread into carousel items, which are published through items. Section
 * visibility follows whether that list is empty. startSearch issues the matching request, and item
 * clicks and scrolls are reported to FrontDoorTracker, with clicks also emitted through
 * itemClickEvent.
 */
package com.pelratra.android.frontdoor.carousel

import android.app.Application
import android.view.View
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.rx.SchedulersProvider
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.appbase.ui.binding.BoundItem
import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.frontdoor.FrontDoorTracker
import com.pelratra.android.frontdoor.UIStaysSearchRequest
import com.pelratra.android.frontdoor.components.EdgeGapItemDecoration
import com.pelratra.android.hotels.search.CrossSellMediator
import com.pelratra.android.hotels.search.CrossSellState
import com.pelratra.android.hotels.search.controller.HotelSearchController
import com.pelratra.android.preferences.currency.PriceFormatter
import com.pelratra.android.search.hotels.model.HotelResultSource
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams
import com.pelratra.android.search.hotels.model.HotelSearchRequestDates
import com.pelratra.android.search.hotels.model.HotelSearchState
import com.pelratra.android.search.hotels.model.HotelsPTCData
import com.pelratra.android.search.hotels.model.SearchStatus
import com.pelratra.android.search.hotels.model.StayPropertyTypeInfo
import com.pelratra.android.serverproperties.StaysPropertyType
import com.pelratra.android.swoodoo.R
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

class StaysByPropertyTypePromo(
    search: CrossSellMediator,
    private val application: Application,
    private val hotelSearchController: HotelSearchController,
    private val tracker: FrontDoorTracker,
    private val schedulersProvider: SchedulersProvider,
    private val priceFormatter: PriceFormatter,
    private val serversRepository: ServersRepository
) : BoundItem {
    /**
     * Holds the by-property-type search only when it passes isValidSearch and
     * isNearbySearchCriteria, and holds null otherwise; generateItems turns null into an empty
     * list.
     */
    private val searchByPropertyType = MediatorLiveData<HotelSearchState?>()

    private val itemsSource = MediatorLiveData<List<ListItem>>()
    /**
     * Handle to the latest item-building job, kept so the next emission can cancel it before a
     * slower, older result overwrites newer items.
     */
    private var itemsDisposable: Disposable? = null
    val items: LiveData<List<ListItem>> = itemsSource
    /**
     * An empty list gives GONE and any item gives VISIBLE, so the section stays hidden until at
     * least one property type maps to an item.
     */
    val sectionVisibility: LiveData<Int> = items.map { ItemsVisibilityMapper.apply(it) }
    override fun getBindingGenerator(): ListItem.BindingGenerator = ListItem.BindingGenerator(R.layout.front_door_stays_by_property_type_promo, 49)

    /**
     * Starts empty and is filled in onBound, the first point where a Context is available for the
     * dimension lookup.
     */
    val decorations: LiveData<List<RecyclerView.ItemDecoration>> = MutableLiveData(emptyList<RecyclerView.ItemDecoration>())

    /**
     * Set by each item's onClick built in toViewModel, carrying the clicked view and the matched
     * property type.
     */
    val itemClickEvent = SingleLiveEvent<Pair<View, StaysPropertyType?>>()

    override fun onBound(itemView: View?, itemPosition: Int) {
        // With no bound view there is no Context, so the decorations stay unchanged.
        val context = itemView?.context ?: return
        (decorations as MutableLiveData).value = listOf(
            EdgeGapItemDecoration(
                context.resources.getDimensionPixelSize(R.dimen.cheddar_carousel_item_gap)
            )
        )
    }

    /**
     * Uses the same room and adult constants that isNearbySearchCriteria checks, so this request's
     * state can pass the filter in onSearchByPropertyTypeUpdated; nothing is returned here, and
     * the state reaches this class only through the mediator source wired in init.
     */
    fun startSearch(location: HotelSearchLocationParams, dates: HotelSearchRequestDates) {
        val ptcData = HotelsPTCData(ROOM_COUNT, ADULT_COUNT, CHILD_COUNT, CHILD_AGES)
        val request = UIStaysSearchRequest(
            dates,
            location,
            ptcData,
            null,
            target = HotelResultSource.CAROUSEL_BY_PROPERTY_TYPE
        )
        hotelSearchController.startSearch(request)
    }

    private fun generateItems(hotelSearchData: HotelSearchState?) {
        // Cancels any unfinished build so that only the state from the newest emission reaches
        // itemsSource.
        itemsDisposable?.dispose()
        itemsDisposable = Single.fromSupplier({
            val propertyTypes = hotelSearchData?.propertyTypeInfos
            // A null state or a state with no property type infos yields an empty list, which
            // hides the section.
            if (hotelSearchData == null || propertyTypes.isNullOrEmpty()) {
                emptyList()
            } else {
                val usersCurrencyCode = hotelSearchData.currencyCode ?: ""
                // Known property types come from the selected server's static properties; when
                // these are absent, no info can match and the result is empty.
                val allPropertyTypes =
                    serversRepository.selectedServer.staticProperties?.staysPropertyTypes
                        ?: emptyList()
                // Infos with no catalog entry that has an image are dropped before positions are
                // assigned, so positions are 1-based and contiguous: with three infos where the
                // middle one fails to match, the items get positions 1 and 2.
                propertyTypes.mapNotNull {
                    toViewModel(
                        it,
                        allPropertyTypes,
                        usersCurrencyCode
                    )
                }.mapIndexed { index, item ->
                    item.position = index + 1
                    item
                }
            }
        }).subscribeOn(schedulersProvider.computation()).observeOn(schedulersProvider.main()).subscribe({
            itemsSource.value = it
        }, RxUtils.rx3LogExceptions())
    }

    private fun isNearbySearchCriteria(hotelSearchData: HotelSearchState): Boolean {
        // Only the adult and room counts are compared, and child count is not checked; a missing
        // request or PTC counts as a mismatch.
        val ptcData = hotelSearchData.request?.ptc
        return ptcData != null && (ptcData.adultCount == ADULT_COUNT && ptcData.roomCount == ROOM_COUNT)
    }

    private fun isValidSearch(hotelSearchData: HotelSearchState): Boolean {
        // Any other status makes takeIf return null, which clears the carousel.
        return hotelSearchData.status == SearchStatus.SEARCH_REQUESTED ||
                hotelSearchData.status == SearchStatus.SEARCH_FIRST_PHASE_FINISHED ||
                hotelSearchData.status == SearchStatus.SEARCH_FINISHED
    }

    private fun onSearchByPropertyTypeUpdated(accessorySearches: CrossSellState?) =
        searchByPropertyType.setValue(
            accessorySearches?.byPropertyType?.takeIf {
                // Both checks must hold; for example, a finished search for three adults is
                // treated as no search.
                isValidSearch(it) && isNearbySearchCriteria(
                    it
                )
            }
        )

    /**
     * Generate a [PropertyTypeCarouselItem] based on a [StayPropertyTypeInfo]
     * and a list of all the available [StaysPropertyType]. If the [StayPropertyTypeInfo] contains the same
     * filter key as one of the items in [allPropertyTypes], and that item has a non-blank image path, then the subset
     * of information from the found [StaysPropertyType] is combined with the price information from the
     * [StayPropertyTypeInfo] to generate a [PropertyTypeCarouselItem].
     */
    private fun toViewModel(
        info: StayPropertyTypeInfo,
        allPropertyTypes: List<StaysPropertyType>,
        currencyCode: String
    ): PropertyTypeCarouselItem? {
        return allPropertyTypes
            .firstOrNull { it.filterKey == info.propertyType && !it.imagePath.isNullOrBlank() }
            ?.let { staysPropertyType ->
                PropertyTypeCarouselItem(
                    propertyType = staysPropertyType.title.orEmpty(),
                    price = application.getString(
                        R.string.STAYS_BY_PROPERTY_TYPE_CAROUSEL_ITEM_PRICE,
                        priceFormatter.formatPriceRounded(
                            info.cheapestPrice!!,
                            currencyCode
                        )
                    ),
                    imagePath = staysPropertyType.imagePath!!,
                    onClick = { view, position ->
                        tracker.trackStaysByPropertyTypeClickAction(
                            position,
                            staysPropertyType.filterKey
                        )
                        itemClickEvent.value = view to staysPropertyType
                    }
                )
            }
    }

    val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Casts to LinearLayoutManager, so this listener fits only lists using that layout.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()
            // Fires on every scroll callback while the first completely visible position is past
            // index 0, so a single gesture can report several times; NO_POSITION (-1) does not
            // fire.
            if (firstVisibleItem > 0) {
                tracker.trackStaysByPropertyTypeScrollAction()
            }
        }
    }

    init {
        // Wiring order forms the chain mediator → searchByPropertyType → itemsSource, so every
        // accepted or rejected state triggers a rebuild of the items.
        searchByPropertyType.addSource(search) { accessorySearches: CrossSellState? ->
            onSearchByPropertyTypeUpdated(
                accessorySearches
            )
        }
        itemsSource.addSource(searchByPropertyType) { generateItems(it) }
    }

    private object ItemsVisibilityMapper : Function<List<ListItem>, Int> {
        override fun apply(items: List<ListItem>?) = if (items.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    companion object {
        /**
         * Shared by startSearch and isNearbySearchCriteria; changing one count changes both the
         * request sent and the filter applied.
         */
        private const val ADULT_COUNT = 2
        private const val CHILD_COUNT = 0
        private const val ROOM_COUNT = 1
        private val CHILD_AGES = emptyList<String>()
    }
}
