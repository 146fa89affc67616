/*
 * Turns hotel search requests into a stream of search states, and manages saving hotels and
 * searches for later as price alerts. runSearch chooses a request and an optional seed state for
 * each refresh mode. poll then calls the Iris poll endpoint repeatedly, turning each response into
 * a state through toSearchState and the SearchDataBuilder, until a response ends polling. The
 * watch and stop-watching methods first check canWatchSearch or canWatchHotel, then call the
 * saved-for-later service or the price alert repository; they refetch alerts after hotel saves and
 * send errors through handleWatchError. Alert status comes from matching stored hotel exact-dates
 * alerts against the request's dates, rooms, guests and hotel.
 */
package com.pelratra.android.hotels.collation.inline

import android.app.Application
import androidx.lifecycle.LiveData
import com.pelratra.android.FlavorChecker
import com.pelratra.android.ads.SavedForLaterService
import com.pelratra.android.core.account.UserTypeLiveEvent
import com.pelratra.android.core.cookies.NetworkUtils
import com.pelratra.android.core.irisErrors.ApiErrorResponse
import com.pelratra.android.core.net.ServiceFactory
import com.pelratra.android.core.session.InvalidLoginException
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.hotels.collation.HotelSearchController
import com.pelratra.android.hotels.collation.PriceAlertsResult
import com.pelratra.android.hotels.collation.RefreshMode
import com.pelratra.android.hotels.collation.SearchApi
import com.pelratra.android.hotels.collation.SearchDataBuilder
import com.pelratra.android.hotels.collation.SearchResultsFilter
import com.pelratra.android.hotels.collation.StoredFilterApplier
import com.pelratra.android.hotels.search.controller.HotelSearchWatchResult
import com.pelratra.android.pricealerts.PriceAlertsLiveData
import com.pelratra.android.pricealerts.model.HotelsExactDatesPriceAlertDetails
import com.pelratra.android.pricealerts.model.PriceAlert
import com.pelratra.android.pricealerts.model.PriceAlertCreationRequest
import com.pelratra.android.pricealerts.model.PriceAlertFrequency
import com.pelratra.android.pricealerts.model.PriceAlertType
import com.pelratra.android.pricealerts.repo.PriceAlertRepository
import com.pelratra.android.search.hotels.model.HotelResultSource
import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.search.hotels.model.HotelSearchState
import com.pelratra.android.search.hotels.model.ListVisibility
import com.pelratra.android.search.hotels.model.SearchStatus
import com.pelratra.android.search.hotels.model.StayResult
import com.pelratra.android.search.hotels.model.WatchState
import com.pelratra.android.search.iris.v1.hotels.model.HotelSortOption
import com.pelratra.android.search.iris.v1.hotels.model.IrisHotelSearchData
import com.pelratra.android.search.iris.v1.hotels.model.IrisHotelSearchResponse
import com.pelratra.android.search.iris.v1.hotels.model.request.IrisHotelRequestAdapter
import com.pelratra.android.streamingsearch.service.StreamingSearchUtils
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import retrofit2.HttpException
import java.util.concurrent.TimeUnit

/**
 * Runs Iris hotel searches (polling until the search completes) and saves or forgets hotels and
 * searches as price alerts.
 */
class HotelWatchRepository(
    private val dataMapping: SearchDataBuilder,
    private val searchResultsFilter: SearchResultsFilter,
    private val storedFilterApplier: StoredFilterApplier,
    private val applicationSettings: ApplicationSettings,
    private val buildConfigHelper: FlavorChecker,
    private val priceAlertsRepository: PriceAlertRepository,
    private val priceAlertsLiveData: PriceAlertsLiveData,
    private val saveForLaterService: SavedForLaterService,
    private val userLiveData: UserTypeLiveEvent,
    private val application: Application,
) : HotelSearchController {

    companion object {
        private const val TAG_HTTP_REPORT = "HTTP_REPORT"
        /**
         * Error code looked for in the body of a 400 response; finding it turns the failure into a
         * duplicate result.
         */
        private const val DUPLICATE_ALERTS_ERROR_CODE = "DUPLICATE_ALERTS"
        private const val HTTP_BAD_REQUEST = 400
    }

    /**
     * The returned Observable emits a seed state first for refreshes and repolls, then one state
     * per poll response. It fails at once when neither the request argument nor the old search
     * supplies a request.
     */
    override fun runSearch(
        request: IrisHotelRequestAdapter?,
        refreshMode: RefreshMode,
        isFiltersTransferNeeded: Boolean,
        oldSearch: HotelSearchState?,
        hotelSearchLiveData: LiveData<HotelSearchState>,
    ): Observable<HotelSearchState> {
        // Refreshes and repolls run the request of the search they continue.
        val searchRequest = request ?: oldSearch?.request?.let { toIris(it) }
            ?: return Observable.error(IllegalStateException("Current request not found for search"))
        return when (refreshMode) {
            RefreshMode.NO_REFRESH -> {
                // A new search applies stored filter selections to its responses and uses the
                // transferred filters, if any, as its previous state.
                poll(searchRequest, newSearchSeed(oldSearch, isFiltersTransferNeeded), true, hotelSearchLiveData)
            }
            RefreshMode.REGULAR_REFRESH -> {
                // A refresh is a new search for the same request that keeps sort and filters; its
                // timings start again.
                val seed = oldSearch?.let {
                    IrisHotelSearchData.Builder(it).apply {
                        startNanos = null
                        firstPhaseFinishNanos = null
                        finishNanos = null
                    }.withStatus(SearchStatus.SEARCH_REFRESHING).withIsRefreshUpdate(true).build()
                }
                // With searchId and revision cleared, the first poll is not tied to the old
                // search. Stored filters are not reapplied on a refresh.
                val polls = poll(searchRequest.withAttributes(searchId = null, revision = null), seed, false, hotelSearchLiveData)
                // Emitting the seed first shows the refreshing status with the old search's data
                // before any response arrives; with no old search, only the polls are emitted.
                if (seed == null) polls else Observable.just<HotelSearchState>(seed).concatWith(polls)
            }
            RefreshMode.REPOLL -> {
                // A repoll continues the same search id, with the location the filters point at.
                val irisOldSearch = oldSearch as? IrisHotelSearchData
                val seed = oldSearch?.let {
                    IrisHotelSearchData.Builder(it).withStatus(SearchStatus.SEARCH_POLLING).withIsRefreshUpdate(false).build()
                }
                val repollRequest = searchRequest.withAttributes(
                    filterReferenceLocation = irisOldSearch?.irisFilterData?.location,
                    searchId = oldSearch?.searchId,
                    revision = null
                )
                val polls = poll(repollRequest, seed, false, hotelSearchLiveData)
                if (seed == null) polls else Observable.just<HotelSearchState>(seed).concatWith(polls)
            }
        }
    }

    /**
     * Polls once and, while the response does not end polling, again after the poll delay with the
     * response's search id and revision. Each response becomes a search state.
     */
    private fun poll(
        request: IrisHotelRequestAdapter,
        previousState: HotelSearchState?,
        applyStoredFilters: Boolean,
        hotelSearchLiveData: LiveData<HotelSearchState>,
    ): Observable<HotelSearchState> = ServiceFactory.newService(SearchApi::class.java).poll(request.toIrisRequest(applicationSettings, buildConfigHelper))
        .toObservable()
        .concatMap { response ->
            if (applyStoredFilters) {
                // Runs for every response of a new search, later polls included, because
                // applyStoredFilters is passed down the recursion.
                storedFilterApplier.applyStoredFilterSelectionsIfPossible(request, response)
            }
            // Sort and filter changes made while polling are in the live data; they are kept when
            // the live data still shows this search.
            val currentState = hotelSearchLiveData.value?.takeIf { it.searchId != null && it.searchId == response.searchId }
                ?: previousState
            // Example: if the user re-sorted while search A was polling, the live data holds A's
            // state and its sort is kept. If the live data shows another search or has no search
            // id, the previous state is used instead: the seed, or the last emitted state.
            val state = toSearchState(request, response, currentState)
            // The final state is still emitted, so an error or fatal cause reaches observers as a
            // state rather than as an Observable error.
            if (response.status.isStatusThatEndsPolling || response.error != null || response.fatalCause != null) {
                Observable.just(state)
            } else {
                // The next poll carries the response's search id and revision, so it continues the
                // same search.
                val nextRequest = request.withAttributes(searchId = response.searchId, revision = response.revision)
                // defer builds the next poll only when it is subscribed, after the delay. The
                // recursion therefore advances one response at a time, concatWith keeps the states
                // in order, and disposing the stream stops any further polls.
                Observable.just(state).concatWith(
                    Observable.defer { poll(nextRequest, state, applyStoredFilters, hotelSearchLiveData) }
                        .delaySubscription(StreamingSearchUtils.getPollDelayOrDefault(null as Long?), TimeUnit.MILLISECONDS)
                )
            }
        }

    private fun toSearchState(
        request: IrisHotelRequestAdapter,
        response: IrisHotelSearchResponse,
        currentState: HotelSearchState?,
    ): HotelSearchState {
        // The sort map and prices index the results in response order, so opaque results keep
        // their place with an empty id.
        val results = response.results.orEmpty()
        val hotelIdList = results.map { it.hotelId.orEmpty() }
        // Non-opaque results are expected to carry a hotel id, since !! throws on a null one; if
        // an id repeats, its last result is kept.
        val resultMap = results.filterNot { it.isOpaque() }.associateBy { it.hotelId!! }
        // Details without a hotel id are dropped before keying.
        val resultDetailMap = response.resultDetails.orEmpty().filter { it.hotelId != null }.associateBy { it.hotelId!! }
        // Example: results H1 priced 120, an opaque result with no price, and H2 priced 95 give
        // the ids H1, empty, H2 and the prices 120, 0, 95. resultMap holds only H1 and H2.
        val hotelPriceList = results.map { it.price ?: 0 }
        return dataMapping.generateSearchData(request, response, resultMap, resultDetailMap, hotelIdList, currentState, hotelPriceList)
    }

    /**
     * A new search starts from nothing, or only from the filters to transfer from the previous
     * search when asked to.
     */
    private fun newSearchSeed(oldSearch: HotelSearchState?, isFiltersTransferNeeded: Boolean): HotelSearchState? {
        // Null gives poll no previous state to carry over.
        if (!isFiltersTransferNeeded || oldSearch == null) {
            return null
        }
        // Filters kept by an idle state win over the filters active in the previous search.
        val filtersToTransfer = (oldSearch as? IrisHotelSearchData)?.transferredFilters
            ?: oldSearch.activeFilter?.takeIf { it.activeFiltersCount > 0 }?.deepCopy()
        // Example: a previous search with 3 active filters and no transferred filters yields a
        // new, otherwise empty state holding a copy of those filters; with 0 active filters, the
        // seed is null.
        return filtersToTransfer?.let { IrisHotelSearchData.Builder().withTransferredFilters(it).build() }
    }

    /**
     * An Iris adapter is used as it is; any other request is wrapped.
     */
    private fun toIris(request: HotelSearchRequest): IrisHotelRequestAdapter =
        request as? IrisHotelRequestAdapter ?: IrisHotelRequestAdapter(request)

    override fun setNoOrLowResultsSimilarResultsIfNeeded(currentSearchData: HotelSearchState): Maybe<HotelSearchState> {
        // Only user searches showing the no-or-low-results block get similar results: the top
        // featured results that the filters hide.
        if (currentSearchData.noOrLowResultsStatus == ListVisibility.NOT_VISIBLE
            || currentSearchData.request?.target != HotelResultSource.USER
            || currentSearchData.searchId == null
        ) {
            // The state is returned unchanged, wrapped so that every path returns a Maybe.
            return Maybe.just(currentSearchData)
        }
        // Only stay results count as visible; ads and other list items are ignored.
        val visibleIds = currentSearchData.visibleResultsWithAds.filterIsInstance<StayResult>().map { it.hotelId }.toSet()
        val resultsById = currentSearchData.allResults.associateBy { it.hotelId }
        // Orders the Iris id list by featured score and drops ids that have no result; for other
        // state types, or with no id list, it falls back to the allResults order.
        val featuredOrder = (currentSearchData as? IrisHotelSearchData)?.hotelIdList
            ?.let { searchResultsFilter.applySorting(it, currentSearchData.sortMap, HotelSortOption.FEATURED_DESCENDING) }
            ?.mapNotNull { resultsById[it] }
            ?: currentSearchData.allResults
        // Example: a featured order of A, B, C, D with B visible and a recommended count of 2
        // gives A and C.
        val similarResults = featuredOrder
            .filter { it.hotelId !in visibleIds }
            .take(applicationSettings.noOrLowResultsRecommendedCount)
        return Maybe.just(dataMapping.setNoOrLowSimilarResults(currentSearchData, similarResults))
    }

    /**
     * Empty when the request has no location or price alerts are off; otherwise it yields exactly
     * one result.
     */
    override fun handlePriceAlertsUpdate(requestMaybe: Maybe<HotelSearchRequest>, priceAlerts: List<PriceAlert>): Maybe<PriceAlertsResult> =
        requestMaybe
            .filter { canWatchHotel(it) }
            .flatMapSingle { request -> generatePriceAlertsResult(priceAlerts, request) }

    /**
     * The search is UNDETERMINED without a city or with check-in not in the future, WATCHED when a
     * matching alert names the request's hotel (or none, for a city search), NOT_WATCHED otherwise.
     */
    private fun generatePriceAlertsResult(priceAlerts: List<PriceAlert>, request: HotelSearchRequest): Single<PriceAlertsResult> {
        val matchingAlerts = findMatchingAlerts(priceAlerts, request)
        val location = request.location
        val watchState = when {
            // Example: a city request with a future check-in and an alert for the same dates,
            // rooms and guests but no hotel id is WATCHED, since both hotel ids are null.
            location?.cityId == null || !request.dates.isCheckInInTheFuture -> WatchState.UNDETERMINED
            // findMatchingAlerts has already cast the details of every alert it kept, so this cast
            // cannot fail here.
            matchingAlerts.any { (it.details as HotelsExactDatesPriceAlertDetails).hotelId == location.hotelId } -> WatchState.WATCHED
            else -> WatchState.NOT_WATCHED
        }
        // City-wide alerts have no hotel to report, so only alerts that name a hotel go to the
        // trips event lookup.
        val alertsWithHotelIds = matchingAlerts.filter { (it.details as HotelsExactDatesPriceAlertDetails).hotelId != null }
        return findHotelsThatHaveTripsEvent(alertsWithHotelIds)
            .map { matchingHotelIds -> PriceAlertsResult(request, matchingHotelIds, watchState) }
    }

    /**
     * Maps the alerts that have an upcoming trips event back to their hotel ids.
     */
    private fun findHotelsThatHaveTripsEvent(alertsWithHotelIds: List<PriceAlert>): Single<Set<String>> =
        saveForLaterService.findAlertsThatHaveUpcomingTripsEvent(alertsWithHotelIds.map { it.id }.toSet())
            .map { ids ->
                alertsWithHotelIds.filter { ids.contains(it.id) }
                    .mapNotNull { (it.details as HotelsExactDatesPriceAlertDetails).hotelId }
                    .toSet()
            }

    /**
     * After a save, the alert list is fetched again so that watch states update. An ineligible
     * search empties the Maybe; toSingle then fails with NoSuchElementException, which
     * handleWatchError passes on without a crash report.
     */
    override fun watchHotel(searchMaybe: Maybe<HotelSearchState>, hotelId: String): Single<HotelSearchWatchResult> =
        searchMaybe
            .filter { canWatchSearch(it) }
            .flatMapSingle { saveForLaterService.saveForLater(it.searchId!!, hotelId) }
            .doOnSuccess { priceAlertsRepository.fetchPriceAlerts() }
            .map { HotelSearchWatchResult.success(it.first, it.second) }
            .toSingle()
            .onErrorResumeNext { handleWatchError(it) }

    /**
     * Same as the two-argument watchHotel, but the hotel is saved under the given trip.
     */
    override fun watchHotel(searchMaybe: Maybe<HotelSearchState>, hotelId: String, tripId: String, tripName: String): Single<HotelSearchWatchResult> =
        searchMaybe
            .filter { canWatchSearch(it) }
            .flatMapSingle { saveForLaterService.saveForLater(it.searchId!!, hotelId, tripId, tripName) }
            .doOnSuccess { priceAlertsRepository.fetchPriceAlerts() }
            .map { HotelSearchWatchResult.success(it.first, it.second) }
            .toSingle()
            .onErrorResumeNext { handleWatchError(it) }

    /**
     * Like watchHotel, an ineligible search ends in a NoSuchElementException error.
     */
    override fun watchSearch(searchMaybe: Maybe<HotelSearchState>): Single<HotelSearchWatchResult> =
        searchMaybe
            .filter { canWatchSearch(it) }
            .flatMapSingle { watchSearchInternal(it) }
            .toSingle()
            .onErrorResumeNext { handleWatchError(it) }

    /**
     * A search for a single hotel is saved as that hotel; any other search becomes a weekly hotel
     * price alert in the selected currency.
     */
    private fun watchSearchInternal(searchState: HotelSearchState): Single<HotelSearchWatchResult> {
        // canWatchSearch has checked searchId and request.location, so request and searchId are
        // non-null here.
        val request = searchState.request!!
        val hotelId = request.location?.hotelId
        return if (hotelId != null) {
            saveForLaterService.saveForLater(searchState.searchId!!, hotelId)
                .doOnSuccess { priceAlertsRepository.fetchPriceAlerts() }
                .map { HotelSearchWatchResult.success(it.first, it.second) }
        } else {
            // fromSupplier builds the creation request at subscription time, reading the sign-in
            // state and currency then; anything thrown there becomes an error of the Single.
            Single.fromSupplier { createPriceAlertCreationRequest(request) }
                .flatMap { priceAlertsRepository.createPriceAlert(it) }
                .map { HotelSearchWatchResult.success() }
        }
    }

    /**
     * The signed-in flag is false while no user value is known.
     */
    private fun createPriceAlertCreationRequest(request: HotelSearchRequest): PriceAlertCreationRequest =
        PriceAlertCreationRequest(
            userLiveData.value?.isSignedIn == true,
            PriceAlertFrequency.WEEKLY,
            applicationSettings.selectedCurrencyCode,
            request.dates.checkIn,
            request.dates.checkOut,
            request.location?.cityId ?: "",
            request.location?.hotelId,
            request.ptc.roomCount,
            request.ptc.guestCount,
            null,
            null
        )

    /**
     * An ineligible search counts as success here, unlike in watchSearch.
     */
    override fun stopWatchingSearch(searchMaybe: Maybe<HotelSearchState>): Single<HotelSearchWatchResult> =
        searchMaybe
            .filter { canWatchSearch(it) }
            .flatMapSingle { stopWatchingSearchInternal(it) }
            .defaultIfEmpty(HotelSearchWatchResult.success())
            .onErrorResumeNext { handleWatchError(it) }

    /**
     * A single-hotel search was saved as a hotel, so it is forgotten as one. Otherwise the alert
     * matching the request with no hotel id is removed.
     */
    private fun stopWatchingSearchInternal(searchState: HotelSearchState): Single<HotelSearchWatchResult> {
        val request = searchState.request!!
        val hotelId = request.location?.hotelId
        if (hotelId != null) {
            // Goes through the id-based overload, which checks again that price alerts are
            // allowed.
            return stopWatchingHotel(searchState.searchId!!, hotelId)
        }
        // This NoSuchElementException is passed on by handleWatchError without a crash report.
        val alertId = findMatchingAlertId(request)
            ?: return Single.error(NoSuchElementException("No price alert matches the search"))
        // Removal completes with no value, so success is supplied on completion.
        return priceAlertsRepository.removePriceAlert(alertId)
            .toSingleDefault(HotelSearchWatchResult.success())
    }

    /**
     * An ineligible search yields success without calling the service.
     */
    override fun stopWatchingHotel(searchMaybe: Maybe<HotelSearchState>, hotelId: String): Single<HotelSearchWatchResult> =
        searchMaybe
            .filter { canWatchSearch(it) }
            .flatMapSingle { saveForLaterService.forgetSavedForLater(it.searchId!!, hotelId) }
            .doOnSuccess { priceAlertsRepository.fetchPriceAlerts() }
            .map { HotelSearchWatchResult.success(it.first, it.second) }
            .defaultIfEmpty(HotelSearchWatchResult.success())
            .onErrorResumeNext { handleWatchError(it) }

    /**
     * With price alerts off, the error goes through handleWatchError, which reports it and passes
     * it on.
     */
    override fun stopWatchingHotel(searchId: String, hotelId: String): Single<HotelSearchWatchResult> =
        if (applicationSettings.isPriceAlertsAllowed) {
            saveForLaterService.forgetSavedForLater(searchId, hotelId)
                .doOnSuccess { priceAlertsRepository.fetchPriceAlerts() }
                .map { HotelSearchWatchResult.success(it.first, it.second) }
                .onErrorResumeNext { handleWatchError(it) }
        } else {
            handleWatchError(IllegalArgumentException("User tried to forget saved event when Price Alerts are disabled"))
        }

    /**
     * Forgets a hotel by trip and trip event instead of by search; otherwise it behaves like the
     * search id overload.
     */
    override fun stopWatchingHotel(tripId: String, tripEventId: Int): Single<HotelSearchWatchResult> =
        if (applicationSettings.isPriceAlertsAllowed) {
            saveForLaterService.forgetSavedForLater(tripId, tripEventId)
                .doOnSuccess { priceAlertsRepository.fetchPriceAlerts() }
                .map { HotelSearchWatchResult.success(it.first, it.second) }
                .onErrorResumeNext { handleWatchError(it) }
        } else {
            handleWatchError(IllegalArgumentException("User tried to forget saved event when Price Alerts are disabled"))
        }

    /**
     * Known failures become results: a Retrofit error while offline, an invalid login, and a 400
     * answer naming duplicate alerts. Any other error is passed on.
     */
    private fun handleWatchError(error: Throwable): Single<HotelSearchWatchResult> {
        var handled: Single<HotelSearchWatchResult> = Single.error(error)
        // Checked first, so a Retrofit error while the device is offline becomes an offline result
        // even when it is also an HTTP error.
        if (NetworkUtils.isRetrofitError(error) && NetworkUtils.deviceIsOffline(application)) {
            handled = Single.just(HotelSearchWatchResult.offline())
        } else if (error is InvalidLoginException) {
            handled = Single.just(HotelSearchWatchResult.invalidLogin())
        } else if (error is HttpException) {
            val response = error.response()
            // Only 400 answers are inspected; other HTTP codes stay errors.
            if (response != null && response.code() == HTTP_BAD_REQUEST) {
                val errorResponse = ApiErrorResponse.fromResponse(response)
                if (errorResponse != null && errorResponse.containsError(DUPLICATE_ALERTS_ERROR_CODE)) {
                    handled = Single.just(HotelSearchWatchResult.duplicate())
                } else {
                    // A 400 without the duplicate code logs its parsed body (null when it could
                    // not be parsed) and stays an error.
                    CrashReporter.crashlyticsLogExtra(TAG_HTTP_REPORT, errorResponse?.toString())
                }
            }
        }
        // Every error except NoSuchElementException is reported, including those turned into
        // offline, invalid login or duplicate results.
        if (error !is NoSuchElementException) {
            CrashReporter.crashlytics(error)
        }
        return handled
    }

    /**
     * Saving needs a search id and a location, and price alerts allowed.
     */
    private fun canWatchSearch(searchState: HotelSearchState): Boolean =
        searchState.searchId != null && searchState.request?.location != null && applicationSettings.isPriceAlertsAllowed

    /**
     * Unlike canWatchSearch, this needs no search id, since only the alert status is computed.
     */
    private fun canWatchHotel(request: HotelSearchRequest): Boolean =
        request.location != null && applicationSettings.isPriceAlertsAllowed

    /**
     * The alert of a city search: same dates, rooms and guests, and no hotel id.
     */
    private fun findMatchingAlertId(request: HotelSearchRequest): String? =
        findMatchingAlerts(priceAlertsLiveData.value, request)
            .firstOrNull { (it.details as HotelsExactDatesPriceAlertDetails).hotelId == null }
            ?.id

    /**
     * Keeps the hotel exact-dates alerts for the request's dates, rooms and guests; the hotel id is
     * compared only when the request names a hotel.
     */
    private fun findMatchingAlerts(priceAlerts: List<PriceAlert>?, request: HotelSearchRequest): List<PriceAlert> =
        priceAlerts.orEmpty().filter {
            // A null alert list from the live data counts as no alerts, so findMatchingAlertId
            // then returns null.
            it.type == PriceAlertType.HOTELS_EXACT_DATES && isAlertMatchingHotelRequest(it.details as HotelsExactDatesPriceAlertDetails, request)
        }

    private fun isAlertMatchingHotelRequest(details: HotelsExactDatesPriceAlertDetails, request: HotelSearchRequest): Boolean {
        // Example: a request for hotel H matches only alerts for H. A city request with no hotel
        // matches alerts for the same dates, rooms and guests, whatever their hotel id.
        val locationHotelId = request.location?.hotelId
        return details.checkInDate == request.dates.checkIn
            && details.checkOutDate == request.dates.checkOut
            && details.roomCount == request.ptc.roomCount
            && details.guestCount == request.ptc.guestCount
            && (locationHotelId == null || locationHotelId == details.hotelId)
    }
}
