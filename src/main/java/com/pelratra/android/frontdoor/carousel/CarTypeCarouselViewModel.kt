/*
 * Drives the car-type carousel. It starts a car-type search through
 * StreamingCarSearchBackgroundJob, then turns that job's shared live state into list items, a
 * title, a date text and a section visibility. Data flows from carSearchLiveState to pollResponse,
 * then searchByCarType, items and sectionVisibility, each link a MediatorLiveData source. As the
 * LiveData library works, the chain only runs while something downstream is observed. Items are
 * built on the computation scheduler and published on main. startSearch must run first to store
 * request, which later currency changes rerun.
 */
package com.pelratra.android.frontdoor.carousel

import android.app.Application
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.rx.SchedulersProvider
import com.pelratra.android.appbase.DateRangeFormatter
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.appbase.ui.binding.BoundItem
import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.frontdoor.FrontDoorTracker
import com.pelratra.android.frontdoor.SearchByCarTypeRequest
import com.pelratra.android.frontdoor.components.EdgeGapItemDecoration
import com.pelratra.android.preferences.server.CurrencyCodePreference
import com.pelratra.android.serverproperties.CarClassType
import com.pelratra.android.streamingsearch.model.car.CarDateTimesData
import com.pelratra.android.streamingsearch.model.car.CarPollResponse
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import com.pelratra.android.streamingsearch.model.car.CarTypeInfo
import com.pelratra.android.streamingsearch.model.car.CarTypeSearchResults
import com.pelratra.android.streamingsearch.service.car.CarSearchState
import com.pelratra.android.streamingsearch.service.car.StreamingCarSearchBackgroundJob
import com.pelratra.android.swoodoo.R
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

class CarTypeCarouselViewModel(
    private val application: Application,
    internal val tracker: FrontDoorTracker,
    private val schedulersProvider: SchedulersProvider,
    private val serversRepository: ServersRepository
) : BoundItem {

    /**
     * Resolved from Koin when the view model is constructed; each value it delivers to
     * pollResponse's source observer calls triggerNewSearch.
     */
    private val currencyLiveData: CurrencyCodePreference =
        org.koin.java.KoinJavaComponent.get<CurrencyCodePreference>(CurrencyCodePreference::class.java)

    /**
     * Shared state of the background car-type search; startSearch compares its carTypeRequest with
     * the new request to decide whether to search again.
     */
    private val carSearchLiveState: LiveData<CarSearchState?> = StreamingCarSearchBackgroundJob.getCarTypeLiveState()
    private var request: SearchByCarTypeRequest? = null
    private var itemsDisposable: Disposable? = null
    /**
     * Holds only responses that pass isValidSearch; a missing or invalid one sets it to null,
     * which empties the items downstream and hides the section.
     */
    private var pollResponse = MediatorLiveData<CarPollResponse>().apply {
        addSource(currencyLiveData) { triggerNewSearch() }
        addSource(carSearchLiveState) { onSearchStateUpdated(it) }
    }
    /**
     * Set by triggerNewSearch and cleared by performSearchIfNeeded before request is checked, so a
     * trigger arriving while request is still null is dropped.
     */
    private var shouldStartSearch = false
    private val searchByCarType: MediatorLiveData<CarTypeSearchResults?> = MediatorLiveData<CarTypeSearchResults?>().apply {
        addSource(pollResponse) { onSearchByCarTypeUpdated(it) }
    }

    /**
     * hasInfo needs this non-null, and a mapped LiveData only updates while observed, so the
     * section can become visible only while this title is observed.
     */
    val carouselTitle: LiveData<String?> = searchByCarType.map { searchByCarType.value?.carouselTitle }
    val datesRequested: MutableLiveData<CarDateTimesData> = MutableLiveData<CarDateTimesData>()

    val dateTimeText: LiveData<String> = datesRequested.map { getDateTimeText(it) }

    /**
     * Formats pickup and dropoff local date-times into one range string with DateRangeFormatter.
     */
    private fun getDateTimeText(dates: CarDateTimesData): String {
        val pickup = dates.pickupLocalDateTime
        val dropoff = dates.dropoffLocalDateTime
        val dateFormatter = DateRangeFormatter(application, pickup, dropoff)
        return dateFormatter.formatDatesAndTimes()
    }

    private val currentVisibility = MutableLiveData(View.VISIBLE)
    /**
     * Every searchByCarType value, null included, regenerates the list; the value is written later
     * by generateItems' subscriber, not by this lambda.
     */
    val items: LiveData<List<ListItem>> = MediatorLiveData<List<ListItem>>().apply {
        addSource(searchByCarType) { results: CarTypeSearchResults? -> generateItems(results) }
    }
    /**
     * Typed as MutableLiveData so startSearch can set VISIBLE directly; otherwise getVisibility
     * writes it each time items changes.
     */
    val sectionVisibility: MutableLiveData<Int> = MediatorLiveData<Int>().apply {
        addSource(items) { items -> getVisibility(items.isNullOrEmpty()) }
    }

    /**
     * Starts empty; onBound replaces it with one EdgeGapItemDecoration.
     */
    val decorations: LiveData<List<RecyclerView.ItemDecoration>> = MutableLiveData<List<RecyclerView.ItemDecoration>>(listOf())

    /**
     * Tracks position -1, apart from item positions that start at 1, and sends every server car
     * class type, not only those shown.
     */
    val seeAllOnClickListener = View.OnClickListener { view ->
        val list = getAllCarTypes()
        tracker.trackByCarTypeClickAction(-1, list.toString())
        seeAllClickEvent.value = Pair(view, list)
    }

    val seeAllClickEvent = SingleLiveEvent<Pair<View, List<CarClassType>>>()

    val itemClickEvent = SingleLiveEvent<Pair<View, List<CarClassType>>>()

    val scrollListener = object: RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // The result is -1 when no item is fully visible and 0 at the start, so only a scroll
            // past the first item is tracked, once per onScrolled call while that holds.
            val firstVisibleItem =
                (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
            if (firstVisibleItem > 0) {
                tracker.trackByCarTypeScrollAction()
            }
        }
    }

    private fun generateItems(results: CarTypeSearchResults?) {
        // Disposing the previous job keeps a slower earlier run from overwriting a newer list.
        itemsDisposable?.dispose()
        // Runs on the computation scheduler and delivers on main, where it writes items through a
        // MutableLiveData cast that holds because items is a MediatorLiveData; errors are only
        // logged.
        itemsDisposable = Single.fromSupplier {
            val infos = results?.carTypeResults
            if (infos.isNullOrEmpty()) {
                emptyList<CarTypeCarouselItem>()
            } else {
                val allCarTypes = getAllCarTypes()
                val items = infos.filter {
                    // A null estimatedResultCount counts as 0, so counts 5, null, 0 and 3 keep
                    // only the first and last before toViewModel drops unmatched types.
                    val resultCount = it.estimatedResultCount ?: 0
                    resultCount > 0
                }.mapNotNull { info ->
                    toViewModel(info, allCarTypes)
                }
                // Positions start at 1 and follow the surviving items, so two kept items get 1 and
                // 2; the click handler reports this value.
                items.forEachIndexed { index, item ->
                    item.position = index + 1
                }
                items
            }
        }.subscribeOn(schedulersProvider.computation())
            .observeOn(schedulersProvider.main())
            .subscribe(
                {
                    (items as MutableLiveData<List<ListItem>>).value = it
                },
                RxUtils.rx3LogExceptions()
            )
    }

    /**
     * Car class types of the selected server; empty when its static properties or type list is
     * null.
     */
    private fun getAllCarTypes(): List<CarClassType> {
        val allCarTypes = serversRepository.selectedServer
            .staticProperties
            ?.carClassTypes ?: emptyList<CarClassType>()
        return allCarTypes
    }

    /**
     * Writes sectionVisibility instead of returning: VISIBLE only when the list is non-empty and
     * hasInfo also holds, otherwise GONE.
     */
    private fun getVisibility(isListEmpty: Boolean) {
        var visibility = View.GONE
        if (!isListEmpty && hasInfo()) {
            currentVisibility.value = View.VISIBLE
            visibility = View.VISIBLE
        }
        sectionVisibility.value = visibility
    }

    private fun hasInfo() = carouselTitle.value != null && !items.value.isNullOrEmpty()

    /**
     * True once any of first phase complete, search complete or successful is set; responses with
     * all three false are ignored.
     */
    private fun isValidSearch(carPollResponse: CarPollResponse): Boolean {
        val shouldShowSearch = carPollResponse.isFirstPhaseComplete
                || carPollResponse.isSearchComplete
                || carPollResponse.isSuccessful
        return shouldShowSearch
    }

    private fun onSearchByCarTypeUpdated(carPollResponse: CarPollResponse?) {
        // The same check is applied again to pollResponse values; null passes on when the response
        // is null, invalid or has no vehicleTypeSearchResults.
        val results = carPollResponse
                ?.takeIf {  isValidSearch(it)}
                ?.vehicleTypeSearchResults
        searchByCarType.value = results
    }

    private fun onSearchStateUpdated(carSearchState: CarSearchState?) {
        val update = carSearchState
                ?.pollResponse
                ?.takeIf { isValidSearch(it) }
        pollResponse.value = update
    }

    /**
     * Reached only from the currency trigger: it sets currentVisibility to GONE and restarts the
     * stored request.
     */
    private fun performSearchIfNeeded() {
        if (shouldStartSearch) {
            shouldStartSearch = false
            request?.let {
                currentVisibility.value = View.GONE
                StreamingCarSearchBackgroundJob.startCarTypeSearch(it)
            }
        }
    }

    private fun toViewModel(info: CarTypeInfo, allCarTypes: List<CarClassType>): CarTypeCarouselItem? {
        // Returns null when no server type has the same filterKey and a non-blank imagePath, which
        // is why imagePath below is non-null.
        val type = allCarTypes.find { it.filterKey == info.filterKey && !it.imagePath.isNullOrBlank() } ?: return null
        val price =
            application.getString(R.string.SEARCH_BY_CAR_TYPE_CAROUSEL_ITEM_PRICE, info.displayMinTotalPrice)
        return CarTypeCarouselItem(
            carType = type.title.orEmpty(),
            resultsCount = application.getString(
                R.string.CAR_BY_TYPE_RESULTS,
                info.estimatedResultCount ?: 0
            ),
            price = price,
            imagePath = type.imagePath!!,
            onClick = CarTypeItemClickHandler(type, this, info)
        )
    }

    private fun triggerNewSearch() {
        shouldStartSearch = true
        performSearchIfNeeded()
    }

    // 49 is the data binding variable id of the promo layout
    override fun getBindingGenerator() = ListItem.BindingGenerator(R.layout.front_door_by_car_type_promo, 49)

    override fun onBound(itemView: View?, itemPosition: Int) {
        // Does nothing when itemView is null; otherwise reads the gap dimension and republishes
        // the decorations list on every bind.
        val context = itemView?.context ?: return
        val spacing = context.resources.getDimensionPixelSize(R.dimen.cheddar_carousel_item_gap)
        (decorations as MutableLiveData<List<RecyclerView.ItemDecoration>>).value = listOf(EdgeGapItemDecoration(spacing))
    }

    fun startSearch(
        pickupLocation: CarSearchLocationParams,
        dropoffLocation: CarSearchLocationParams,
        dates: CarDateTimesData
    ) {
        request = SearchByCarTypeRequest.Builder(dates, pickupLocation, dropoffLocation).build()
        datesRequested.value = dates
        // Skips searching only when a title and items exist and the job's current request equals
        // the new one; otherwise it hides via currentVisibility and results arrive through
        // carSearchLiveState.
        if (hasInfo() && carSearchLiveState.value?.carTypeRequest?.equals(request) == true) {
            sectionVisibility.value = View.VISIBLE
        } else {
            currentVisibility.value = View.GONE
            StreamingCarSearchBackgroundJob.startCarTypeSearch(request!!)
        }
    }
}
