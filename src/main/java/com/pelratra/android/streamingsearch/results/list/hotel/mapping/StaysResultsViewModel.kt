/*
 * Turns the stream of hotel search states from the injected search LiveData into list rows,
 * visibility flags, swipe-to-refresh state, empty-state texts and item decorations for a stays
 * results list. The init block derives each output from the search state or from the derived
 * listVisible flag, so the flag updates first and the others follow it. Mapping a state to rows
 * runs on the computation scheduler and posts back on the main scheduler. Only the newest mapping
 * subscription is kept; older ones are removed from the shared CompositeDisposable, which
 * onCleared disposes. Click handlers reach the hosting activity by casting the clicked view's
 * context.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.mapping

import android.app.Application
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.appbase.ui.binding.ItemAdapter
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.appbase.ui.component.EmptyExplanation
import com.pelratra.android.appbase.ui.component.ExplanationContent
import com.pelratra.android.core.decoration.DividerItemDecoration2
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.core.vestigo.model.payload.VestigoStayResultDetailsTapSource
import com.pelratra.android.hotels.search.HotelSearchLiveData
import com.pelratra.android.hotels.search.controller.HotelSearchController
import com.pelratra.android.search.hotels.model.HotelSearchState
import com.pelratra.android.search.hotels.model.SearchStatus
import com.pelratra.android.search.hotels.model.StayResult
import com.pelratra.android.streamingsearch.results.list.hotel.HotelSearchResultsActivity
import com.pelratra.android.streamingsearch.results.list.hotel.SaveStateProvider
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.HotelSortBarViewModel
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayResultItem
import com.pelratra.android.swoodoo.R
import com.pelratra.android.tracking.events.AdsTracker
import com.pelratra.android.tracking.events.FlightResultsTracker
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import org.koin.core.component.inject
import org.koin.java.KoinJavaComponent

/** View model for the stays results list. */
class StaysResultsViewModel(app: Application) : BaseViewModel(app) {

    /**
     * Adapter that remembers the RecyclerView it is attached to, so getFirstVisibleItem can read
     * that view's layout manager.
     */
    @Suppress("Unused")
    class StaysResultsAdapter : ItemAdapter<ListItem>() {

        /**
         * Non-null only between attach and detach; getFirstVisibleItem returns null while it is
         * null.
         */
        var recyclerView: RecyclerView? = null

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            this.recyclerView = recyclerView
        }

        override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
            super.onDetachedFromRecyclerView(recyclerView)
            // Dropping the reference means a detached view is neither held nor queried for
            // positions.
            this.recyclerView = null
        }
    }

    /**
     * Inner class, so it can reach the injected hotelSearchController of the enclosing view model.
     */
    private inner class StaysResultsRefreshListener : SwipeRefreshLayout.OnRefreshListener {

        /**
         * The refresh is tracked before it is requested; the states it produces reach the
         * refreshing LiveData through search.
         */
        override fun onRefresh() {
            AdsTracker.onPullToRefresh()
            hotelSearchController.refreshSearch()
        }
    }

    val search: HotelSearchLiveData by inject()
    val refreshing: LiveData<Boolean>

    private val hotelSearchController: HotelSearchController by inject()
    private val schedulersProvider: app.rx.SchedulersProvider by inject()
    private val compositeDisposable: CompositeDisposable by inject()
    private val mapper: StayResultsMapper by inject()
    private val appConfig: AppConfig by inject()
    /**
     * Subscription of the mapping in progress, kept so the next search state can cancel it before
     * starting its own.
     */
    private var mappingDisposable: Disposable? = null

    val adapter: StaysResultsAdapter = StaysResultsAdapter()

    /**
     * Single colour for the swipe-refresh spinner, resolved once from the application context.
     */
    val swipeRefreshColors: IntArray = intArrayOf(ContextCompat.getColor(app, R.color.brand_primary))
    val staysSortSelectionViewModel: HotelSortBarViewModel by inject()
    val items: LiveData<List<ListItem>>
    /**
     * Shared input for the list, empty-view, swipe and title outputs below.
     */
    private val listVisible: LiveData<Boolean>
    val swipeRefreshListener: SwipeRefreshLayout.OnRefreshListener
    val swipeEnabled: LiveData<Boolean>
    val listVisibility: LiveData<Int>
    val emptyViewVisibility: LiveData<Int>
    val emptyViewModel: LiveData<ExplanationContent?>
    val shimmerLoadingVisibility: LiveData<Int>
    val emptyViewTitleSubtitle: LiveData<Pair<String, String?>>
    private val phoenixItemDecoration: DividerItemDecoration2
    val listItemDecorations: LiveData<List<RecyclerView.ItemDecoration>>

    init {
        refreshing = MediatorLiveData<Boolean>().apply {
            addSource(search) { onSearchRefreshingUpdated(it) }
        }
        // The handlers later cast items and the other outputs to MutableLiveData; this works
        // because MediatorLiveData extends MutableLiveData.
        val mutableItemsLiveData = MediatorLiveData<List<ListItem>>().apply {
            addSource(search) { state -> onItemsUpdated(state) }
        }
        items = mutableItemsLiveData

        listVisible = search.map { onListVisibleUpdated(it) }

        swipeRefreshListener = StaysResultsRefreshListener()

        // Either source recomputes the value and reads the other one's current value. Before
        // listVisible has a value it is null, so swiping stays disabled.
        swipeEnabled = MediatorLiveData<Boolean>().apply {
            addSource(search) { onSwipeEnabledUpdated(it, listVisible.value) }
            addSource(listVisible) { onSwipeEnabledUpdated(search.value, it) }
        }

        listVisibility = listVisible.map { if (it) View.VISIBLE else View.GONE }
        emptyViewVisibility = listVisible.map { if (it) View.GONE else View.VISIBLE }
        // A clickable explanation exists only while the list is hidden; otherwise the value is
        // null.
        emptyViewModel = listVisible.map {
            if (!it) {
                EmptyExplanation(
                    title = getString(R.string.EMPTY_EXPLANATION_V2_SEARCH_TITLE),
                    subtitle = getString(R.string.EMPTY_EXPLANATION_V2_SEARCH_SUBTITLE),
                    action = getString(R.string.EMPTY_EXPLANATION_V2_SEARCH_BUTTON_TITLE) to View.OnClickListener { v -> onEmptyViewClicked(v) },
                )
            } else {
                null
            }
        }
        shimmerLoadingVisibility = search.map {
            // Shimmer shows only while isThereResultsWithPricesOrSearchComplete is false and the
            // shimmer feature flag is on.
            if (!it.isThereResultsWithPricesOrSearchComplete && appConfig.Feature_Shimmer_Loading_RP()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        emptyViewTitleSubtitle = MediatorLiveData<Pair<String, String?>>().apply {
            addSource(search) { onEmptyViewTitleSubtitleUpdated(it, listVisible.value) }
            addSource(listVisible) { onEmptyViewTitleSubtitleUpdated(search.value, it) }
        }
        phoenixItemDecoration = DividerItemDecoration2(app)
        // Starts with the divider alone; onItemsUpdated may add a title decoration.
        listItemDecorations = MutableLiveData(listOf(phoenixItemDecoration))
    }

    /**
     * The location's hotelId wins, with pinnedResultId as the fallback. The result is null when
     * the state or its request is null.
     */
    private fun HotelSearchState?.getSearchedHotelId(): String? {
        return this?.request?.let { request ->
            request.location?.hotelId ?: request.pinnedResultId
        }
    }

    /**
     * Picks texts only for a non-null state with a hidden list. If filters hide every result, it
     * shows an "all filtered" title with a "show all" hint. Otherwise it shows a "no results"
     * title with a "change search" hint. The renaming flag switches to the stays wording. A
     * visible list, or a null state or visibility, gives ("", null).
     */
    private fun onEmptyViewTitleSubtitleUpdated(searchState: HotelSearchState?, listVisible: Boolean?) {
        (emptyViewTitleSubtitle as MutableLiveData).value = if (listVisible == false && searchState != null) {
            if (searchState.isFiltersHideAllResults) {
                Pair(
                    first = getString(
                        if (KoinJavaComponent.get<AppConfig>(AppConfig::class.java).Feature_Stay_Renaming()) R.string.KNOW_RESULTS_MESSAGE_ALL_STAYS_FILTERED
                        else R.string.KNOW_RESULTS_MESSAGE_ALL_FILTERED
                    ),
                    second = getString(
                        if (KoinJavaComponent.get<AppConfig>(AppConfig::class.java).Feature_Stay_Renaming()) R.string.KNOW_RESULTS_MESSAGE_SHOW_ALL_STAYS
                        else R.string.KNOW_RESULTS_MESSAGE_SHOW_ALL
                    )
                )
            } else {
                Pair(
                    first = getString(
                        if (KoinJavaComponent.get<AppConfig>(AppConfig::class.java).Feature_Stay_Renaming()) R.string.KNOW_RESULTS_MESSAGE_NO_STAYS
                        else R.string.KNOW_RESULTS_MESSAGE_NO_RESULTS
                    ),
                    second = getString(R.string.KNOW_RESULTS_MESSAGE_CHANGE_SEARCH)
                )
            }
        } else {
            Pair("", null)
        }
    }

    private fun onItemsUpdated(searchState: HotelSearchState?) {
        // CompositeDisposable.remove also disposes, so a slower earlier mapping cannot overwrite
        // rows built from a newer state.
        mappingDisposable?.let { compositeDisposable.remove(it) }
        mappingDisposable = null
        if (searchState != null) {
            // Reported each time a complete, empty state arrives.
            if (searchState.isSearchComplete && searchState.isAllResultsEmpty) {
                FlightResultsTracker.onNoResults()
            }
            // The click handlers go to the mapper as function references, so the built rows call
            // back into this view model.
            val disposable = Single.fromSupplier {
                mapper.map(searchState, ::onResultClick, ::onPriceAlertClick)
            }
                .subscribeOn(schedulersProvider.computation())
                .observeOn(schedulersProvider.main())
                .subscribe({
                    (items as MutableLiveData).value = it
                    (listItemDecorations as MutableLiveData).value =
                        if (KoinJavaComponent.get<AppConfig>(AppConfig::class.java).Feature_Highlight_Searched_Result()) {
                            // With the highlight flag on, a title decoration built from the sort
                            // and the searched hotel id is added after the divider.
                            listOf(phoenixItemDecoration, getOtherStaysTitleDecoration(searchState))
                        } else {
                            listOf(phoenixItemDecoration)
                        }
                }, {
                    (items as MutableLiveData).value = emptyList()
                    (listItemDecorations as MutableLiveData).value = listOf(phoenixItemDecoration)
                    // On a mapping failure the list is cleared, only the divider remains, and the
                    // error goes to the crash reporter.
                    CrashReporter.crashlytics(it)
                })
            compositeDisposable.add(disposable)
            mappingDisposable = disposable
        }
        // A null state clears the list right away, with no background work.
        if (searchState == null) {
            (items as MutableLiveData).value = emptyList()
            (listItemDecorations as MutableLiveData).value = listOf(phoenixItemDecoration)
        }
    }

    /** Returns the first stay result among the visible list rows, if any. */
    fun getFirstVisibleItem(): StayResult? {
        // Scans from the first completely visible position to the last visible one and returns the
        // result of the first StayResultItem. Example: first fully visible is 2 and last visible
        // is 6. If rows 2 and 3 are headers and row 4 is a stay, row 4's result is returned.
        val recyclerView = adapter.recyclerView
        val layoutManager = recyclerView?.layoutManager as LinearLayoutManager?
        if (layoutManager != null) {
            var firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            // NO_POSITION appears when nothing is laid out. The itemCount check guards against
            // positions that are stale after the adapter data shrank.
            if (firstCompletelyVisibleItemPosition != RecyclerView.NO_POSITION &&
                lastVisibleItemPosition != RecyclerView.NO_POSITION &&
                firstCompletelyVisibleItemPosition <= lastVisibleItemPosition &&
                lastVisibleItemPosition < adapter.itemCount
            ) {
                while (firstCompletelyVisibleItemPosition <= lastVisibleItemPosition && firstCompletelyVisibleItemPosition < adapter.itemCount) {
                    val item = adapter.getItem(firstCompletelyVisibleItemPosition)
                    if (item is StayResultItem) {
                        return item.result
                    }
                    firstCompletelyVisibleItemPosition += 1
                }
            }
        }
        return null
    }

    /**
     * The list shows once a safe poll response exists, unless the search finished with no results.
     * Example: a complete, empty search gives false, and the empty view appears instead.
     */
    private fun onListVisibleUpdated(searchState: HotelSearchState?): Boolean {
        return searchState != null && searchState.isSafePollResponseAvailable &&
                (!searchState.isSearchComplete || !searchState.isAllResultsEmpty)
    }

    /**
     * Null states leave the current value unchanged. A refresh update counts as refreshing until
     * its status reaches SEARCH_FINISHED.
     */
    private fun onSearchRefreshingUpdated(searchState: HotelSearchState?) {
        if (searchState != null) {
            (refreshing as MutableLiveData).value = searchState.isRefreshUpdate && searchState.status != SearchStatus.SEARCH_FINISHED
        }
    }

    /**
     * Swiping is allowed only after completion, with a safe poll response and a visible list.
     */
    private fun onSwipeEnabledUpdated(searchState: HotelSearchState?, listVisible: Boolean?) {
        (swipeEnabled as MutableLiveData).value = searchState != null && listVisible != null &&
                listVisible && searchState.isSearchComplete && searchState.isSafePollResponseAvailable
    }

    /**
     * Disposes every mapping subscription added to the injected composite.
     */
    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }

    /**
     * If filters hide all results, the click clears them. Otherwise it tracks the click and opens
     * the search form. Nothing happens without a search state or when the context is not a
     * HotelSearchResultsActivity.
     */
    fun onEmptyViewClicked(view: View) {
        search.value?.let { state ->
            if (state.isFiltersHideAllResults) {
                hotelSearchController.clearFilters()
            } else {
                ContextUtils.castContextTo(view.context, HotelSearchResultsActivity::class.java)?.let { activity ->
                    FlightResultsTracker.onChangeSearchClick()
                    activity.goToSearchForm()
                }
            }
        }
    }

    fun onResultClick(
        view: View,
        result: StayResult,
        rawItemPosition: Int,
        vestigoItemPosition: Int,
        vestigoTapSource: VestigoStayResultDetailsTapSource?
    ) {
        // When offline, only the no-internet dialog is shown.
        ContextUtils.castContextTo(view.context, HotelSearchResultsActivity::class.java)?.let { activity ->
            if (isDeviceOnline) {
                search.value?.let { state ->
                    val request = state.request!!
                    val starsProhibited = state.isStarsProhibited
                    val searchId = state.searchId!!
                    val trackingLabel = state.sort!!.trackingLabel
                    activity.onResultClicked(
                        request,
                        starsProhibited,
                        result,
                        searchId,
                        trackingLabel,
                        vestigoItemPosition,
                        vestigoTapSource
                    )
                    // Ad tracking runs after the activity has handled the click, with the same
                    // sort label and search id.
                    AdsTracker.onResultClick(result, rawItemPosition, trackingLabel, searchId)
                }
            } else {
                activity.showNoInternetDialog()
            }
        }
    }

    /**
     * Acts only when both save feature flags are on. It needs a non-null search state and
     * searchId, and a context that implements SaveStateProvider.
     */
    internal fun onPriceAlertClick(view: View, result: StayResult, itemPosition: Int?) {
        if (appConfig.Feature_Watchlist() && appConfig.Feature_SaveForLater_RP()) {
            val searchId = search.value?.searchId!!
            ContextUtils.castContextTo(view.context, SaveStateProvider::class.java)?.onSaveClicked(searchId, result, itemPosition)
        }
    }

    fun onStaySaveError(id: String) {
        // Looks up the row with the matching stayId in the current items on the computation
        // scheduler, then toggles its price-alert state back on the main scheduler. If no row
        // matches, the Maybe completes empty and nothing changes; errors are only logged.
        Maybe.fromSupplier { items.value?.firstOrNull { it is StayResultItem && it.stayId == id } }
            .subscribeOn(schedulersProvider.computation())
            .observeOn(schedulersProvider.main())
            .subscribe({
                (it as StayResultItem).togglePriceAlertCreated()
            }, RxUtils.rx3LogExceptions())
    }

    private fun getOtherStaysTitleDecoration(search: HotelSearchState?): SearchedHotelTitleDecoration {
        // The sort and the searched hotel id may both be null when the state is null.
        return SearchedHotelTitleDecoration(search?.sort, search.getSearchedHotelId())
    }

    fun setAdapterLifecycleOwner(lifecycleOwner: LifecycleOwner) {
        // Hands the owner to the adapter so its rows can observe LiveData.
        adapter.setLifecycleOwner(lifecycleOwner)
    }

}
