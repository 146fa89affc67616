/*
 * Drives hotel search state for three separate result streams (the user's own search, a cross-sell
 * search and a carousel search by property type), each backed by its own LiveData that is written
 * on the main scheduler. Searches, filter and sort changes, dynamic filters, price-alert watch
 * states and client-side expiry each run as an RxJava pipeline whose Disposable is kept in a
 * field, so starting a new job of a kind first disposes the one before it. Filter and sort changes
 * read the latest user state, rebuild it off the main thread and write it back, and a location
 * change also triggers a repoll. User, server-preference and price-alert changes arrive through
 * forever-observers registered at construction and can lead to a repoll, a refresh or new watch
 * states.
 */
package com.pelratra.android.hotels.search.controller

import com.pelratra.android.core.account.UserTypeLiveEvent
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.dynamicfilters.DynamicFiltersRepository
import com.pelratra.android.hotels.search.filter.data.DynamicFilterData
import com.pelratra.android.filters.label.SearchExecutionListener
import com.pelratra.android.hotels.collation.HotelSearchController
import com.pelratra.android.hotels.search.controller.HotelSearchController as SearchActions
import com.pelratra.android.hotels.collation.RefreshMode
import com.pelratra.android.hotels.collation.SearchDataBuilder
import com.pelratra.android.hotels.search.ByPropertyTypeLiveData
import com.pelratra.android.hotels.search.CrossSellLiveData
import com.pelratra.android.hotels.search.MutableHotelSearchLiveData
import com.pelratra.android.preferences.server.ServerPreferencesPreference
import com.pelratra.android.pricealerts.PriceAlertsLiveData
import com.pelratra.android.pricealerts.repo.PriceAlertRepository
import com.pelratra.android.search.filters.model.ResultSource
import com.pelratra.android.search.hotels.filters.model.HotelFilterData
import com.pelratra.android.search.hotels.model.HotelSearchDataBuilder
import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.search.hotels.model.HotelSearchState
import com.pelratra.android.search.hotels.model.HotelSort
import com.pelratra.android.search.hotels.model.SearchStatus
import com.pelratra.android.search.hotels.model.HotelResultSource
import com.pelratra.android.search.hotels.model.WatchState
import com.pelratra.android.search.iris.v1.hotels.model.IrisHotelSearchData
import com.pelratra.android.search.iris.v1.hotels.model.filter.IrisHotelSearchFilterData
import com.pelratra.android.search.iris.v1.hotels.model.request.IrisHotelRequestAdapter
import com.pelratra.android.streamingsearch.model.StreamingPollYourFiltersEntry
import com.pelratra.android.k4b.network.model.TripApprovalDetails
import com.pelratra.android.pricealerts.model.PriceAlert
import app.rx.SchedulersProvider
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * userLiveData and serverPreferencesLiveData are not kept as properties; they are used only in
 * init to register observers.
 */
class HotelSearchViewModel internal constructor(
    private val executiveService: HotelSearchController,
    private val hotelSearchLiveData: MutableHotelSearchLiveData,
    private val hotelSearchCrossSellLiveData: CrossSellLiveData,
    private val hotelSearchByPropertyTypeLiveData: ByPropertyTypeLiveData,
    private val schedulersProvider: SchedulersProvider,
    private val dataMapping: SearchDataBuilder,
    private val priceAlertsRepository: PriceAlertRepository,
    private val priceAlertsLiveData: PriceAlertsLiveData,
    userLiveData: UserTypeLiveEvent,
    serverPreferencesLiveData: ServerPreferencesPreference,
    private val applicationSettings: ApplicationSettings,
    private val dynamicFilterBucketProcessor: DynamicFiltersRepository,
    private val storeToReapplyFiltersSearchExecutedRepository: SearchExecutionListener,
) : SearchActions {

    companion object {
        /**
         * Minutes before a state is marked client-expired: 20 after a search emits a state, and 5
         * after postponeExpiration revives an expired one.
         */
        private const val INITIAL_EXPIRATION_MINUTES = 20L
        private const val SUBSEQUENT_EXPIRATION_MINUTES = 5L
    }

    /**
     * Each field holds the one running job of its kind. Disposing it before assigning a
     * replacement stops a superseded pipeline from writing a late result over newer state. Null
     * means no job was started or the job was stopped.
     */
    private var crossSellSearchDisposable: Disposable? = null
    private var filterDisposable: Disposable? = null
    private var dynamicFilterDisposable: Disposable? = null
    private var secondaryDynamicFilterDisposable: Disposable? = null
    private var sortDisposable: Disposable? = null
    private var priceAlertsDisposable: Disposable? = null
    private var expirationDisposable: Disposable? = null
    private var searchByPropertyTypeDisposable: Disposable? = null
    private var searchDisposable: Disposable? = null

    init {
        // Seeds the user stream with a blank state from a fresh builder; postValue delivers it
        // later on the main thread, not at once.
        hotelSearchLiveData.postValue(HotelSearchDataBuilder.newInstance().build())

        // LiveData.observeForever must run on the main thread, so registration is wrapped in a
        // Completable subscribed on the main scheduler, which lets the constructor itself run on
        // any thread.
        Completable.fromRunnable {
            userLiveData.observeForever { userUpdated() }
            serverPreferencesLiveData.observeForever { serverPreferencesUpdated() }
            priceAlertsLiveData.observeForever { handlePriceAlertsUpdate(it) }
        }
            .subscribeOn(schedulersProvider.main())
            .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions())
    }

    /**
     * Does nothing unless the dynamic filters setting is on. Only the state half of each pair is
     * used; the repoll flag is ignored here. setFilter and processYourFiltersChange pass a cached
     * flow, so this extra subscription does not run the filter change a second time.
     */
    private fun getDynamicFilters(flow: Maybe<Pair<HotelSearchState, Boolean>>) {
        if (applicationSettings.isFeatureDynamicFilters) {
            dynamicFilterDisposable?.dispose()
            // cached so the secondary filters request reuses the same result
            val dynamicFilterFlow = flow
                .flatMap { getDynamicFiltersData(it.first) }
                .cache()
            // Writes the state with bucket-derived dynamic filters first; the secondary pass
            // started below writes again once filter options are fetched.
            dynamicFilterDisposable = dynamicFilterFlow
                .subscribeOn(schedulersProvider.computation())
                .observeOn(schedulersProvider.main())
                .subscribe(
                    { hotelSearchLiveData.value = it },
                    { CrashReporter.crashlytics(it) }
                )

            getSecondaryDynamicFilters(dynamicFilterFlow)
        }
    }

    /**
     * Asks the repository for dynamic filter data for the given state and returns a copy of the
     * state carrying it. The result must be a DynamicFilterData; any other type fails the cast,
     * errors the stream, and the subscriber sends the error to crash reporting.
     */
    private fun getDynamicFiltersData(
        searchData: HotelSearchState
    ): Maybe<HotelSearchState> = dynamicFilterBucketProcessor
        .getDynamicFiltersData(searchData)
        .map<HotelSearchState> {
            IrisHotelSearchData.Builder(searchData).withDynamicFilters(it as DynamicFilterData).build()
        }.toMaybe()

    /**
     * Reads the user LiveData at subscription time, not when the Maybe is built. A null value or a
     * state that is not IrisHotelSearchData gives a null from the cast, and RxJava completes the
     * Maybe empty, so every later step of the chain is skipped.
     */
    private fun getLatestIrisSearchData() =
        Maybe.fromSupplier<IrisHotelSearchData> { hotelSearchLiveData.value as? IrisHotelSearchData }

    /**
     * Chains on the same cached flow, so it waits for the first dynamic-filter result and then
     * fetches options for that exact state.
     */
    private fun getSecondaryDynamicFilters(dynamicFilterFlow: Maybe<HotelSearchState>) {
        secondaryDynamicFilterDisposable?.dispose()
        secondaryDynamicFilterDisposable =
            dynamicFilterFlow
                .flatMap { getSecondaryFiltersData(it) }
                .subscribeOn(schedulersProvider.computation())
                .observeOn(schedulersProvider.main())
                .subscribe(
                    { hotelSearchLiveData.value = it },
                    { CrashReporter.crashlytics(it) }
                )
    }

    /**
     * A state with no dynamicFilters yields an empty Maybe, so nothing is written and the
     * first-pass state stays in place.
     */
    private fun getSecondaryFiltersData(
        searchData: HotelSearchState
    ): Maybe<HotelSearchState> =
        searchData.dynamicFilters?.let { dynamicFilters ->
            dynamicFilterBucketProcessor.getDynamicFilterOptions(dynamicFilters).map<HotelSearchState> { filtersData ->
                IrisHotelSearchData.Builder(searchData)
                    .withDynamicFilters(filtersData as DynamicFilterData)
                    .build()
            }.toMaybe()
        } ?: Maybe.empty()

    /**
     * Cross-sell failures write an error state only to the cross-sell LiveData, leaving the user's
     * search untouched. The offline check runs first so the error summary is built knowing whether
     * the failure came from connectivity.
     */
    private fun handleCrossSellUnexpectedFatal(throwable: Throwable) {
        val isOfflineThrowable = dataMapping.isOfflineThrowable(throwable)
        CrashReporter.crashlytics(throwable)
        val errorSummary = dataMapping.mapThrowable(isOfflineThrowable, throwable)
        hotelSearchCrossSellLiveData.value =
            IrisHotelSearchData.Builder(errorSummary, isOfflineThrowable)
                .build()
    }

    /**
     * Called by the price-alert observer and again after each search emission. The flow yields the
     * current request only while the user state is IrisHotelSearchData; otherwise it completes
     * empty.
     */
    private fun handlePriceAlertsUpdate(priceAlerts: List<PriceAlert>) {
        priceAlertsDisposable?.dispose()
        val flow = Maybe.fromSupplier { hotelSearchLiveData.value }
            .filter { it is IrisHotelSearchData }
            .flatMap { Maybe.fromSupplier { it!!.request } }
        priceAlertsDisposable = executiveService
            .handlePriceAlertsUpdate(flow, priceAlerts)
            .subscribeOn(schedulersProvider.computation())
            .observeOn(schedulersProvider.main())
            .subscribe(
                {
                    // The user state may have moved to another search while alerts were matched
                    // off the main thread, so watch states are applied only if the current request
                    // still equals the one they were computed for.
                    val searchState = hotelSearchLiveData.value
                    if (searchState?.request == it.currentRequest) {
                        hotelSearchLiveData.value =
                            dataMapping.setWatchStates(searchState!!, it.searchWatchState!!, it.matchingHotelIds)
                    }
                },
                RxUtils.rx3LogExceptions(),
                {
                    // On completion any current state is rewritten with UNDETERMINED watch state
                    // and no matching hotel ids.
                    val searchState = hotelSearchLiveData.value
                    if (searchState != null) {
                        hotelSearchLiveData.value =
                            dataMapping.setWatchStates(searchState, WatchState.UNDETERMINED, null)
                    }
                }
            )
    }

    /**
     * Same as the cross-sell handler, but the error state goes only to the by-property-type
     * LiveData.
     */
    private fun handleSearchByPropertyTypelUnexpectedFatal(throwable: Throwable) {
        val isOfflineThrowable = dataMapping.isOfflineThrowable(throwable)
        CrashReporter.crashlytics(throwable)
        val errorSummary = dataMapping.mapThrowable(isOfflineThrowable, throwable)
        hotelSearchByPropertyTypeLiveData.value =
            IrisHotelSearchData.Builder(errorSummary, isOfflineThrowable)
                .build()
    }

    /**
     * Error sink for the user stream, used by searches, repolls, refreshes, filter changes and
     * sorting; it replaces the whole user state with an error state.
     */
    private fun handleUnexpectedFatal(throwable: Throwable) {
        val isOfflineThrowable = dataMapping.isOfflineThrowable(throwable)
        CrashReporter.crashlytics(throwable)
        val errorSummary = dataMapping.mapThrowable(isOfflineThrowable, throwable)
        hotelSearchLiveData.value =
            IrisHotelSearchData.Builder(errorSummary, isOfflineThrowable)
                .build()
    }

    /**
     * Only a location difference forces a repoll; other filter changes are applied to the results
     * already loaded. Example: both locations null gives false; old location set and new one null
     * gives true, so the caller repolls.
     */
    private fun isRepollRequired(
        currentFilters: IrisHotelSearchFilterData?,
        newFilters: IrisHotelSearchFilterData?,
    ): Boolean {
        return currentFilters?.location != newFilters?.location
    }

    /**
     * Shared by toggleYourFilter and resetYourFilters and shaped like setFilter: the new state is
     * paired with the repoll flag, cached, written by one subscriber and reused by the dynamic
     * filter subscribers.
     */
    private fun processYourFiltersChange(
        flow: Maybe<Pair<IrisHotelSearchData, List<StreamingPollYourFiltersEntry>>>,
        isReset: Boolean,
    ) {
        val newFlow = flow
            .map {
                // The old state is kept beside the new one so the next step can compare their
                // location filters.
                val data = dataMapping.applyYourFilters(it.first, it.second, isReset) as IrisHotelSearchData
                it.first to data
            }
            .map { it.second to isRepollRequired(it.first.irisFilterData, it.second.irisFilterData) }
            .flatMap {
                executiveService.setNoOrLowResultsSimilarResultsIfNeeded(it.first).map { data ->
                    data to it.second
                }
            }
            .cache()
        filterDisposable?.dispose()
        filterDisposable = newFlow
            .subscribeOn(schedulersProvider.computation())
            .observeOn(schedulersProvider.main())
            .subscribe(
                {
                    hotelSearchLiveData.value = it.first
                    if (it.second) {
                        // repoll reads hotelSearchLiveData.value as oldSearch, so the filtered
                        // state has to be written before it starts.
                        repoll()
                    }
                },
                {
                    handleUnexpectedFatal(it)
                }
            )
        getDynamicFilters(newFlow)
    }

    /**
     * A refresh happens only when the current state has a request and its status asks for one
     * after server preferences change.
     */
    private fun serverPreferencesUpdated() {
        val state = hotelSearchLiveData.value
        if (state?.request != null && state.status.isStateThatRequiresRefreshOnServerPreferencesUpdate()) {
            refreshSearch()
        }
    }

    /**
     * Each call replaces any pending timer, so expiry counts from the latest call rather than from
     * the first search.
     */
    private fun setupExpiration(postponeExpiration: Boolean = false) {
        expirationDisposable?.dispose()

        val minutes = if (postponeExpiration) SUBSEQUENT_EXPIRATION_MINUTES else INITIAL_EXPIRATION_MINUTES

        expirationDisposable = Completable
            .complete()
            .delay(minutes, TimeUnit.MINUTES)
            .subscribeOn(schedulersProvider.computation())
            .observeOn(schedulersProvider.main())
            .subscribe {
                // Example: a state still in SEARCH_POLLING 20 minutes after the last emission
                // becomes SEARCH_CLIENT_EXPIRED. States already expired keep their status but are
                // rebuilt with isRefreshUpdate false; every other status maps to null and the
                // state is left as it is.
                hotelSearchLiveData.value?.let { searchData ->
                    val status = when (searchData.status) {
                        SearchStatus.PARTIAL_RESULTS,
                        SearchStatus.SEARCH_POLLING,
                        SearchStatus.SEARCH_REFRESHING,
                        SearchStatus.SEARCH_FINISHED,
                        -> SearchStatus.SEARCH_CLIENT_EXPIRED
                        SearchStatus.INSTASEARCH_POLLING,
                        SearchStatus.INSTASEARCH_FINISHED,
                        -> SearchStatus.INSTASEARCH_CLIENT_EXPIRED
                        SearchStatus.SEARCH_CLIENT_EXPIRED,
                        SearchStatus.INSTASEARCH_CLIENT_EXPIRED,
                        -> searchData.status
                        else -> null
                    }

                    status?.let {
                        hotelSearchLiveData.value = IrisHotelSearchData.Builder(searchData)
                            .withStatus(status).withIsRefreshUpdate(false)
                            .build()
                    }
                }
            }
    }

    /**
     * Cross-sell runs with no filter transfer and no old search, and stops only the previous
     * cross-sell job, so user-search work keeps running.
     */
    private fun startCrossSellSearch(request: IrisHotelRequestAdapter) {
        stopCrossSellActivities()
        crossSellSearchDisposable = executiveService.runSearch(
            request,
            isFiltersTransferNeeded = false,
            oldSearch = null,
            hotelSearchLiveData = hotelSearchCrossSellLiveData
        )
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe({ hotelSearchCrossSellLiveData.value = it }, { handleCrossSellUnexpectedFatal(it) })
    }

    /**
     * Same shape as the cross-sell search, writing only to the by-property-type LiveData.
     */
    private fun startSearchByPropertyType(request: IrisHotelRequestAdapter) {
        stopSearchByPropertyTypesActivities()
        searchByPropertyTypeDisposable = executiveService.runSearch(
            request,
            isFiltersTransferNeeded = false,
            oldSearch = null,
            hotelSearchLiveData = hotelSearchByPropertyTypeLiveData
        )
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe(
                { hotelSearchByPropertyTypeLiveData.value = it },
                { handleSearchByPropertyTypelUnexpectedFatal(it) }
            )
    }

    /**
     * The location is reported to the listener before the search starts, so it is recorded even if
     * the search later fails.
     */
    private fun startUserSearch(request: IrisHotelRequestAdapter, isFiltersTransferNeeded: Boolean) {
        request.location?.let {
            storeToReapplyFiltersSearchExecutedRepository.staysSearchExecuted(it)
        }

        // Stopping regular work also disposes pending filter, sort, dynamic filter, expiry and
        // price-alert jobs, so none of them can write results for the previous search over the new
        // one.
        stopRegularSearchActivities()
        priceAlertsRepository.fetchPriceAlerts()
        searchDisposable = executiveService.runSearch(
            request,
            isFiltersTransferNeeded = isFiltersTransferNeeded,
            oldSearch = hotelSearchLiveData.value,
            hotelSearchLiveData = hotelSearchLiveData
        )
            .flatMap {
                executiveService.setNoOrLowResultsSimilarResultsIfNeeded(it)
                    .toObservable()
            }
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe(
                {
                    // Each emitted state restarts the 20-minute timer, so a search that keeps
                    // emitting does not expire while it runs.
                    setupExpiration()
                    hotelSearchLiveData.value = it
                    // The state was built before any watch states applied meanwhile, and alerts that
                    // landed before the search's first state were matched to the state it replaced.
                    priceAlertsLiveData.value?.let { alerts -> handlePriceAlertsUpdate(alerts) }
                },
                { handleUnexpectedFatal(it) }
            )
    }

    private fun stopCrossSellActivities() {
        crossSellSearchDisposable?.dispose()
        crossSellSearchDisposable = null
    }

    /**
     * Stops only the jobs tied to the user stream; cross-sell and by-property-type jobs keep
     * running.
     */
    private fun stopRegularSearchActivities() {
        searchDisposable?.dispose()
        searchDisposable = null
        expirationDisposable?.dispose()
        expirationDisposable = null
        filterDisposable?.dispose()
        filterDisposable = null
        dynamicFilterDisposable?.dispose()
        dynamicFilterDisposable = null
        secondaryDynamicFilterDisposable?.dispose()
        secondaryDynamicFilterDisposable = null
        sortDisposable?.dispose()
        sortDisposable = null
        priceAlertsDisposable?.dispose()
        priceAlertsDisposable = null
    }

    private fun stopSearchByPropertyTypesActivities() {
        searchByPropertyTypeDisposable?.dispose()
        searchByPropertyTypeDisposable = null
    }

    /**
     * A request that is already an adapter is used as is; any other request is wrapped.
     */
    private fun toIris(request: HotelSearchRequest): IrisHotelRequestAdapter {
        return request as? IrisHotelRequestAdapter ?: IrisHotelRequestAdapter(request)
    }

    private fun userUpdated() {
        val state = hotelSearchLiveData.value
        if (state?.request != null && state.status.isStateThatRequiresRepollOnUserUpdate()) {
            repoll()
        }
    }

    /**
     * reset() is applied to the copy returned by deepCopy rather than to the active filter object.
     * With no state or no active filter this becomes setFilter(null).
     */
    override fun clearFilters() = setFilter(hotelSearchLiveData.value?.activeFilter?.deepCopy()?.apply { reset() })

    /**
     * Resets the user stream to a blank state when no user search job is running. Filters carry
     * over only when at least one is active; a state with zero active filters yields a fully blank
     * state.
     */
    override fun idleIfNotPerformingInstasearch() {
        if (searchDisposable == null || searchDisposable?.isDisposed == true) {
            val builder = IrisHotelSearchData.Builder()
            hotelSearchLiveData.value
                ?.activeFilter
                ?.takeIf { it.activeFiltersCount > 0 }
                ?.run { builder.withTransferredFilters(this.deepCopy()) }
            hotelSearchLiveData.postValue(builder.build())
        }
    }

    /**
     * Re-posts each current value so all observers receive it again without any new network work;
     * startSearch uses this when it can reuse a response.
     */
    override fun nop() {
        hotelSearchLiveData.postValue(hotelSearchLiveData.value)
        hotelSearchCrossSellLiveData.postValue(hotelSearchCrossSellLiveData.value)
        hotelSearchByPropertyTypeLiveData.postValue(hotelSearchByPropertyTypeLiveData.value)
    }

    /**
     * Only client-expired states are revived: SEARCH_CLIENT_EXPIRED goes back to SEARCH_FINISHED
     * and INSTASEARCH_CLIENT_EXPIRED to INSTASEARCH_FINISHED, then a 5-minute timer is armed. Any
     * other status is left alone and no timer is set.
     */
    override fun postponeExpiration() {
        hotelSearchLiveData.value?.let {
            if (it.status == SearchStatus.SEARCH_CLIENT_EXPIRED ||
                it.status == SearchStatus.INSTASEARCH_CLIENT_EXPIRED
            ) {
                val status = when (it.status) {
                    SearchStatus.SEARCH_CLIENT_EXPIRED -> SearchStatus.SEARCH_FINISHED
                    else -> SearchStatus.INSTASEARCH_FINISHED
                }

                hotelSearchLiveData.postValue(
                    IrisHotelSearchData.Builder(it)
                        .withStatus(status)
                        .build()
                )

                setupExpiration(true)
            }
        }
    }

    /**
     * Unlike startUserSearch this takes no request; the controller gets what it needs from
     * oldSearch, and REGULAR_REFRESH picks the refresh path.
     */
    override fun refreshSearch() {
        stopRegularSearchActivities()
        priceAlertsRepository.fetchPriceAlerts()
        searchDisposable = executiveService
            .runSearch(
                refreshMode = RefreshMode.REGULAR_REFRESH,
                oldSearch = hotelSearchLiveData.value,
                hotelSearchLiveData = hotelSearchLiveData
            )
            .flatMap {
                executiveService.setNoOrLowResultsSimilarResultsIfNeeded(it)
                    .toObservable()
            }
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe(
                {
                    setupExpiration()
                    hotelSearchLiveData.value = it
                    // Reapplies current alerts to the fresh state for the same reason as in
                    // startUserSearch.
                    priceAlertsLiveData.value?.let { alerts -> handlePriceAlertsUpdate(alerts) }
                },
                { handleUnexpectedFatal(it) },
            )
    }

    /**
     * Same pipeline as refreshSearch with RefreshMode.REPOLL; it is used after location filter
     * changes and when a user update calls for it.
     */
    override fun repoll() {
        stopRegularSearchActivities()
        priceAlertsRepository.fetchPriceAlerts()
        searchDisposable = executiveService
            .runSearch(
                refreshMode = RefreshMode.REPOLL,
                oldSearch = hotelSearchLiveData.value,
                hotelSearchLiveData = hotelSearchLiveData
            )
            .flatMap {
                executiveService.setNoOrLowResultsSimilarResultsIfNeeded(it)
                    .toObservable()
            }
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe(
                {
                    setupExpiration()
                    hotelSearchLiveData.value = it
                    priceAlertsLiveData.value?.let { alerts -> handlePriceAlertsUpdate(alerts) }
                },
                { handleUnexpectedFatal(it) },
            )
    }

    /**
     * Passes every active your-filter entry unchanged and lets applyYourFilters treat the change
     * as a reset.
     */
    override fun resetYourFilters() {
        val flow = getLatestIrisSearchData().map { searchData ->
            searchData to searchData.activeYourFilters
        }
        processYourFiltersChange(flow, true)
    }

    /**
     * Marks the filter as changed by the user before it is applied; a null filter passes through
     * unmarked.
     */
    override fun setFilter(filterData: HotelFilterData?) {
        filterData?.lastChangeSource = ResultSource.USER
        val flow = getLatestIrisSearchData()
            .map {
                val data = dataMapping.changeFilter(it, filterData) as IrisHotelSearchData
                it to data
            }
            .map { it.second to isRepollRequired(it.first.irisFilterData, it.second.irisFilterData) }
            .flatMap {
                executiveService.setNoOrLowResultsSimilarResultsIfNeeded(it.first).map { data ->
                    Pair(data, it.second)
                }
            }
            .cache()
        // Disposing the previous filter job means only the most recent filter change writes its
        // state.
        filterDisposable?.dispose()
        filterDisposable = flow
            .subscribeOn(schedulersProvider.computation())
            .observeOn(schedulersProvider.main())
            .subscribe(
                {
                    hotelSearchLiveData.value = it.first
                    if (it.second) {
                        repoll()
                    }
                },
                {
                    handleUnexpectedFatal(it)
                }
            )
        getDynamicFilters(flow)
    }

    /**
     * A missing state makes fromSupplier complete empty, so the map and its non-null assertion are
     * reached only with a state.
     */
    override fun setSort(sort: HotelSort) {
        val flow = Maybe.fromSupplier { hotelSearchLiveData.value }
            .map { dataMapping.changeSorting(it!!, sort) }
            .flatMap { searchData -> executiveService.setNoOrLowResultsSimilarResultsIfNeeded(searchData) }
        sortDisposable?.dispose()
        sortDisposable = flow
            .subscribeOn(schedulersProvider.computation())
            .observeOn(schedulersProvider.main())
            .subscribe(
                { hotelSearchLiveData.value = it },
                { handleUnexpectedFatal(it) }
            )
    }

    /**
     * Instasearch is a no-op here and returns Unit.
     */
    override fun startInstasearch(request: HotelSearchRequest, instasearchTrigger: String) = Unit

    override fun startSearch(request: HotelSearchRequest) {
        startSearch(toIris(request), false)
    }

    override fun startSearchTransferringFilters(request: HotelSearchRequest) {
        startSearch(toIris(request), true)
    }

    /**
     * Each target reads and later writes only its own LiveData.
     */
    private fun startSearch(request: IrisHotelRequestAdapter, isFiltersTransferNeeded: Boolean) {
        val oldSearch = when (request.target) {
            HotelResultSource.USER -> hotelSearchLiveData.value
            HotelResultSource.CROSS_SELL -> hotelSearchCrossSellLiveData.value
            HotelResultSource.CAROUSEL_BY_PROPERTY_TYPE -> hotelSearchByPropertyTypeLiveData.value
        }

        // Example: the same request arriving again while the stored status allows reuse only
        // re-posts the current values; a different request, or a status that does not allow reuse,
        // starts a new search for that target.
        if (oldSearch?.request == request && oldSearch.status.isStateThatAllowsResponseReuse()) {
            nop()
        } else {
            when (request.target) {
                HotelResultSource.USER -> startUserSearch(request, isFiltersTransferNeeded)
                HotelResultSource.CROSS_SELL -> startCrossSellSearch(request)
                HotelResultSource.CAROUSEL_BY_PROPERTY_TYPE -> startSearchByPropertyType(request)
            }
        }
    }

    /**
     * Stops jobs for all three streams; the LiveData values keep their last states.
     */
    override fun stopActivities() {
        stopRegularSearchActivities()
        stopCrossSellActivities()
        stopSearchByPropertyTypesActivities()
    }

    override fun stopWatchingHotel(hotelId: String): Single<HotelSearchWatchResult> {
        val flow = Maybe.fromSupplier {
            // Unlike the other watch methods, a null state here makes the supplier throw, so the
            // Maybe fails instead of completing empty.
            hotelSearchLiveData.value!!
        }
        return executiveService.stopWatchingHotel(flow, hotelId)
    }

    /**
     * Works from trip identifiers alone and does not read the current search state.
     */
    override fun stopWatchingHotel(
        tripId: String,
        tripEventId: Int,
    ): Single<HotelSearchWatchResult> = executiveService.stopWatchingHotel(tripId, tripEventId)

    override fun stopWatchingHotel(searchId: String, hotelId: String): Single<HotelSearchWatchResult> =
        executiveService.stopWatchingHotel(searchId, hotelId)

    override fun stopWatchingSearch(): Single<HotelSearchWatchResult> {
        // The state is read when the controller subscribes; a null state gives an empty Maybe.
        val flow = Maybe.fromSupplier { hotelSearchLiveData.value }
        return executiveService.stopWatchingSearch(flow)
    }

    /**
     * Example: with label "X" matching one selected entry, the list holds that entry marked
     * unselected; no match gives an empty list.
     */
    override fun toggleYourFilter(label: String) {
        val flow = getLatestIrisSearchData()
            .map { searchData ->
                val items = searchData.activeYourFilters
                    .filter { it.label == label }
                    .map { StreamingPollYourFiltersEntry(it, !it.isSelected) }
                searchData to items
            }
        processYourFiltersChange(flow, false)
    }

    override fun updateApprovalState(hotelId: String, approvalDetails: TripApprovalDetails) {
        // Nothing happens without a current state; the updated state is posted, so it arrives
        // asynchronously.
        hotelSearchLiveData.value?.let {
            hotelSearchLiveData.postValue(dataMapping.updateApprovalState(it, hotelId, approvalDetails))
        }
    }

    override fun watchHotel(hotelId: String): Single<HotelSearchWatchResult> {
        // As with the other watch calls, the current state is read only when the controller
        // subscribes to the flow.
        val flow = Maybe.fromSupplier { hotelSearchLiveData.value }
        return executiveService.watchHotel(flow, hotelId)
    }

    override fun watchHotel(hotelId: String, tripId: String, tripName: String): Single<HotelSearchWatchResult> {
        val flow = Maybe.fromSupplier { hotelSearchLiveData.value }
        return executiveService.watchHotel(flow, hotelId, tripId, tripName)
    }

    override fun watchSearch(): Single<HotelSearchWatchResult> {
        val flow = Maybe.fromSupplier { hotelSearchLiveData.value }
        return executiveService.watchSearch(flow)
    }
}
