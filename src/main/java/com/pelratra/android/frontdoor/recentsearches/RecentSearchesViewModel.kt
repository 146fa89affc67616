/*
 * Backs the front-door recent-searches section. update() loads search history from the repository
 * off the main thread, turns each entry into a RecentSearchItem wired to the shared click
 * listener, and stores the list in items. The currentVerticalItems mediator combines items with
 * the selected vertical whenever either one changes, and both visibility flags follow whether that
 * filtered list is empty. A click sends tracking events, builds a search request of the matching
 * type and posts it as a command for the screen to observe. onVerticalSelected must have set a
 * vertical before any item is clicked.
 */
package com.pelratra.android.frontdoor.recentsearches

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.account.history.model.AccountHistoryCarSearch
import com.pelratra.android.account.history.model.AccountHistoryFlightSearch
import com.pelratra.android.account.history.model.AccountHistoryHotelSearch
import com.pelratra.android.account.history.model.AccountHistorySearchBase
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.decoration.SpacingDecoration
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.login.LoginController
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.frontdoor.FrontDoorTracker
import com.pelratra.android.frontdoor.Vertical
import com.pelratra.android.frontdoor.cheddar.RecentSearchItem
import com.pelratra.android.frontdoor.cheddar.toRecentSearchItem
import com.pelratra.android.frontdoor.components.GridItemDecoration
import com.pelratra.android.frontdoor.recentsearch.RecentSearchTracker
import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.streamingsearch.model.car.StreamingCarSearchRequest
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import com.pelratra.android.swoodoo.R
import app.rx.SchedulersProvider
import io.reactivex.rxjava3.disposables.Disposable

class RecentSearchesViewModel(
    application: Application,
    private val repository: SearchHistoryRepository,
    private val schedulers: SchedulersProvider,
    private val recentSearchesTracker: RecentSearchTracker,
    private val loginController: LoginController,
    private val vestigoCheddarFrontDoorTracker: FrontDoorTracker
) : BaseViewModel(application), ListItem {

    /**
     * Passed to every RecentSearchItem built in update(), so clicks on all three search types come
     * through this one lambda.
     */
    private val itemClickListener: (AccountHistorySearchBase, Int) -> Unit = { accountHistorySearchBase, position ->
        logInCaseOfDivergence(accountHistorySearchBase, currentVertical.value!!)
        currentVertical.value?.let {
            vestigoCheddarFrontDoorTracker.trackRecentSearchClickAction(it.trackingName, position, accountHistorySearchBase.searchId)
        }

        when (accountHistorySearchBase) {
            is AccountHistoryFlightSearch -> {
                recentSearchesTracker.onRecentFlightSearchClicked()
                val flightSearchRequest = accountHistorySearchBase.buildFlightSearchRequest()
                // postValue lets this run from any thread; observers receive the request on the
                // main thread.
                recentFlightSearchItemClickedCommand.postValue(flightSearchRequest)
            }
            is AccountHistoryHotelSearch -> {
                recentSearchesTracker.onRecentHotelSearchClicked()
                val hotelSearchRequest = accountHistorySearchBase.buildHotelSearchRequest(null)
                recentHotelSearchItemClickedCommand.postValue(hotelSearchRequest)
            }
            is AccountHistoryCarSearch -> {
                recentSearchesTracker.onRecentCarSearchClicked()
                val hotelSearchRequest = accountHistorySearchBase.buildCarSearchRequest()
                recentCarSearchItemClickedCommand.postValue(hotelSearchRequest)
            }
        }
    }

    /**
     * Holds the full history from the last load across all verticals. It starts empty so the
     * mediator has a list before the first load finishes.
     */
    private val items = MutableLiveData<List<RecentSearchItem>>(listOf())
    private var searchHistoryDisposable: Disposable? = null
    /**
     * Stays null until onVerticalSelected runs, and while it is null only items whose vertical is
     * also null pass the filter.
     */
    private val currentVertical = MutableLiveData<Vertical?>(null)

    /**
     * Recomputed when either source changes, so both a new history load and a tab switch refresh
     * the shown list.
     */
    val currentVerticalItems: MediatorLiveData<List<ListItem>> =
        MediatorLiveData<List<ListItem>>().apply {
            addSource(items) { updateCurrentVerticalItems(it, currentVertical.value) }
            addSource(currentVertical) { updateCurrentVerticalItems(items.value, it) }
        }

    val listDecorations = MutableLiveData(setupListDecorations())
    val recentFlightSearchItemClickedCommand = SingleLiveEvent<StreamingFlightSearchRequest>()
    val recentHotelSearchItemClickedCommand = SingleLiveEvent<HotelSearchRequest>()
    val recentCarSearchItemClickedCommand = SingleLiveEvent<StreamingCarSearchRequest>()
    val recentSearchSeeAllCommand = SingleLiveEvent<Unit>()

    /**
     * False while the filtered list is empty, for example after a failed load or when the selected
     * vertical has no recent searches.
     */
    val viewModelVisibility: LiveData<Boolean> = currentVerticalItems.map { !it.isNullOrEmpty() }
    /**
     * Mirrors viewModelVisibility exactly, so the See all link shows and hides with the section.
     */
    val seeAllVisibility: LiveData<Boolean> = viewModelVisibility.map { it }

    override fun getBindingGenerator(): ListItem.BindingGenerator =
        ListItem.BindingGenerator(R.layout.front_door_recent_searches, 101)

    fun onSeeAllClicked() {
        recentSearchSeeAllCommand.call()
    }

    fun onVerticalSelected(vertical: Vertical) {
        // postValue is asynchronous, so currentVertical.value keeps the old vertical until the
        // main thread handles the post.
        currentVertical.postValue(vertical)
    }

    fun layoutManager(): GridLayoutManager {
        return GridLayoutManager(context, context.resources.getInteger(R.integer.cheddar_recent_searches_column_count))
    }

    fun gridDecoration(): List<GridItemDecoration> {
        return listOf(
            GridItemDecoration(
                verticalGap = 0,
                horizontalGap = context.resources.getDimensionPixelSize(R.dimen.cheddar_carousel_item_gap),
                columnCount = context.resources.getInteger(R.integer.cheddar_recent_searches_column_count),
            ),
        )
    }

    fun update() {
        // While offline nothing is requested, so the items already shown stay in place.
        if (isDeviceOnline) {
            // Cancelling the earlier request stops a slow older response from overwriting a newer
            // one.
            searchHistoryDisposable?.dispose()
            // Each history entry gets its index in the full list, before any per-vertical
            // filtering.
            searchHistoryDisposable = repository.getSearchHistory(AGE_LIMIT_FOR_SEARCHES).map { searchHistories ->
                searchHistories.mapIndexed { index, search ->
                    search.toRecentSearchItem(context, itemClickListener, index)
                }
            }.subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .subscribe({
                    items.value = it
                }, {
                    // On failure the error is reported and the list is cleared, which hides the
                    // section through viewModelVisibility.
                    CrashReporter.crashlytics(it)
                    items.value = emptyList()
                })
        }
    }

    override fun onCleared() {
        // Stops a pending load so its callback cannot write to items after the ViewModel is
        // cleared.
        searchHistoryDisposable?.dispose()
        super.onCleared()
    }

    /**
     * Reports when the clicked item's type differs from the selected tab and passes the tab's
     * tracking name. Matching types and other subclasses report nothing.
     */
    private fun logInCaseOfDivergence(item: AccountHistorySearchBase, selectedVertical: Vertical) {
        when {
            item is AccountHistoryFlightSearch && selectedVertical != Vertical.FLIGHTS -> {
                recentSearchesTracker.onRecentFlightSearchInteractionDivergence(selectedVertical.trackingName)
            }
            item is AccountHistoryHotelSearch && selectedVertical != Vertical.HOTELS -> {
                recentSearchesTracker.onRecentHotelSearchInteractionDivergence(selectedVertical.trackingName)
            }
            item is AccountHistoryCarSearch && selectedVertical != Vertical.CARS -> {
                recentSearchesTracker.onRecentCarSearchInteractionDivergence(selectedVertical.trackingName)
            }
        }
    }

    /**
     * Runs during construction through the listDecorations initializer, so it may only rely on the
     * context and its resources.
     */
    private fun setupListDecorations(): List<RecyclerView.ItemDecoration> {
        return mutableListOf<RecyclerView.ItemDecoration>().also {
            it.add(
                SpacingDecoration(
                    paddingLeft = listItemPadding,
                    paddingBottom = context.resources.getDimensionPixelSize(R.dimen.gap_base),
                ),
            )
        }
    }

    /**
     * Example: history [flight, hotel, flight, flight] with FLIGHTS selected filters to three
     * flights, and take keeps the first two. A null items list gives an empty list.
     */
    private fun updateCurrentVerticalItems(items: List<RecentSearchItem>?, currentVertical: Vertical?) {
        currentVerticalItems.value = items
            ?.filter { it.vertical == currentVertical }
            ?.take(numResults)
            .orEmpty()
    }

    private val listItemPadding: Int
        get() = context.resources.getDimensionPixelSize(R.dimen.gap_zero)

    /**
     * Both constants are 2, so either resource value shows at most two searches.
     */
    private val numResults: Int
        get() = if (context.resources.getBoolean(R.bool.portrait_only)) NUM_RESULTS_PHONE else NUM_RESULTS_TABLET

    companion object {
        private const val AGE_LIMIT_FOR_SEARCHES = 30
        private const val NUM_RESULTS_PHONE = 2
        private const val NUM_RESULTS_TABLET = 2
    }
}
