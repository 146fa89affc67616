/*
 * Builds the hotel part of the save-to-trips drawer in two sections: saved hotels that appear in
 * the current search results, and saved hotels of the active trip that belong to other searches.
 * onSearchStateUpdated records the latest search, asks the save-for-later service which results
 * for those dates were saved into the active trip, and publishes one group to
 * currentSearchLiveData. reloadDrawer replays that stored search and rebuilds the other-searches
 * list from the watchlist price update state, publishing it to savedItemsLiveData.
 * loadTripSavedItems builds the same kind of list straight from trip details. Other-search events
 * are grouped by dates, location and room and guest counts, and each group gets a header row, a
 * minimum price and actions to rerun the search or remove expired items; HotelDetailsResult lets a
 * stored hotel event render through the same result mapper as live results.
 */
package com.pelratra.android.trips.carsaved

import android.app.Application
import android.content.Context
import android.content.Intent
import android.view.View
import com.pelratra.android.appbase.tracking.TripDrawerTracker
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.map.LatLng
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.frontdoor.Vertical
import com.pelratra.android.frontdoor.searchforms.hotel.HotelSearchFormActivity
import com.pelratra.android.k4b.network.model.TripApprovalDetails
import com.pelratra.android.preferences.currency.CurrencyRepository
import com.pelratra.android.preferences.currency.PriceFormatter
import com.pelratra.android.pricealerts.PriceAlertJobLiveData
import com.pelratra.android.search.hotels.model.HotelAmenitiesSection
import com.pelratra.android.search.hotels.model.HotelBadge
import com.pelratra.android.search.hotels.model.HotelDatedEntry
import com.pelratra.android.search.hotels.model.HotelDealType
import com.pelratra.android.search.hotels.model.HotelPollResponse
import com.pelratra.android.search.hotels.model.HotelResultDebugFilterInfo
import com.pelratra.android.search.hotels.model.HotelReviewSummary
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams
import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.search.hotels.model.HotelSearchRequestDates
import com.pelratra.android.search.hotels.model.HotelSearchRequestPTC
import com.pelratra.android.search.hotels.model.HotelSearchResult
import com.pelratra.android.search.hotels.model.HotelVerdict
import com.pelratra.android.search.hotels.model.HotelsDatesData
import com.pelratra.android.search.hotels.model.HotelsPTCData
import com.pelratra.android.search.hotels.model.StayResult
import com.pelratra.android.search.hotels.model.StreamingHotelSearchRequest
import com.pelratra.android.search.hotels.model.WatchState
import com.pelratra.android.streamingsearch.model.TravelPolicy
import com.pelratra.android.streamingsearch.results.details.hotel.HotelResultDetailsActivity
import com.pelratra.android.streamingsearch.results.list.hotel.HotelSearchResultsActivity
import com.pelratra.android.streamingsearch.results.list.hotel.mapping.HotelResultMapper
import com.pelratra.android.trips.carcards.SavedItemGroup
import com.pelratra.android.trips.inbox.TripsListController
import com.pelratra.android.trips.models.details.TripDetails
import com.pelratra.android.trips.models.details.events.HotelDetails
import com.pelratra.android.trips.network.SaveForLaterService
import com.pelratra.android.trips.network.job.WatchlistPriceUpdateState
import com.pelratra.android.trips.savetotrips.SaveToTripsDrawerViewModel
import app.rx.SchedulersProvider
import io.reactivex.rxjava3.core.Single
import java.math.BigDecimal
import java.time.LocalDate
import java.time.ZoneOffset

class HotelTripsDrawer(
    application: Application, tripsController: TripsListController, saveForLaterController: SaveForLaterService,
    watchlistPriceUpdateLiveData: PriceAlertJobLiveData, schedulersProvider: SchedulersProvider,
    priceFormatter: PriceFormatter, private val hotelMapper: HotelResultMapper, currencyRepository: CurrencyRepository,
    appConfig: AppConfig, vestigoTracker: TripDrawerTracker
) : SaveToTripsDrawerViewModel(
    application,
    tripsController,
    saveForLaterController,
    watchlistPriceUpdateLiveData,
    schedulersProvider,
    priceFormatter,
    currencyRepository,
    vestigoTracker,
    appConfig
) {

    /**
     * Last request passed to onSearchStateUpdated; it stays null until the first call, and
     * reloadDrawer only replays the current-search section once it is set.
     */
    private var request: HotelSearchRequest? = null
    /**
     * All results of the last search; while empty, no saved event counts as part of the current
     * search, so every saved hotel lands in the other-searches section.
     */
    private var hotelRawResults: List<StayResult> = emptyList()

    /**
     * Data-class equality over dates, location and PTC makes this the grouping key: saved events
     * with the same check-in and check-out, location params and room and guest counts fall into
     * one drawer group.
     */
    private data class HotelSearchParams(
        val dates: HotelSearchRequestDates,
        val location: HotelSearchLocationParams,
        val ptc: HotelSearchRequestPTC
    ) {

        // Child count is fixed at 0 with no child ages, so events are keyed only on rooms and
        // guests.
        constructor(hotelDetails: HotelDetails) : this(
            HotelsDatesData(hotelDetails.checkinDate, hotelDetails.checkoutDate).ensureConsistentState(),
            locationParamsFrom(hotelDetails),
            HotelsPTCData(hotelDetails.numberOfRooms, hotelDetails.numberOfGuests, 0, emptyList())
        )

        val checkinDate: LocalDate
            get() = dates.checkIn

        val checkoutDate: LocalDate
            get() = dates.checkOut

        val cityName: String
            get() = location.cityName ?: ""

        // Builds a new StreamingHotelSearchRequest on each read, again with zero children; it
        // serves both item clicks and rerunning a group's search.
        val request: HotelSearchRequest
            get() = StreamingHotelSearchRequest(
                location,
                ptc.roomCount,
                ptc.guestCount,
                0,
                checkinDate,
                checkoutDate
            )
    }

    override val currentVertical: Vertical
        get() = Vertical.HOTELS


    /**
     * Base loading runs first, then the drawer is rebuilt so both sections reflect the freshly
     * loaded trip items.
     */
    override fun onLoadTripSavedItems() {
        super.onLoadTripSavedItems()
        reloadDrawer()
    }

    /**
     * Stores the state that reloadDrawer and isSameSearch read later, so it must run before those
     * can tell current results apart. The lookup is asynchronous; its result replaces
     * currentSearchLiveData, or clears it when no current result was saved to the active trip.
     * Errors go only to CrashReporter and leave the live data as it was.
     */
    fun onSearchStateUpdated(currencyCode: String, searchId: String, request: HotelSearchRequest, allResults: List<StayResult>) {
        currentStartDate = request.dates.checkIn
        currentEndDate = request.dates.checkOut
        this.searchId = searchId
        this.currencyCode = currencyCode
        hotelRawResults = allResults
        this.request = request
        // The !! throws if the hotel vertical has no save-for-later product type. Only saved
        // entries of the active trip are kept, as result IDs in the order the service returned
        // them.
        saveForLaterController.getSavedItemsForProduct(Vertical.HOTELS.saveForLaterProductType!!, currentStartDate, currentEndDate)
            .map { response ->
                val savedResultIds = response.saved
                    .filter { item -> item.encodedTripId == activeTripId }
                    .map { item -> item.resultId }

                // Items keep the search results order, while position records each result's place
                // in the saved list. Example: saved IDs [B, A] and results [A, C, B] give items A
                // then B, with positions 1 and 0.
                val relevantResults = allResults.filter { savedResultIds.contains(it.hotelId) }
                val items = relevantResults.mapIndexed { idx, result ->
                    val position = savedResultIds.indexOf(result.hotelId)
                    hotelMapper.mapForSaveToTrips(
                        result,
                        searchId,
                        null,
                        null,
                        null,
                        request,
                        currencyCode,
                        idx == relevantResults.lastIndex,
                        position,
                        { view: View, clickedResult: StayResult, _, _, _ ->
                            val starsProhibited = clickedResult.starsProhibited
                            // The active trip ID ties the details screen to this trip; an empty
                            // string and null fill two of the other arguments.
                            val intent = HotelResultDetailsActivity.buildIntentForRegularSearch(
                                view.context,
                                request,
                                starsProhibited,
                                clickedResult,
                                searchId,
                                "",
                                position,
                                null,
                                activeTripId
                            )
                            // Started from the drawer's own context, not view.context.
                            context.startActivity(intent)
                        },
                        deleteSavedEvent
                    )
                }.toMutableList()
                // Results without a price rank as Int.MAX_VALUE, so they win only when every price
                // is missing, and the winner's price is computed again. Prices 120, none and 95
                // give 95; if all are missing this is null and the group shows 0.
                val minimumPrice = relevantResults.minByOrNull { it.generatePrice(request.ptc.roomCount, request.dates.dayCount) ?: BigDecimal(Int.MAX_VALUE) }
                    ?.generatePrice(request.ptc.roomCount, request.dates.dayCount)
                createSavedItemGroup(items, false, request.location?.displayName ?: "",
                    request.dates.checkIn, request.dates.checkOut,
                    currencyCode, minimumPrice ?: BigDecimal(0), null,
                    SavedItemGroup.SavedItemPtcParams(request.ptc.guestCount, request.ptc.roomCount), null, null)
            }
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe(
                { result ->
                    currentSearchLiveData.value = if (result.content.isEmpty()) {
                        // An empty group clears the section instead of showing a header with no
                        // rows.
                        emptyList()
                    } else {
                        listOf(result)
                    }
                },
                { e ->
                    CrashReporter.crashlytics(e)
                }
            )
    }

    override fun reloadDrawer() {
        // Replays the stored search so the current-search section is fetched again against the
        // now-active trip.
        request?.let {
            onSearchStateUpdated(currencyCode, searchId, it, hotelRawResults)
        }
        // Uses the cached price update state as it is now; a null value yields an empty list,
        // which clears savedItemsLiveData.
        onWatchlistPriceUpdateStateReceived(watchlistPriceUpdateLiveData.value)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe({
                savedItemsLiveData.value = it
            }, {
                CrashReporter.crashlytics(it)
            })
    }



    /**
     * Without a price update state, emits an empty list. Otherwise reads the active trip from the
     * local database inside the Single, so the read runs on the subscriber's scheduler. Saved
     * hotel events already shown in the current-search section are excluded, the rest are grouped
     * by HotelSearchParams, and within a group fresh poll results replace stored event data where
     * available. The header row is prepended only when at least one group exists.
     */
    override fun onWatchlistPriceUpdateStateReceived(priceUpdateState: WatchlistPriceUpdateState?): Single<List<ListItem>> {
        return priceUpdateState?.let { state ->
            val tripState = state.getTripState(activeTripId)
            Single.fromCallable {
                // Saved hotels of the active trip that are not part of the current search results
                val savedHotelDetails = tripsController.tripsDetailsController.tripDetailsDbDelegate.getTrip(activeTripId)?.trip
                    ?.eventDetails
                    ?.filter { it.isSavedEvent }
                    ?.filterIsInstance<HotelDetails>()
                    ?.filter {
                        // With no search results held, every saved hotel counts as another search.
                        hotelRawResults.isEmpty() || hotelRawResults.none { hotelResult -> isSameSearch(hotelResult, it) }
                    }
                val savedItems = savedHotelDetails?.let {
                    // Groups keep the order in which their keys first appear, since groupBy
                    // returns a LinkedHashMap.
                    it.groupBy { item -> HotelSearchParams(item) }
                        .map { (h, list) ->
                            var resultsList = mutableListOf<SavedHotelResult>()
                            list.forEach {
                                // An event with a valid poll response is replaced by all raw
                                // results of that poll, so one event can expand into several rows.
                                // Otherwise the stored event is wrapped and carries its own
                                // expired flag, while poll-backed rows keep the default of not
                                // expired.
                                if (isPollResponseValid(tripState, it.tripEventId)) {
                                    // The cast assumes the stored response for a validated event
                                    // is a HotelPollResponse and throws ClassCastException if it
                                    // is not.
                                    val response = tripState!!.pollResponseByTripEventId[it.tripEventId] as HotelPollResponse
                                    resultsList.addAll(response.rawResults.map { res -> SavedHotelResult(res, response.searchId, activeTripId, response.tripEventId) })
                                } else {
                                    resultsList.add(SavedHotelResult(HotelDetailsResult(it), null, activeTripId, it.tripEventId, it.isExpired))
                                }
                            }
                            // Starts at Int.MAX_VALUE and keeps the smaller of it and each row's
                            // price: the cheapest provider total for live results, totalPrice
                            // otherwise. HotelDetailsResult always reports a null totalPrice, so
                            // wrapped events never lower it, and a group with no priced row keeps
                            // Int.MAX_VALUE.
                            var minPrice = BigDecimal(Int.MAX_VALUE)
                            resultsList.forEach {
                                minPrice = minPrice.min(
                                    when (val res = it.result) {
                                        is HotelSearchResult -> res.providers.minByOrNull { it.getTotalPrice() }?.totalPrice ?: minPrice
                                        else -> res.totalPrice ?: minPrice
                                    }
                                )
                            }
                            // Here it is the whole filtered saved list, not this group, so every
                            // group takes its currency from the first saved hotel overall, falling
                            // back to the user's selected currency.
                            val currency = it.firstOrNull()?.currencyCode ?: currencyRepository.selectedCurrencyCode
                            val items = resultsList.mapIndexed { idx, result ->
                                val position = it.indexOfFirst { it.resultId == result.result.hotelId }
                                mapSavedHotelResultToAnyItem(
                                    result,
                                    h,
                                    currency,
                                    idx == resultsList.lastIndex,
                                    position
                                )
                            }
                            // The group counts as expired only when every row is. Rerunning uses
                            // the group's first event, which shares the key's dates, location and
                            // counts.
                            createSavedItemGroup(
                                items, areResultsExpired(resultsList),
                                h.cityName, h.checkinDate, h.checkoutDate,
                                currency, minPrice, null,
                                SavedItemGroup.SavedItemPtcParams(h.ptc.guestCount, h.ptc.roomCount),
                                { context -> onRunSearchForGroup(context, HotelSearchParams(list.first())) },
                                { onRemoveExpiredItemsClicked(resultsList) }
                            )
                        }
                } ?: emptyList()
                if (savedItems.isNotEmpty()) {
                    // The header count is the number of saved hotel events, not groups or rows;
                    // for example, three events in two groups give 3.
                    listOf(createOtherSearchSection(savedHotelDetails?.size ?: 0)) + savedItems
                } else {
                    emptyList()
                }
            }
        } ?: Single.just(emptyList())
    }

    // Same hotel with the same check-in and check-out days as the current search
    private fun isSameSearch(hotelResult: StayResult, hotelDetails: HotelDetails) =
        hotelResult.hotelId == hotelDetails.resultId &&
                currentStartDate.atStartOfDay(ZoneOffset.UTC) == hotelDetails.startTime.toLocalDate().atStartOfDay(ZoneOffset.UTC) &&
                currentEndDate?.atStartOfDay(ZoneOffset.UTC) == hotelDetails.endTime.toLocalDate().atStartOfDay(ZoneOffset.UTC)

    /**
     * Builds the other-searches list from stored event data alone, without poll results, using the
     * same exclusion of events that match the current search. Null event details yield an empty
     * list.
     */
    override fun loadTripSavedItems(details: TripDetails): List<ListItem> {
        val savedItemDetails = details.eventDetails
            ?.filter { it.isSavedEvent }
            ?.filterIsInstance<HotelDetails>()
            ?.filter { hotelDetails ->
                hotelRawResults.isEmpty() || hotelRawResults.none { hotelResult ->
                    isSameSearch(hotelResult, hotelDetails)
                }
            }
            ?: emptyList()
        return createOtherSearchesFromSaveItems(
            savedItemDetails.groupBy { HotelSearchParams(it) },
            savedItemDetails
        )
    }

    /**
     * Returns a header row followed by one group per key, or an empty list when there are no
     * groups or the map is null.
     */
    private fun createOtherSearchesFromSaveItems(groupedHotels: Map<HotelSearchParams, List<HotelDetails>>?, savedHotels: List<HotelDetails>): List<ListItem> {
        return groupedHotels?.map { (searchParams, hotels) ->
            val resultsList = hotels.map { SavedHotelResult(HotelDetailsResult(it), null, activeTripId, it.tripEventId, it.isExpired) }
            // Prices come from each event's getTotalPrice, and the smallest wins; for example,
            // events at 210 and 180 give 180.
            var minPrice = BigDecimal(Int.MAX_VALUE)
            hotels.forEach {
                minPrice = minPrice.min(it.getTotalPrice())
            }
            // Currency comes from the first saved hotel overall, not this group's, falling back to
            // the selected currency.
            val currency = savedHotels.firstOrNull()?.currencyCode ?: currencyRepository.selectedCurrencyCode
            val items = resultsList.mapIndexed { idx, result ->
                mapSavedHotelResultToAnyItem(
                    result,
                    searchParams,
                    currency,
                    idx == resultsList.lastIndex,
                    resultsList.indexOf(result)
                )
            }
            createSavedItemGroup(
                items, areResultsExpired(resultsList),
                searchParams.cityName, searchParams.checkinDate, searchParams.checkoutDate,
                currency, minPrice, null,
                SavedItemGroup.SavedItemPtcParams(searchParams.ptc.guestCount, searchParams.ptc.roomCount),
                { context -> onRunSearchForGroup(context, HotelSearchParams(hotels.first())) },
                { onRemoveExpiredItemsClicked(resultsList) }
            )
        }
            ?.toMutableList<ListItem>()
            ?.run {
                if (isNotEmpty()) {
                    // The header goes at index 0 and counts every saved event passed in, across
                    // all groups.
                    add(0, createOtherSearchSection(savedHotels.size))
                }
                this
            } ?: emptyList()
    }

    /**
     * all returns true on an empty list, so a group with no rows counts as expired.
     */
    private fun areResultsExpired(results: List<SavedHotelResult>) = results.all { it.isExpired }

    /**
     * Each row is mapped with its own search, trip and event IDs. Its click opens details against
     * the group's rebuilt request, not the current search request.
     */
    private fun mapSavedHotelResultToAnyItem(
        savedHotelResult: SavedHotelResult,
        h: HotelSearchParams,
        currencyCode: String,
        isLastItemInGroup: Boolean,
        resultPosition: Int
    ) =
        hotelMapper.mapForSaveToTrips(
            savedHotelResult.result,
            savedHotelResult.searchId,
            savedHotelResult.tripId,
            savedHotelResult.tripEventId,
            null,
            h.request,
            currencyCode,
            isLastItemInGroup,
            resultPosition,
            { v, r, _, _, _ -> onHotelItemClicked(v, r, h.request) },
            deleteSavedEvent
        )


    private fun onRemoveExpiredItemsClicked(results: List<SavedHotelResult>) {
        // Collects the trip event IDs of every row in the group; rows whose ID is null are
        // dropped.
        val expiredItems = results.mapNotNull { it.tripEventId }
        removeExpiredItems(expiredItems)
    }

    private fun onRunSearchForGroup(context: Context, searchParams: HotelSearchParams) {
        // The search trigger is tracked before any screen opens.
        vestigoTracker.trackTriggerSearchFromDrawer(currentVertical.trackingName, pageType, activeTripId)
        // A check-in that is not in the future opens the search form prefilled with the request,
        // where the dates can be changed. A future check-in goes straight to the results screen,
        // with the request passed under a string extra key.
        val intent = if (!searchParams.dates.isCheckInInTheFuture) {
            HotelSearchFormActivity.createIntentWithRequest(context, searchParams.request)
        } else {
            Intent(context, HotelSearchResultsActivity::class.java).apply {
                putExtra("HotelSearchResultsActivity.EXTRA_HOTEL_REQUEST", searchParams.request)
            }
        }
        context.startActivity(intent)
    }

    private fun onHotelItemClicked(
        v: View,
        hotelResult: StayResult,
        hotelSearchRequest: HotelSearchRequest,
    ) {
        val resultFullPath = hotelResult.sharingPath
        // Rows backed by HotelDetailsResult return an empty sharing path, so tapping them opens
        // nothing; only results with a path open the details screen.
        if (!resultFullPath.isNullOrEmpty()) {
            v.context.startActivity(
                HotelResultDetailsActivity.buildIntentForTrips(
                    v.context,
                    hotelSearchRequest,
                    hotelResult.starsProhibited,
                    hotelResult,
                    null,
                    activeTripId
                )
            )
        }
    }

    companion object {
        /**
         * The place's display name fills the display, short display and search-form fields, the
         * city name comes from the localized city, and the time zone comes from the event's end
         * time zone.
         */
        fun locationParamsFrom(hotelDetails: HotelDetails): HotelSearchLocationParams {
            return HotelSearchLocationParams.HotelSearchLocationParamsBuilder()
                .setDisplayName(hotelDetails.place.displayName)
                .setCityName(hotelDetails.place.localizedCity)
                .setShortDisplayName(hotelDetails.place.displayName)
                .setSearchFormPrimary(hotelDetails.place.displayName)
                .setCityId(hotelDetails.cityId)
                .setTimeZoneId(hotelDetails.endTimeZoneId)
                .build()
        }
    }

    /**
     * Adapts a stored HotelDetails event to StayResult so the result mapper can render it without
     * a live search. Only name, address, stars, star restriction, image, phone, hotel ID and
     * coordinates come from the event. It always reports WATCHED, a DEAL price type, no prices, no
     * providers and an empty sharing path, and several members fall back to the interface
     * defaults.
     */
    class HotelDetailsResult(private val details: HotelDetails) : StayResult {
        override val name: String get() = details.place.localizedName

        override val localName: String get() = ""

        override val locationText: String? get() = details.place.localizedAddress1

        override val starCount get() = details.stars

        override val starsProhibited: Boolean get() = details.isStarsProhibited

        override val watchState: WatchState get() = WatchState.WATCHED

        override val badges: List<HotelBadge> get() = emptyList()

        override val thumbnailPath: String? get() = details.hotelImageURL

        override val phoneNumber: String? get() = details.place.phoneNumber

        override val city: String? get() = super.city

        override fun generatePrice(roomCount: Int, dayCount: Int): BigDecimal? = null

        override fun generateStrikeThroughPrice(roomCount: Int, dayCount: Int): BigDecimal? = null

        override val topAmenities get() = emptyList<String>()

        override fun getSharingPath(): String = ""

        override val hotelId: String get() = details.resultId

        override val predictionData: HotelVerdict? get() = super.predictionData

        override val trustYouBadgeList: List<String> get() = emptyList()

        override val neighborhood: String? get() = super.neighborhood

        override val priceHistoryHiLocal: String? get() = super.priceHistoryHiLocal

        override val noRatingMessage: String? get() = super.noRatingMessage

        override val ratingData: HotelReviewSummary? get() = super.ratingData

        override val coordinates: LatLng get() = LatLng(details.place.latitude, details.place.longitude)

        override val distance: Double get() = super.distance

        override val priceType: HotelDealType get() = HotelDealType.DEAL

        override val rankingData: HotelDatedEntry? get() = super.rankingData

        override val debugFilterInfo: HotelResultDebugFilterInfo get() = HotelResultDebugFilterInfo()

        override val isExplodedBookingOptions: Boolean get() = false

        override val cheapestProviderCode: String? get() = null

        override val cheapestProviderName: String? get() = null

        override val cheapestProviderUrl: String? get() = null

        override val cashBackPoints: Int? get() = null

        override val cashBackSavingsPercentage: Double? get() = null

        override val cashBackPrice: BigDecimal? get() = null

        override val cashBackStrikeThroughPrice: BigDecimal? get() = null

        override val cashBackLocalizedPriceText: String? get() = null

        override val localizedPriceBeforeDiscount: String? get() = null

        override val featuredAmenities: HotelAmenitiesSection? get() = null

        override val totalPrice: BigDecimal? get() = null

        override val providerCount: Int get() = 0

        override val propertyType: String? get() = null

        override val propertyTypeText: String? get() = null

        override val providerBookingId: String? get() = null

        override val sleepsText: String? get() = null

        override val travelPolicy: TravelPolicy? get() = null

        override val approvalDetails: TripApprovalDetails? get() = null
    }

    /**
     * One drawer row: the result to render plus the search, trip and event IDs handed to the
     * mapper. isExpired defaults to false, which is what poll-backed rows get.
     */
    private data class SavedHotelResult(val result: StayResult, val searchId: String?, val tripId: String?, val tripEventId: Int?, val isExpired: Boolean = false)

}
