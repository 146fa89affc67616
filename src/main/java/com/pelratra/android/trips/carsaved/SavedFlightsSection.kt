/*
 * Builds the flight part of the save-to-trips drawer: saved flights that match the current search
 * go into a "current search" group, and the remaining saved flights of the active trip are grouped
 * by their rebuilt search request. searchStateUpdated must run first with each new search, because
 * it stores the dates, request and results that the matching and filtering read. reloadDrawer and
 * loadTripSavedItems then turn trip details, plus any watchlist poll prices, into list items
 * through processTripSavedItems. Clicks on items come back through itemClickedEvent, and group
 * actions reopen a search or remove expired items.
 */
package com.pelratra.android.trips.carsaved

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.pelratra.android.appbase.tracking.TripDrawerTracker
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.calendarwidget.DatePickerFlexibleDateOption
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.datetime.DateTimeUtils
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.deeplink.FlightSearchRequestBuilder
import com.pelratra.android.frontdoor.searchforms.flight.FlightSearchFormActivity
import com.pelratra.android.frontdoor.Vertical
import com.pelratra.android.preferences.currency.CurrencyRepository
import com.pelratra.android.preferences.currency.PriceFormatter
import com.pelratra.android.pricealerts.PriceAlertJobLiveData
import com.pelratra.android.profile.preferences2.ProfileRepository
import com.pelratra.android.search.common.model.SearchPageType
import com.pelratra.android.streamingsearch.model.flight.FlightPollResponse
import com.pelratra.android.streamingsearch.model.flight.FlightSearchResult
import com.pelratra.android.streamingsearch.model.flight.MergedFlightSearchResult
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequestLeg
import com.pelratra.android.streamingsearch.params.ptc.PtcParams
import com.pelratra.android.streamingsearch.results.list.flight.StreamingFlightSearchResultsActivity
import com.pelratra.android.streamingsearch.results.list.flight.resultitem.FlightResultItem
import com.pelratra.android.streamingsearch.results.list.flight.resultitem.StreamingFlightResultViewModel
import com.pelratra.android.streamingsearch.service.flight.FlightSearchState
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.carcards.SavedItemGroup
import com.pelratra.android.trips.inbox.TripsListController
import com.pelratra.android.trips.models.details.TripDetails
import com.pelratra.android.trips.models.details.events.TransitDetails
import com.pelratra.android.trips.models.details.events.TransitLeg
import com.pelratra.android.trips.model.responses.GetSavedResponse
import com.pelratra.android.trips.network.SaveForLaterService
import com.pelratra.android.trips.network.job.WatchlistPriceUpdateState
import com.pelratra.android.trips.network.job.WatchlistPriceUpdateTripState
import com.pelratra.android.trips.savetotrips.SaveToTripsDrawerViewModel
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams.FlightSearchAirportParamsBuilder
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest.TripType
import app.rx.SchedulersProvider
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import java.math.BigDecimal
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit

class SavedFlightsSection(
    application: Application,
    tripsController: TripsListController,
    saveForLaterController: SaveForLaterService,
    watchlistPriceUpdateLiveData: PriceAlertJobLiveData,
    schedulersProvider: SchedulersProvider,
    priceFormatter: PriceFormatter,
    appConfig: AppConfig,
    currencyRepository: CurrencyRepository,
    vestigoTracker: TripDrawerTracker,
    private val userRepository: ProfileRepository,
) : SaveToTripsDrawerViewModel(
    application,
    tripsController,
    saveForLaterController,
    watchlistPriceUpdateLiveData,
    schedulersProvider,
    priceFormatter,
    currencyRepository,
    vestigoTracker,
    appConfig,
) {
    /**
     * Stays null until searchStateUpdated runs, and only then can flex-date matching take place.
     */
    private var request: StreamingFlightSearchRequest? = null
    /**
     * Raw results of the latest poll; while this list is empty, no saved flight is filtered out as
     * already shown.
     */
    private var allResults: List<FlightSearchResult> = emptyList()

    override val currentVertical: Vertical = Vertical.FLIGHTS

    /**
     * Carries one of two click shapes: a live search result with its bags-fee flag, or a saved
     * item known only by its resultId.
     */
    data class FlightClickedData(
        val request: StreamingFlightSearchRequest?,
        val bagsFeeEnabled: Boolean? = null,
        val result: MergedFlightSearchResult? = null,
        val resultId: String? = null,
    ) {
        /**
         * True only for the three-argument onItemClicked, which is the only caller that sets both
         * result and bagsFeeEnabled.
         */
        fun isBasedOffSearchResult(): Boolean {
            return result != null && bagsFeeEnabled != null
        }
    }

    val itemClickedEvent = SingleLiveEvent<FlightClickedData>()

    /**
     * Runs the superclass load first, then refreshes the drawer from the latest watchlist price
     * state.
     */
    override fun onLoadTripSavedItems() {
        super.onLoadTripSavedItems()
        reloadDrawer()
    }

    /**
     * A leg counts as red-eye when its last arrival falls on a later calendar day than its first
     * departure. For example, leaving on day 3 and landing on day 4 gives a difference of 1.
     */
    private fun TransitLeg.isRedEyeFlight(): Boolean {
        val totalDaysDiff = ChronoUnit.DAYS.between(this.firstSegment.departureDate, this.lastSegment.arrivalDate)
        return totalDaysDiff > 0
    }

    /**
     * Requires request to be non-null; isSameSearch checks this before it calls here. A missing
     * flex setting counts as zero days.
     */
    private fun isSameSearchWithFlexDateSupport(flightDetails: TransitDetails): Boolean {
        val departureDaysBefore = request!!.departureFlex?.daysBefore ?: 0
        val departureDaysAfter = request!!.departureFlex?.daysAfter ?: 0
        val returnDaysBefore = request!!.returnFlex?.daysBefore ?: 0
        val returnDaysAfter = request!!.returnFlex?.daysAfter ?: 0

        // The arrival-day spill of the final leg widens the upper bound of the return window so
        // that overnight returns still match.
        val totalDaysDiff = flightDetails.legs.last().daysBetweenDepartureArrival

        // Example: a search departing on day 10 with 1 day before and 2 days after accepts flight
        // departures from day 9 through day 12, both ends included.
        val currentMinDepartureDate = currentStartDate.atStartOfDay(ZoneOffset.UTC).minusDays(departureDaysBefore.toLong()).toLocalDateTime()
        val currentMaxDepartureDate = currentStartDate.atStartOfDay(ZoneOffset.UTC).plusDays(departureDaysAfter.toLong()).toLocalDateTime()
        val flightDepartureDate = flightDetails.legs.first().firstSegment.departureDate.atStartOfDay(ZoneOffset.UTC).toLocalDateTime()

        if (isDateWithinRange(currentMinDepartureDate, currentMaxDepartureDate, flightDepartureDate)) {
            // Check for single-leg flights
            if (currentEndDate == null) {
                return true
            } else {
                val currentMinReturnDate = currentEndDate!!.atStartOfDay(ZoneOffset.UTC)
                    .minusDays(returnDaysBefore.toLong()).toLocalDateTime()
                // Example: search return on day 17, flex 1 before and 1 after, last leg landing 1
                // day later: arrivals from day 16 through day 19 match.
                val currentMaxReturnDate = currentEndDate!!.atStartOfDay(ZoneOffset.UTC)
                    .plusDays(returnDaysAfter + totalDaysDiff.toLong())
                    .toLocalDateTime()
                val flightReturnDate = flightDetails.legs.last().lastSegment.arrivalDate.atStartOfDay(ZoneOffset.UTC).toLocalDateTime()

                if (isDateWithinRange(currentMinReturnDate, currentMaxReturnDate, flightReturnDate)) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * Bounds are inclusive. A date equal to either end counts as inside.
     */
    private fun isDateWithinRange(startDate: LocalDateTime, endDate: LocalDateTime, currentDate: LocalDateTime): Boolean {
        return !(currentDate.isBefore(startDate) || currentDate.isAfter(endDate))
    }

    /**
     * Callers pass this only when currentEndDate is non-null, which the force-unwraps below rely
     * on. The departure day must match exactly, and a missing startTime never matches.
     */
    private fun isSameSearchWithRedEyeFlight(flightDetails: TransitDetails): Boolean {
        if (currentStartDate.atStartOfDay(ZoneOffset.UTC) == flightDetails.startTime?.toLocalDate()?.atStartOfDay(ZoneOffset.UTC)) {
            val currentMinReturnDate = currentEndDate!!.atStartOfDay(ZoneOffset.UTC).toLocalDateTime()
            // The window runs from the search return day up to that day plus the last leg's
            // arrival-day spill. For example, return day 17 with a spill of 1 accepts arrivals on
            // day 17 or 18.
            val currentMaxReturnDate = currentEndDate!!.atStartOfDay(ZoneOffset.UTC).plusDays(flightDetails.legs.last().daysBetweenDepartureArrival).toLocalDateTime()
            val flightReturnDate = flightDetails.legs.last().lastSegment.arrivalDate.atStartOfDay(ZoneOffset.UTC).toLocalDateTime()

            if (isDateWithinRange(currentMinReturnDate, currentMaxReturnDate, flightReturnDate)) {
                return true
            }
        }
        return false
    }

    /**
     * Decides whether a saved flight is already shown among the current search results. The
     * resultId must match first, then the dates are checked along one of three paths: flex-date,
     * red-eye or exact.
     */
    private fun isSameSearch(result: FlightSearchResult, flightDetails: TransitDetails): Boolean {
        if (result.resultId != flightDetails.resultId) {
            return false
        }
        if (request != null && request!!.isFlexDated) {
            return isSameSearchWithFlexDateSupport(flightDetails)
        }

        // Handle red eye flights
        val flightReturnDate = flightDetails.legs.last()
        // Red-eye handling applies only to round trips. One-way red-eyes fall through to the
        // exact-date comparison below.
        if (flightReturnDate.isRedEyeFlight() && currentEndDate != null) {
            return isSameSearchWithRedEyeFlight(flightDetails)
        }

        // Handle normal flights
        val currentStartDateAtUTCzone = currentStartDate.atStartOfDay(ZoneOffset.UTC)
        val currentEndDateAtUTCzone = currentEndDate?.atStartOfDay(ZoneOffset.UTC)
        val flightDetailsStartDateAtUTCzone = flightDetails.startTime?.toLocalDate()?.atStartOfDay(ZoneOffset.UTC)
        val flightDetailsEndDateAtUTCzone = flightDetails.endTime?.toLocalDate()?.atStartOfDay(ZoneOffset.UTC)

        // A one-way search compares only the departure day. A null flight startTime or endTime
        // never equals a non-null search date.
        return if (currentEndDateAtUTCzone == null) {
            currentStartDateAtUTCzone == flightDetailsStartDateAtUTCzone
        } else {
            currentStartDateAtUTCzone == flightDetailsStartDateAtUTCzone &&
                currentEndDateAtUTCzone == flightDetailsEndDateAtUTCzone
        }
    }

    /**
     * Used by result view models built from poll data, which supply the bags-fee flag and the
     * merged result.
     */
    private fun onItemClicked(request: StreamingFlightSearchRequest, bagsFeeEnabled: Boolean, result: MergedFlightSearchResult) {
        itemClickedEvent.value = FlightClickedData(request, bagsFeeEnabled, result)
    }

    /**
     * Used by FlightResultItem rows built from stored trip details, which know only the request
     * and the resultId.
     */
    private fun onItemClicked(request: StreamingFlightSearchRequest, resultId: String) {
        itemClickedEvent.value = FlightClickedData(request = request, resultId = resultId)
    }

    /**
     * Removes every item handed in by tripEventId; the group passes all of its flights, not just
     * the expired ones.
     */
    internal fun onRemoveExpiredItemsClicked(results: List<TransitDetails>) {
        val tripEventIds = results.map { item -> item.tripEventId }
        removeExpiredItems(tripEventIds)
    }

    /**
     * Logs the drawer search trigger before navigating, tagged with the vertical, page type and
     * active trip.
     */
    internal fun onRunSearchForGroup(context: Context, request: StreamingFlightSearchRequest) {
        vestigoTracker.trackTriggerSearchFromDrawer(currentVertical.trackingName, pageType, activeTripId)

        // A departure before today or a return before departure cannot run as is, so the form
        // opens prefilled for editing. Otherwise results open directly.
        val intent = if (request.departureDate.isBefore(LocalDate.now()) ||
            request.returnDate?.isBefore(request.departureDate) == true
        ) {
            FlightSearchFormActivity.createIntentWithRequest(context, request)
        } else {
            Intent(context, StreamingFlightSearchResultsActivity::class.java)
                .putExtra("StreamingFlightSearchResultsActivity.EXTRA_FLIGHT_REQUEST", request)
        }

        context.startActivity(intent)
    }

    /**
     * Rebuilds a search from stored trip details with one request leg per transit leg. Each leg
     * runs from its first segment's departure airport to its last segment's arrival airport on
     * exact dates without nearby airports. Passengers are always one adult, whatever the saved
     * traveler count.
     */
    private fun getSearchRequestFrom(transitDetails: TransitDetails): StreamingFlightSearchRequest {
        val ptcParams = PtcParams.singleAdult()
        val cabinClass = transitDetails.cabinClass
        val requestLegs = mutableListOf<StreamingFlightSearchRequestLeg>()

        for (transitLeg in transitDetails.legs) {
            val firstSegment = transitLeg.firstSegment
            val lastSegment = transitLeg.lastSegment

            val requestLeg = StreamingFlightSearchRequestLeg(
                FlightSearchAirportParamsBuilder()
                    .setAirportCode(firstSegment.departureAirportCode)
                    .setDisplayName(firstSegment.departurePlace.name)
                    .setSearchFormPrimary(firstSegment.departureAirportCode)
                    .setSearchFormSecondary(firstSegment.departurePlace.name)
                    .setIncludeNearbyAirports(false)
                    .build(),
                FlightSearchAirportParamsBuilder()
                    .setAirportCode(lastSegment.arrivalAirportCode)
                    .setDisplayName(lastSegment.arrivalPlace.name)
                    .setSearchFormPrimary(lastSegment.arrivalAirportCode)
                    .setSearchFormSecondary(lastSegment.arrivalPlace.name)
                    .setIncludeNearbyAirports(false)
                    .build(),
                DateTimeUtils.ofMillis(transitLeg.firstSegment.departureTimestamp).toLocalDate(),
                DatePickerFlexibleDateOption.EXACT,
            )
            requestLegs.add(requestLeg)
        }

        // Equal rebuilt requests put saved flights into the same group in processTripSavedItems,
        // so this output acts as the grouping key.
        return StreamingFlightSearchRequest(
            ptcParams,
            cabinClass,
            requestLegs,
            SearchPageType.RESULTS_PAGE,
        )
    }

    /**
     * Only round trips get the round-trip icon. Every other trip type shows the one-way icon.
     */
    private fun getFlightTypeIcon(type: StreamingFlightSearchRequest.TripType) = when (type) {
        TripType.ROUNDTRIP -> R.drawable.ic_recent_search_flight_rt
        else -> R.drawable.ic_recent_search_flight_ow
    }

    private fun getGroupTitle(origin: String, destination: String): CharSequence {
        return context.getString(R.string.SAVE_TO_TRIPS_FLIGHT_TITLE, origin, destination)
    }

    /**
     * Parses the poll response's sharing path as a deep link and lets FlightSearchRequestBuilder
     * recover the original search request from it.
     */
    private fun getSearchRequestFrom(pollResponse: FlightPollResponse): StreamingFlightSearchRequest {
        val sharingUri = "http://www.travelsearch.example" + pollResponse.sharingPath
        return FlightSearchRequestBuilder(Uri.parse(sharingUri)).buildRequest()
    }

    /**
     * Chooses the richer result view model when a valid poll response exists for this trip event.
     * Otherwise it falls back to a row built from the stored trip details.
     */
    private fun createFlightSavedResultItem(
        tripState: WatchlistPriceUpdateTripState?,
        transitDetails: TransitDetails,
        isLastItem: Boolean,
        resultPosition: Int,
    ): ListItem {
        if (isPollResponseValid(tripState, transitDetails.tripEventId)) {
            // The force-unwrap and the cast depend on isPollResponseValid having confirmed an
            // entry for this event id. Only the first raw result is shown.
            val flightPollResponse = tripState!!.pollResponseByTripEventId[transitDetails.tripEventId] as FlightPollResponse
            val rawResults = flightPollResponse.rawResults
            val mergedResult = rawResults.first()

            return StreamingFlightResultViewModel(
                appConfig = appConfig,
                userRepository = userRepository,
                context = context,
                searchId = searchId,
                resultId = transitDetails.resultId,
                isSaved = true,
                request = getSearchRequestFrom(flightPollResponse),
                result = MergedFlightSearchResult(flightPollResponse, mergedResult),
                currencyCode = flightPollResponse.currencyCode,
                isLastItemInGroup = isLastItem,
                resultPosition = resultPosition,
                searchState = null,
                onItemClicked = { request, bagsFeeEnabled, result -> onItemClicked(request, bagsFeeEnabled, result) },
                onSavedBadgeClicked = deleteSavedEvent,
            )
        }

        return FlightResultItem(
            context,
            transitDetails,
            getSearchRequestFrom(transitDetails),
            activeTripId,
            isLastItem,
            resultPosition,
            { request, resultId -> onItemClicked(request, resultId) },
            deleteSavedEvent,
        )
    }

    /**
     * Takes the saved transit events of the trip, drops those already matched by the current
     * search, groups the rest by rebuilt request and builds one priced group per request. A
     * non-empty result starts with an "other searches" header that carries the total number of
     * saved flights.
     */
    private fun processTripSavedItems(tripState: WatchlistPriceUpdateTripState?, tripDetails: TripDetails?): List<ListItem> {
        // saved flights that are not already shown among the current search results
        val savedTrips: List<TransitDetails>? = tripDetails?.eventDetails
            ?.filter { it.isSavedEvent }
            ?.filterIsInstance<TransitDetails>()
            ?.filter { flightDetails -> allResults.isEmpty() || allResults.none { flightResult -> isSameSearch(flightResult, flightDetails) } }

        // Null when tripDetails is null, which makes groups fall through to an empty list.
        val savedTripsRequests = savedTrips?.groupBy { getSearchRequestFrom(it) }

        val groups: List<SavedItemGroup> = savedTripsRequests?.let { tripsByRequest ->
            savedTrips?.let { unfilteredList ->
                tripsByRequest.map { entry ->
                    val request = entry.key
                    val flights = entry.value
                    // Starts at the largest Int value so the first real fare always replaces it. A
                    // group whose only poll data lacks a cheapest provider and has no stored price
                    // keeps this starting value.
                    var price = BigDecimal(Integer.MAX_VALUE)

                    flights.forEach {
                        if (isPollResponseValid(tripState, it.tripEventId)) {
                            val tripPollData = tripState!!.pollResponseByTripEventId[it.tripEventId] as FlightPollResponse
                            val flightResult = tripPollData.rawResults.first()
                            val provider = flightResult.cheapestProvider
                            // Without a cheapest provider, the fare falls back to the running
                            // minimum, which leaves it unchanged.
                            val fare = provider?.totalPrice ?: price
                            // find the min fare for the group
                            price = price.min(fare)
                        } else {
                            // Without usable poll data, the stored total for all travelers is used
                            // instead.
                            price = price.min(it.priceForAllTravelers)
                        }
                    }

                    val flightsGroupContent = flights.mapIndexed { index, flightDetails ->
                        createFlightSavedResultItem(tripState, flightDetails, index == flights.lastIndex, unfilteredList.indexOf(flightDetails))
                    }

                    createSavedItemGroup(
                        content = flightsGroupContent,
                        expired = flights.all { it.isExpired },
                        title = getGroupTitle(request.origin.searchFormPrimary, request.destination.searchFormPrimary),
                        startDate = request.departureDate,
                        endDate = request.returnDate,
                        currencyCode = unfilteredList.firstOrNull()?.currencyCode ?: currencyRepository.selectedCurrencyCode,
                        lowestPrice = price,
                        flightType = getFlightTypeIcon(request.tripType),
                        flightPtc = SavedItemGroup.SavedItemPtcParams(request.ptcParams.total),
                        onRunSearch = { context -> onRunSearchForGroup(context, request) },
                        onRemoveExpired = { onRemoveExpiredItemsClicked(flights) },
                    )
                }.filter { group -> group.content.isNotEmpty() }
            }
        } ?: emptyList()

        return if (groups.isEmpty()) {
            emptyList()
        } else {
            // The header count is the size of the saved list after filtering, not the number of
            // groups.
            listOf(createOtherSearchSection(savedTrips?.size ?: 0)) + groups
        }
    }

    /**
     * Live poll prices are used only when this trip's state has finished. Otherwise stored prices
     * are used and null is passed as the state.
     */
    override fun loadTripSavedItems(details: TripDetails): List<ListItem> {
        val saveToTripPollData: WatchlistPriceUpdateState? = watchlistPriceUpdateLiveData.value
        val flightTripState: WatchlistPriceUpdateTripState? = saveToTripPollData?.getTripState(details.encodedTripId ?: "")
        return if (flightTripState == null || !flightTripState.isComplete) {
            processTripSavedItems(null, details)
        } else {
            processTripSavedItems(flightTripState, details)
        }
    }

    /**
     * A null state yields an empty list right away. Otherwise the work is deferred into
     * fromCallable, so the database read runs on whatever scheduler subscribes.
     */
    override fun onWatchlistPriceUpdateStateReceived(updateState: WatchlistPriceUpdateState?): Single<List<ListItem>> {
        if (updateState == null) {
            return Single.just(emptyList())
        }

        return Single
                .fromCallable {
                    // Unlike loadTripSavedItems, this passes the trip state on without checking
                    // whether it has finished.
                    val flightTripState = updateState.getTripState(activeTripId)
                    val tripDetails = tripsController.tripsDetailsController
                            .tripDetailsDbDelegate.getTrip(activeTripId)
                    return@fromCallable processTripSavedItems(flightTripState, tripDetails?.trip)
                }
    }

    /**
     * Does nothing until a watchlist price state has been published. Work runs on the io
     * scheduler, the result is posted to savedItemsLiveData, and failures go to the crash
     * reporter.
     */
    override fun reloadDrawer() {
        val updateState = watchlistPriceUpdateLiveData.value ?: return
        onWatchlistPriceUpdateStateReceived(updateState)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe(Consumer { savedItemsLiveData.postValue(it) }, ReloadDrawerErrorHandler)
    }

    /**
     * Must run with each new search: it stores the dates, currency, search id, request and raw
     * results that later matching reads. It then builds the current-search group from saved items
     * for this product and date range.
     */
    fun searchStateUpdated(currencyCode: String, searchId: String, request: StreamingFlightSearchRequest, pollResponse: FlightPollResponse, state: FlightSearchState) {
        currentStartDate = request.departureDate
        currentEndDate = request.returnDate
        this.currencyCode = currencyCode
        this.searchId = searchId
        this.request = request
        this.allResults = pollResponse.rawResults

        // Throws if the flights vertical has no save-for-later product type.
        val saveForLaterProduct = currentVertical.saveForLaterProductType!!

        saveForLaterController
            .getSavedItemsForProduct(saveForLaterProduct, currentStartDate, currentEndDate)
            .map { getSavedResponse: GetSavedResponse ->
                val savedResults = getSavedResponse.saved.filter { result -> result.encodedTripId == activeTripId }
                val savedResultIds = savedResults.map { it.resultId }
                // Rows follow the order of the live results, while resultPosition is each id's
                // index in the saved list. For example, saved ids [B, A] with results [A, B] show
                // A first at position 1.
                val validSavedResults = allResults.filter { it.resultId in savedResultIds }
                val items = validSavedResults.mapIndexed { index, flightResult ->
                    StreamingFlightResultViewModel(
                        appConfig = appConfig,
                        userRepository = userRepository,
                        context = context,
                        searchId = searchId,
                        resultId = flightResult.resultId,
                        isSaved = true,
                        request = request,
                        result = MergedFlightSearchResult(pollResponse, flightResult),
                        currencyCode = currencyCode,
                        isLastItemInGroup = index == validSavedResults.lastIndex,
                        resultPosition = savedResultIds.indexOf(flightResult.resultId),
                        searchState = state,
                        onItemClicked = { queriedRequest, bagsFeeEnabled, result -> onItemClicked(queriedRequest, bagsFeeEnabled, result) },
                        onSavedBadgeClicked = deleteSavedEvent,
                    )
                }

                createSavedItemGroup(
                    content = items,
                    title = getGroupTitle(request.origin.searchFormPrimary, request.destination.searchFormPrimary),
                    startDate = currentStartDate,
                    endDate = currentEndDate,
                    currencyCode = currencyCode,
                    lowestPrice = BigDecimal.ZERO,
                    flightType = getFlightTypeIcon(request.tripType),
                    flightPtc = SavedItemGroup.SavedItemPtcParams(request.ptcParams.total),
                )
            }
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe(Consumer { currentSearchLiveData.value = listOf(it).filter { item -> item.content.isNotEmpty() } }, SearchStateErrorHandler)
    }

    /**
     * Reports failures of the current-search update to the crash reporter so they are recorded
     * instead of going unhandled.
     */
    private object SearchStateErrorHandler : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            CrashReporter.crashlytics(e)
        }
    }

    /**
     * Behaves like SearchStateErrorHandler but serves the reloadDrawer subscription.
     */
    private object ReloadDrawerErrorHandler : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            CrashReporter.crashlytics(e)
        }
    }
}
