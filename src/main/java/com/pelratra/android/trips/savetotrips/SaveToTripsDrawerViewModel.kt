/*
 * Backs a drawer for saving items to trips. It holds trip header state, a merged list of rows and
 * one-shot UI events. Subclasses supply the vertical, build rows from trip details and rebuild
 * them when watchlist prices update. Rows flow from checkAndSetTripId or a price update into
 * savedItemsLiveData. From there, otherSearchLiveData trims them to the first row while collapsed,
 * and content appends them after the current-search rows. An empty result becomes a single
 * EmptySavedItem. The drawer state derived from content's last row drives the tracking calls and
 * the header divider.
 */
package com.pelratra.android.trips.savetotrips

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.recyclerview.widget.RecyclerView
import app.rx.SchedulersProvider
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.appbase.tracking.TripDrawerState
import com.pelratra.android.appbase.tracking.TripDrawerTracker
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.CacheResult
import com.pelratra.android.core.decoration.DividerItemDecoration2
import com.pelratra.android.core.decoration.SpacingDecoration
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.frontdoor.Vertical
import com.pelratra.android.preferences.currency.CurrencyRepository
import com.pelratra.android.preferences.currency.PriceFormatter
import com.pelratra.android.pricealerts.PriceAlertJobLiveData
import com.pelratra.android.swoodoo.BR
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.carcards.OtherSearchesGroup
import com.pelratra.android.trips.carcards.SavedItemGroup
import com.pelratra.android.trips.inbox.TripsListController
import com.pelratra.android.trips.models.details.TripDetails
import com.pelratra.android.trips.network.SaveForLaterService
import com.pelratra.android.trips.network.job.WatchlistPriceUpdateState
import com.pelratra.android.trips.network.job.WatchlistPriceUpdateTripState
import com.pelratra.android.trips.util.TripDateFormatter
import io.reactivex.rxjava3.core.Single
import java.math.BigDecimal
import java.time.LocalDate
import java.time.format.DateTimeFormatter

abstract class SaveToTripsDrawerViewModel(
    application: Application,
    val tripsController: TripsListController,
    protected val saveForLaterController: SaveForLaterService,
    protected val watchlistPriceUpdateLiveData: PriceAlertJobLiveData,
    protected val schedulersProvider: SchedulersProvider,
    private val priceFormatter: PriceFormatter,
    val currencyRepository: CurrencyRepository,
    protected val vestigoTracker: TripDrawerTracker,
    protected val appConfig: AppConfig
) : BaseViewModel(application) {

    /**
     * An empty string means no active trip. checkAndSetTripId sets it and reset clears it. It keys
     * price-update lookups and every tracking call that takes a trip id.
     */
    var activeTripId = ""
        protected set
    protected lateinit var cityName: String
    /**
     * Defaults to today and returns to today on reset.
     */
    protected var currentStartDate: LocalDate = LocalDate.now()
    protected var currentEndDate: LocalDate? = null
    protected var currencyCode = ""
    protected var searchId = ""
    var pageType: String = "unknown"
    /**
     * Only read when the saved button is tracked; nothing in this class changes it.
     */
    var savedEventsCount: Int = 0
    protected var isRoundTrip = false

    /**
     * Starts collapsed. The OtherSearchesGroup callback built in createOtherSearchSection posts
     * new values here, which re-trims the other-search rows in init.
     */
    internal val isOtherSearchesExpanded = MutableLiveData(false)

    protected abstract val currentVertical: Vertical

    /*
    state
     */

    val manageTripButtonVisible: LiveData<Boolean>
    val tripName = MutableLiveData<String>()
    val tripDates = MutableLiveData<String>()

    init {
        // Shown only for a non-null, non-empty trip name, so reset hides it by setting the name to
        // "".
        manageTripButtonVisible = tripName.map { tripName -> !tripName.isNullOrEmpty() }
    }

    /*
    content
     */

    protected val savedItemsLiveData: MutableLiveData<List<ListItem>> = MutableLiveData()
    /**
     * Rows for the current search; in content they always come before the other-search rows.
     */
    protected val currentSearchLiveData: MutableLiveData<List<ListItem>> = MutableLiveData()
    /**
     * Saved-item rows after collapse trimming; written from its three sources in init.
     */
    private val otherSearchLiveData: MediatorLiveData<List<ListItem>> = MediatorLiveData()

    /**
     * The list the drawer renders. It is seeded with the empty-state row and then rebuilt from the
     * two row sources through updateContent.
     */
    val content: MediatorLiveData<List<ListItem>> = MediatorLiveData()

    /*
    events
     */

    val closeAction = SingleLiveEvent<Unit?>()
    val manageTripAction = SingleLiveEvent<TripDetails?>()
    val learnMoreAboutTripsAction = SingleLiveEvent<Unit?>()
    val showSavedItemsBottomSheetDialog = SingleLiveEvent<Unit?>()
    /**
     * Holds searchId, resultId and tripItemId.
     */
    val deleteSavedEventWithSearchAndResultIdAction = SingleLiveEvent<Triple<String, String, Int?>?>()
    /**
     * Holds vertical, tripId and tripItemId.
     */
    val deleteSavedEventWithTripAndEventIdAction = SingleLiveEvent<Triple<String, Int?, Int?>?>()
    val expiredGroupRemoved = SingleLiveEvent<Unit?>()

    /*
    init
    */

    init {
        // Reacts only once the state for the active trip is complete. The subclass rebuilds rows
        // from that state on the io scheduler, and the result is set on the main thread, so it
        // then passes through the collapse filter below.
        otherSearchLiveData.addSource(watchlistPriceUpdateLiveData) { priceUpdateState ->
            if (priceUpdateState.getTripState(activeTripId)?.isComplete == true) {
                onWatchlistPriceUpdateStateReceived(priceUpdateState)
                    .subscribeOn(schedulersProvider.io())
                    .observeOn(schedulersProvider.main())
                    .subscribe({ updatedSavedItems -> savedItemsLiveData.value = updatedSavedItems }, CrashlyticsErrorHandler)
            }
        }

        // While collapsed, only the first saved item is shown. A collapsed list with no items
        // posts an empty list.
        otherSearchLiveData.addSource(savedItemsLiveData) { items ->
            if (isOtherSearchesExpanded.value == true) {
                otherSearchLiveData.postValue(items)
            } else {
                otherSearchLiveData.postValue(items?.take(1) ?: emptyList())
            }
        }

        // When collapsing with saved items present, only the first row stays. Every other case,
        // including a collapse with no items, is tracked as an expansion and posts the full list
        // or an empty one.
        otherSearchLiveData.addSource(isOtherSearchesExpanded) {
            if (!it && !savedItemsLiveData.value.isNullOrEmpty()) {
                vestigoTracker.trackOtherSearchSectionCollapsed(currentVertical.trackingName, pageType, activeTripId)
                otherSearchLiveData.postValue(savedItemsLiveData.value?.subList(0, 1) ?: emptyList())
            } else {
                vestigoTracker.trackOtherSearchSectionExpanded(currentVertical.trackingName, pageType, activeTripId)
                otherSearchLiveData.postValue(savedItemsLiveData.value ?: emptyList())
            }
        }

        // Each source rebuilds from its own items plus the other's latest value, with null treated
        // as empty. For example, two current rows and one other row give three rows, current
        // first.
        content.addSource(currentSearchLiveData) { items -> updateContent(items + (otherSearchLiveData.value ?: emptyList())) }
        content.addSource(otherSearchLiveData) { items -> updateContent((currentSearchLiveData.value ?: emptyList()) + (items ?: emptyList())) }

        // Seeds the list so the drawer never starts blank. At construction the trip name is unset
        // and activeTripId is empty, so the no-active-trip text is chosen and active plans are
        // marked unavailable.
        createEmptyDrawerModel()
    }

    /**
     * The title names the trip when a trip name is set. The learn-more callback tracks, closes the
     * drawer and then fires the learn-more event, in that order.
     */
    private fun createEmptyDrawerModel() {
        val emptyState = when {
            !tripName.value.isNullOrEmpty() -> context.getString(R.string.SAVE_TO_TRIPS_ACTIVE_TRIP, tripName.value)
            else -> context.getString(R.string.SAVE_TO_TRIPS_NO_ACTIVE_TRIP)
        }
        val activePlansUnavailable = activeTripId.isEmpty()

        val learnMoreClicked = {
            vestigoTracker.trackLearnMoreClicked(currentVertical.trackingName, pageType, tripDrawerState)
            closeAction.call()
            learnMoreAboutTripsAction.call()
        }

        content.value = listOf(
            EmptySavedItem(
                emptyState,
                activePlansUnavailable,
                learnMoreClicked
            )
        )
    }

    /**
     * Its presence as the last row of content is how tripDrawerState tells an empty drawer from an
     * active trip.
     */
    class EmptySavedItem(
        val title: String,
        val isActiveTripUnavailable: Boolean,
        private val learnMoreClicked: () -> Unit
    ) : ListItem {
        override fun getBindingGenerator() =
           ListItem.BindingGenerator(R.layout.save_to_trips_empty_saved_item_dialog, BR.model)

        fun onLearnMoreClicked() = learnMoreClicked()
    }

    /**
     * The date pattern comes from a string resource. A start date with an end date yields the
     * range string; with a null end, only the formatted start date is returned.
     */
    private fun getSavedGroupDatesTitle(cardStartDate: LocalDate, cardEndDate: LocalDate?): String {
        val formatter = DateTimeFormatter.ofPattern(context.getString(R.string.WEEKDAY_COMMA_MONTH_DAY))
        val startDate = formatter.format(cardStartDate)
        var endDate = ""

        if (cardEndDate != null) {
            endDate = formatter.format(cardEndDate)
        }

        return if (endDate.isNotEmpty()) {
            context.getString(R.string.SAVE_TO_TRIPS_SAVED_GROUP_DATE_RANGE, startDate, endDate)
        } else {
            startDate
        }
    }

    /**
     * Recomputed on each content change; the divider shows only in ACTIVE_TRIP, that is, when the
     * last row is not an EmptySavedItem.
     */
    val isHeaderDividerVisible: LiveData<Boolean> = content.map {
        tripDrawerState == TripDrawerState.ACTIVE_TRIP
    }

    /**
     * Builds a new decoration list on every read. The last item gets the largest bottom space.
     */
    val itemDecorations: List<RecyclerView.ItemDecoration>
        get() {
            val paddingBottom = context.resources.getDimensionPixelSize(R.dimen.gap_large)
            val paddingTop = context.resources.getDimensionPixelSize(R.dimen.gap_base)
            val spaceHeight = context.resources.getDimensionPixelSize(R.dimen.gap_xxxx_large)

            return listOf(
                SpacingDecoration(
                    paddingTop = paddingTop,
                    paddingBottom = paddingBottom,
                    lastItemPaddingBottom = spaceHeight
                )
            )
        }

    /**
     * The base only tracks that the drawer was shown, with the state derived from the current
     * content.
     */
    open fun onLoadTripSavedItems() {
        vestigoTracker.trackTripDrawerShown(currentVertical.trackingName, pageType, tripDrawerState, activeTripId)
    }

    /**
     * Does nothing in the base. It runs after expired items are deleted so subclasses can refill
     * the drawer.
     */
    open fun reloadDrawer() {
    }

    /**
     * Null or empty content also counts as ACTIVE_TRIP. An empty-state last row gives EMPTY_TRIP
     * with a trip id and EMPTY_DRAWER without one.
     */
    private val tripDrawerState: TripDrawerState
        get() {
            if (content.value.isNullOrEmpty() || content.value!!.last() !is EmptySavedItem) {
                return TripDrawerState.ACTIVE_TRIP
            }

            return if (activeTripId.isNotEmpty()) TripDrawerState.EMPTY_TRIP else TripDrawerState.EMPTY_DRAWER
        }

    fun onCloseClicked() {
        vestigoTracker.trackTripDrawerClosedByUser(currentVertical.trackingName, pageType)
        closeAction.call()
    }

    /**
     * Fetches details on io and delivers the trip on main through manageTripAction; errors are
     * only reported.
     */
    fun onManageTripClicked() {
        vestigoTracker.trackManageTripClicked(currentVertical.trackingName, pageType, activeTripId)
        tripsController.tripsDetailsController.getTripDetails(activeTripId)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe({ tripDetailsResponse -> manageTripAction.value = tripDetailsResponse.trip }) { CrashReporter.crashlytics(it) }
    }

    fun onSavedEventsButtonClicked() {
        vestigoTracker.trackSavedButtonClicked(currentVertical.trackingName, pageType, savedEventsCount)
        showSavedItemsBottomSheetDialog.call()
    }

    protected fun getUriFromSharingPath(sharingPath: String): Uri {
        return Uri.parse(String.format("http://www.travelsite.example%s", sharingPath))
    }

    /**
     * Replaces an empty combined list with the empty-state row instead of publishing an empty
     * list; tripDrawerState relies on that row.
     */
    private fun updateContent(contentList: List<ListItem>) {
        if (contentList.isEmpty()) {
            createEmptyDrawerModel()
            return
        }

        content.value = contentList
    }

    /**
     * Deletes the given item ids from the active trip. On success it reloads the drawer and then
     * signals the removal; on failure it reports the error and shows the generic error dialog.
     */
    fun removeExpiredItems(results: List<Int>) {
        vestigoTracker.trackRemoveExpiredItemFromDrawer(currentVertical.trackingName, pageType, activeTripId)
        saveForLaterController.deleteSavedItems(activeTripId, ArrayList(results))
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe({
                reloadDrawer()
                expiredGroupRemoved.call()
            }, {
                CrashReporter.crashlytics(it)
                showUnexpectedErrorDialogCommand.call()
            })
    }

    /**
     * @return true when the trip state is complete, or holds cached data that is not old,
     * and it has a poll response for the given trip event
     */
    fun isPollResponseValid(tripState: WatchlistPriceUpdateTripState?, tripEventId: Int): Boolean {
        // A null state fails both checks before containsKey runs, so it returns false. After the
        // null check, tripState is smart-cast to non-null.
        return ((tripState?.isComplete == true ||
                (tripState?.isCachedData == true && !tripState.isOld)) &&
                tripState.pollResponseByTripEventId.containsKey(tripEventId))
    }

    protected fun createSavedItemGroup(
        content: List<ListItem>,
        expired: Boolean = false,
        title: CharSequence?,
        startDate: LocalDate,
        endDate: LocalDate?,
        currencyCode: String?,
        lowestPrice: BigDecimal,
        flightType: Int? = null,
        flightPtc: SavedItemGroup.SavedItemPtcParams? = null,
        onRunSearch: ((Context) -> Unit)? = null,
        onRemoveExpired: (() -> Unit)? = null
    ): SavedItemGroup {

        // Zero, negatives and exactly Int.MAX_VALUE give an empty price label. A null currency
        // falls back to the repository's selected code.
        val minPrice = if (lowestPrice > BigDecimal.ZERO && lowestPrice != BigDecimal(Int.MAX_VALUE)) {
            context.getString(
                R.string.SAVE_TO_TRIPS_GROUP_MIN_PRICE,
                priceFormatter.formatPriceRoundedHalfUp(lowestPrice, currencyCode ?: currencyRepository.selectedCurrencyCode)
            )
        } else {
            ""
        }

        val savedGroupDatesTitle = this.getSavedGroupDatesTitle(startDate, endDate)
        val dividerDecoration = DividerItemDecoration2(context, R.drawable.save_to_trips_group_divider, true)
        // Only flights, hotels and cars get a find label; other verticals get an empty string.
        val findTextResId = when (currentVertical) {
            Vertical.FLIGHTS -> R.string.TRIP_TIMELINE_WATCHED_GROUP_FIND_FLIGHTS
            Vertical.HOTELS -> R.string.TRIP_TIMELINE_WATCHED_GROUP_FIND_HOTELS
            Vertical.CARS -> R.string.TRIP_TIMELINE_WATCHED_GROUP_FIND_CARS
            else -> null
        }
        val findText = if (findTextResId != null) context.getString(findTextResId) else ""

        // A null title becomes "", and missing callbacks become no-op lambdas, so SavedItemGroup
        // always gets non-null values.
        return SavedItemGroup(
            content,
            title ?: "",
            savedGroupDatesTitle,
            minPrice,
            expired,
            dividerDecoration,
            flightType,
            flightPtc,
            findText,
            onRemoveExpired ?: {},
            onRunSearch ?: { _: Context -> }
        )
    }

    /**
     * Picks the header text by vertical; for hotels a feature flag chooses between two labels. The
     * expand callback feeds isOtherSearchesExpanded.
     */
    fun createOtherSearchSection(searchesCount: Int): OtherSearchesGroup {
        val text = when (currentVertical) {
            Vertical.FLIGHTS -> context.getString(R.string.SAVE_TO_TRIPS_OTHER_FLIGHT_SEARCHES, searchesCount)
            Vertical.HOTELS ->
                if (appConfig.Feature_Stay_Renaming())
                    context.getString(R.string.SAVE_TO_TRIPS_OTHER_STAYS_SEARCHES, searchesCount)
                else
                    context.getString(R.string.SAVE_TO_TRIPS_OTHER_HOTEL_SEARCHES, searchesCount)
            Vertical.CARS -> context.getString(R.string.SAVE_TO_TRIPS_OTHER_CAR_SEARCHES, searchesCount)
            Vertical.PACKAGES -> TODO()
        }

        val onSearchExpanded: (Boolean) -> Unit = { isOtherSearchesExpanded.postValue(it) }
        val extraSpaceBottom = context.resources.getDimension(R.dimen.gap_base).toInt()
        val spacingDecoration = SpacingDecoration(paddingTop = extraSpaceBottom)
        return OtherSearchesGroup(text, onSearchExpanded, spacingDecoration)
    }

    /**
     * A non-empty id becomes the active id at once. Upcoming summaries are then searched on io for
     * a matching encodedTripId. A match posts the name and dates, fetches the details and lets the
     * subclass turn them into rows. single(emptyList()) turns a details stream with no item into
     * an empty list. The rows are posted to savedItemsLiveData. Any error is reported and resets
     * the drawer, and a null or empty id resets it directly.
     */
    fun checkAndSetTripId(tripId: String?) {
        if (!tripId.isNullOrEmpty()) {
            activeTripId = tripId
            tripsController.tripsSummariesController.upcomingTripsSummaries
                .map { tripSummaries ->
                    CacheResult(
                        tripSummaries.firstOrNull
                        { tripSummary -> tripSummary.encodedTripId == tripId }
                    )
                }
                .filter { !it.isEmpty }
                .map { it.get()!! }
                .doOnNext {
                    tripName.postValue(it.tripName)
                    tripDates.postValue(TripDateFormatter.tripDates(it))
                }
                .flatMapSingle {
                    tripsController.tripsDetailsController.getTripDetails(it.encodedTripId)
                        .map { tripDetailsResponse ->
                            loadTripSavedItems(tripDetailsResponse.trip)
                        }
                        .single(emptyList())
                }
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe({ savedItems ->
                    savedItemsLiveData.postValue(savedItems)
                }, { e ->
                    CrashReporter.crashlytics(e)
                    reset()
                })
        } else {
            reset()
        }

    }

    /**
     * Uses setValue, so it must run on the main thread. The name is cleared before the row lists,
     * so the empty-state row that updateContent builds shows the no-active-trip text.
     */
    fun reset() {
        activeTripId = ""
        currentStartDate = LocalDate.now()
        currentEndDate = null
        currencyCode = ""
        searchId = ""
        tripName.value = ""
        tripDates.value = ""
        savedItemsLiveData.value = emptyList()
        currentSearchLiveData.value = emptyList()
    }

    /**
     * Search and result ids win when both are non-empty; otherwise the vertical with a trip id is
     * used. If neither pair is present, only the tracking call happens.
     */
    val deleteSavedEvent = { searchId: String?, resultId: String?, vertical: String?, tripId: Int?, tripItemId: Int? ->
        vestigoTracker.trackRemoveItemFromDrawer(currentVertical.trackingName, pageType, activeTripId)
        if (!searchId.isNullOrEmpty() && !resultId.isNullOrEmpty()) {
            deleteSavedEventWithSearchAndResultIdAction.value = Triple(searchId, resultId, tripItemId)
        } else if (!vertical.isNullOrEmpty() && tripId != null) {
            deleteSavedEventWithTripAndEventIdAction.value = Triple(vertical, tripId, tripItemId)
        }
    }

    /**
     * Called on the io scheduler inside the checkAndSetTripId chain.
     */
    protected abstract fun loadTripSavedItems(tripDetails: TripDetails): List<ListItem>

    /**
     * Subscribed on io; its rows replace savedItemsLiveData on the main thread.
     */
    protected abstract fun onWatchlistPriceUpdateStateReceived(priceUpdateState: WatchlistPriceUpdateState?): Single<List<ListItem>>

    /**
     * Sets cityName, which is lateinit and must be set before it is read.
     */
    protected fun setSearchRequestData(cityName: String, currencyCode: String, currentStartDate: LocalDate, currentEndDate: LocalDate?) {
        this.cityName = cityName
        this.currentStartDate = currentStartDate
        this.currentEndDate = currentEndDate
    }
}
