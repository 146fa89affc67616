/*
 * Drives the car vertical of a save-to-trips drawer by turning the latest streaming car search and
 * the active trip's saved car rentals into list items. onSearchStateUpdated caches the poll state
 * (results, logos, currency, search id, sharing path) that the other methods read, so until it
 * runs the cached results are empty and no saved car counts as part of the current search. Saved
 * cars matching the cached results form the current-search group. All other saved cars are grouped
 * by pickup and drop-off place and time under an "other searches" header, optionally refreshed
 * from watchlist poll responses. reloadDrawer chains these steps: find the active trip, post its
 * name and dates, rebuild the current-search items, then rebuild the other-search section.
 */
package com.pelratra.android.trips.carsaved

import android.app.Application
import android.content.Context
import android.content.Intent
import app.rx.SchedulersProvider
import com.pelratra.android.appbase.tracking.TripDrawerTracker
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.deeplink.CarSearchUrlParser
import com.pelratra.android.frontdoor.Vertical
import com.pelratra.android.frontdoor.searchforms.car.CarSearchFormActivity
import com.pelratra.android.preferences.currency.CurrencyRepository
import com.pelratra.android.preferences.currency.PriceFormatter
import com.pelratra.android.pricealerts.PriceAlertJobLiveData
import com.pelratra.android.search.common.model.SearchPageType
import com.pelratra.android.streamingsearch.model.car.CarPollResponse
import com.pelratra.android.streamingsearch.model.car.CarQueryInfo
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import com.pelratra.android.streamingsearch.model.car.CarSearchResult
import com.pelratra.android.streamingsearch.model.car.StreamingCarSearchRequest
import com.pelratra.android.streamingsearch.results.list.car.StreamingCarSearchResultsActivity
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.util.TripDateUtils
import com.pelratra.android.trips.inbox.TripsListController
import com.pelratra.android.trips.model.SavedResult
import com.pelratra.android.trips.models.details.TripDetails
import com.pelratra.android.trips.models.details.events.CarRentalDetails
import com.pelratra.android.trips.models.details.events.Place
import com.pelratra.android.trips.network.SaveForLaterService
import com.pelratra.android.trips.network.job.WatchlistPriceUpdateState
import com.pelratra.android.trips.savetotrips.SaveToTripsDrawerViewModel
import com.pelratra.android.trips.carcards.CarResultItemModel
import com.pelratra.android.trips.util.TripDateFormatter
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import java.math.BigDecimal
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset

class CarSavedItemsViewModel(
    application: Application,
    tripsController: TripsListController,
    saveForLaterController: SaveForLaterService,
    watchlistPriceUpdateLiveData: PriceAlertJobLiveData,
    schedulersProvider: SchedulersProvider,
    priceFormatter: PriceFormatter,
    currencyRepository: CurrencyRepository,
    appConfig: AppConfig,
    vestigoTracker: TripDrawerTracker
) : SaveToTripsDrawerViewModel(application, tripsController, saveForLaterController, watchlistPriceUpdateLiveData, schedulersProvider, priceFormatter, currencyRepository, vestigoTracker, appConfig) {

    /**
     * Supplies the save-for-later product type used when fetching saved items and the tracking
     * name sent when a search is triggered.
     */
    override val currentVertical: Vertical = Vertical.CARS

    /**
     * Maps an agency provider code to its logo, taken from the last poll response; results whose
     * code has no entry get a null logo.
     */
    private var logos = mapOf<String, String>()
    /**
     * Results of the last poll; used both to pick saved items for the current-search group and to
     * exclude those same cars from the other-search section.
     */
    private var rawResults: List<CarSearchResult> = emptyList()
    private var carQueryInfo: CarQueryInfo? = null
    /**
     * Sharing path of the last poll; reloadDrawer parses it into the request attached to
     * current-search items, passing an empty string when none was received.
     */
    private var sharingPath: String? = null
    private var pollResponse: CarPollResponse? = null

    /**
     * Rebuilds a search request from a stored car rental: each city name is used as both display
     * name and search-form text, and each timestamp is parsed once and split into its date part
     * and time part.
     */
    private fun createCarSearchRequestFrom(carRentalDetails: CarRentalDetails): StreamingCarSearchRequest {
        val pickupPlace = carRentalDetails.pickupPlace
        val destinationPlace = carRentalDetails.dropoffPlace

        val pickupLocation = pickupPlace.city
        val destinationLocation = destinationPlace.city

        val pickupCityId = pickupPlace.cityId
        val dropOffCityId = destinationPlace.cityId
        val pickupLocationParams = CarSearchLocationParams.Builder()
            .setDisplayName(pickupLocation).setSearchFormPrimary(pickupLocation).setCityId(pickupCityId).build()

        val dropOffLocationParams = CarSearchLocationParams.Builder()
            .setDisplayName(destinationLocation).setSearchFormPrimary(destinationLocation).setCityId(dropOffCityId)
            .build()

        val pickupDateTime = TripDateUtils.parseLocalDateTime(carRentalDetails.pickupTimestamp)
        val dropOffDateTime = TripDateUtils.parseLocalDateTime(carRentalDetails.dropoffTimestamp)
        return StreamingCarSearchRequest(
            pickupLocationParams, pickupDateTime.toLocalDate(),
            pickupDateTime.toLocalTime(), dropOffLocationParams, dropOffDateTime.toLocalDate(), dropOffDateTime.toLocalTime(),
            null, SearchPageType.FRONT_DOOR
        )

    }

    /**
     * Parses the sharing path into a URI and lets the car URL parser derive the full request from
     * it.
     */
    private fun createCarSearchRequestFrom(sharingPath: String): StreamingCarSearchRequest {
        val uri = getUriFromSharingPath(sharingPath)
        return CarSearchUrlParser(uri).buildRequest()
    }

    /**
     * Keeps only the raw results whose resultId appears among the saved items, in raw-result order
     * rather than save order. For example, raw results A, B, C with saved B and D give just B. The
     * kept items share one group; with nothing kept the list is empty, so no group header is
     * shown.
     */
    private fun mapSavedItemsToAnyItems(
        savedItems: List<SavedResult>,
        rawResults: List<CarSearchResult>,
        logos: Map<String, String>,
        currencyCode: String,
        roundTrip: Boolean,
        streamingCarRequest: StreamingCarSearchRequest,
        cityName: String,
        startDate: LocalDate,
        endDate: LocalDate?
    ): List<ListItem> {
        val filteredResults = rawResults.filter { result ->
            savedItems.any {
                it.resultId == result.resultId
            }
        }
        // The index marks the last card of the group and is also passed on as the card's position.
        val mappedToAnyItems = filteredResults.mapIndexed { index, it ->
            CarResultItemModel(
                context,
                it,
                searchId,
                logos[it.agency.providerCode],
                currencyCode,
                roundTrip,
                streamingCarRequest,
                activeTripId,
                index == filteredResults.lastIndex,
                index,
                deleteSavedEvent
            )
        }

        // Lowest cheapest-provider total among kept results, skipping results without a provider:
        // totals 120 and 95 give 95; if none has a price the group shows zero.
        val minPrice = filteredResults.mapNotNull { it.cheapestProvider?.totalPrice }.minOrNull() ?: BigDecimal.ZERO

        return if (mappedToAnyItems.isNotEmpty()) {
            listOf(
                createSavedItemGroup(
                    mappedToAnyItems,
                    false,
                    cityName,
                    startDate,
                    endDate,
                    currencyCode,
                    minPrice,
                    null,
                    null,
                    null,
                    null
                )
            )
        } else {
            emptyList()
        }
    }

    /**
     * Fetches saved car items for the current date range, keeps those belonging to the active
     * trip, and maps them against the given raw results into at most one list group.
     */
    private fun updateCurrentSearchItems(
        rawResults: List<CarSearchResult>,
        logos: Map<String, String>,
        currencyCode: String,
        roundTrip: Boolean,
        cityName: String,
        startDate: LocalDate,
        endDate: LocalDate?,
        streamingCarRequest: StreamingCarSearchRequest
    ): Single<List<ListItem>> {
        // The non-null assertion throws, failing the Single, if the car vertical has no
        // save-for-later product type.
        return saveForLaterController.getSavedItemsForProduct(
            currentVertical.saveForLaterProductType!!,
            currentStartDate,
            currentEndDate
        ).map { response ->
            val propertiesForProduct = response.saved.toMutableList()
            if (propertiesForProduct.size > 1) {
                propertiesForProduct.sortWith(compareBy<SavedResult> { it.timeSaved }.reversed())
            }

            // The filter reads response.saved directly, so the items passed on keep the server's
            // order.
            response.saved.filter {
                it.encodedTripId == activeTripId
            }
        }.map { savedResults ->
            mapSavedItemsToAnyItems(
                savedResults,
                rawResults,
                logos,
                currencyCode,
                roundTrip,
                streamingCarRequest,
                cityName,
                startDate,
                endDate
            )
        }

    }

    /**
     * Returns an empty list when the trip has no events or no remaining saved cars; otherwise
     * returns a header counting every remaining car, followed by one group per distinct
     * CarGroupParam, each shown with a total price of zero.
     */
    override fun loadTripSavedItems(tripDetails: TripDetails): List<ListItem> {
        // saved cars that are already part of the current search results are left out
        val filteredDatabaseResults = tripDetails.eventDetails?.filter { it.isSavedEvent }
            ?.filterIsInstance<CarRentalDetails>()
            ?.filter { dbItem ->
                rawResults.none { result -> isSameSearch(result, dbItem) }
            }

        // Grouping relies on data-class equality, so two cars fall in the same group only when
        // places, timestamps and zone ids all match.
        val groupedResults = filteredDatabaseResults?.groupBy { CarGroupParam(it) }

        val items = if (filteredDatabaseResults != null && groupedResults != null) {
            groupedResults.map { (carGroupParam, resultsForParam) ->
                val groupTotalPrice = BigDecimal(0)
                // Currency comes from the first remaining car of all groups, not of this group; it
                // falls back to the user's selected currency when that car has no code.
                val groupCurrency = filteredDatabaseResults.firstOrNull()?.currencyCode
                    ?: currencyRepository.selectedCurrencyCode

                val anyItems = resultsForParam.mapIndexed { index, car ->
                    val lastItem = index == resultsForParam.lastIndex
                    // Position across all remaining cars, not within the group: with groups [a, c]
                    // and [b], car c gets index 2 while still being its group's last item.
                    val resultIndex = filteredDatabaseResults.indexOf(car)
                    CarResultItemModel(
                        context,
                        car,
                        createCarSearchRequestFrom(car),
                        activeTripId,
                        lastItem,
                        resultIndex,
                        deleteSavedEvent
                    )
                }
                createSavedItemGroup(
                    anyItems,
                    false,
                    carGroupParam.getTitle(context),
                    carGroupParam.pickupLocalDateTime,
                    carGroupParam.dropOffLocalDateTime,
                    groupCurrency,
                    groupTotalPrice,
                    null,
                    null,
                    null,
                    null
                )
            }
        } else {
            emptyList()
        }

        // The header count is the number of cars, not groups: three cars in two groups show 3.
        val section =
            if (items.isNotEmpty()) listOf(
                createOtherSearchSection(filteredDatabaseResults?.size ?: 0)
            ) + items else emptyList()

        return section
    }

    /**
     * Rebuilds the whole drawer after the base class has handled the load.
     */
    override fun onLoadTripSavedItems() {
        super.onLoadTripSavedItems()
        reloadDrawer()
    }

    /**
     * Logs the trigger, then opens the search form prefilled with the request when the dates
     * cannot be searched as they are, or the results screen directly otherwise.
     */
    internal fun onRunSearchForGroup(context: Context, request: StreamingCarSearchRequest) {
        vestigoTracker.trackTriggerSearchFromDrawer(currentVertical.trackingName, pageType, activeTripId)

        // With pickup yesterday, or drop-off earlier than pickup, the user is sent to the form to
        // pick new dates instead of running the search.
        val intent = if (request.pickupDate.isBefore(LocalDate.now()) || request.dropoffDate.isBefore(request.pickupDate)) {
            CarSearchFormActivity.createIntentWithRequest(context, request)
        } else {
            Intent(context, StreamingCarSearchResultsActivity::class.java).also {
                it.putExtra("StreamingCarSearchResultsActivity.EXTRA_CAR_REQUEST", request)
            }
        }

        context.startActivity(
            intent
        )
    }

    /**
     * Matches when the result ids are equal and the calendar dates equal the current search dates;
     * both sides are turned into midnight UTC, so only the date parts count. A null current end
     * date never equals the stored end, so nothing matches then.
     */
    private fun isSameSearch(carResult: CarSearchResult, carDetail: CarRentalDetails): Boolean {
        return carResult.resultId == carDetail.resultId
            && currentStartDate.atStartOfDay(ZoneOffset.UTC) == carDetail.startTime.toLocalDate().atStartOfDay(ZoneOffset.UTC)
            && currentEndDate?.atStartOfDay(ZoneOffset.UTC) == carDetail.endTime.toLocalDate().atStartOfDay(ZoneOffset.UTC)
    }

    /**
     * Must run before the other methods return useful data, because it stores every field they
     * read. The stored dates are passed on, then the current-search items are rebuilt off the main
     * thread.
     */
    fun onSearchStateUpdated(streamingCarRequest: StreamingCarSearchRequest, pollResponse: CarPollResponse) {
        val searchFormPrimary = streamingCarRequest.pickupLocation.searchFormPrimary
        val searchFormPrimaryDropOff = streamingCarRequest.dropoffLocation.searchFormPrimary
        val pickupDate = streamingCarRequest.pickupDate
        val dropoffDate = streamingCarRequest.dropoffDate
            ?: streamingCarRequest.pickupDate.plusDays(1)
        setSearchRequestData(searchFormPrimary, searchFormPrimaryDropOff, pickupDate, dropoffDate)
        rawResults = pollResponse.rawResults
        carQueryInfo = pollResponse.carQueryInfo
        currencyCode = pollResponse.currencyCode
        searchId = pollResponse.searchId
        isRoundTrip = streamingCarRequest.isRoundTrip
        logos = pollResponse.agencyLogos
        sharingPath = pollResponse.sharingPath
        this.pollResponse = pollResponse

        updateCurrentSearchItems(
            rawResults,
            logos,
            currencyCode,
            isRoundTrip,
            searchFormPrimary,
            pickupDate,
            streamingCarRequest.dropoffDate,
            streamingCarRequest
        )
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe({
                // Set directly rather than posted, because the result is observed on the main
                // scheduler.
                currentSearchLiveData.value = it
            }, {
                // Errors, such as the product-type assertion failing, are only reported; the live
                // data keeps its previous value.
                CrashReporter.crashlytics(it)
            })
    }

    /**
     * Grouping key for saved cars; two rentals share a group only if all six fields are equal.
     */
    private data class CarGroupParam(
        val pickupPlace: Place,
        val dropOffPlace: Place,
        val pickupTimestamp: Long,
        val pickupZoneId: String,
        val dropOffTimestamp: Long,
        val dropOffZoneId: String,
    ) {
        constructor(carDetails: CarRentalDetails) : this(
            carDetails.pickupPlace,
            carDetails.dropoffPlace,
            carDetails.pickupTimestamp,
            carDetails.startTimeZoneId,
            carDetails.dropoffTimestamp,
            carDetails.endTimeZoneId
        )

        /**
         * Converts the stored instant to a calendar date in the pickup zone: an instant at 23:30
         * UTC with a UTC+2 zone falls on the next day. An unknown zone id makes ZoneId.of throw.
         */
        val pickupLocalDateTime: LocalDate
            get() = Instant.ofEpochMilli(pickupTimestamp).atZone(ZoneId.of(pickupZoneId)).toLocalDate()

        val dropOffLocalDateTime: LocalDate
            get() = Instant.ofEpochMilli(dropOffTimestamp).atZone(ZoneId.of(dropOffZoneId)).toLocalDate()

        /**
         * A one-way rental is titled with both cities through the string resource; a rental
         * returned to the same place shows only the pickup city.
         */
        fun getTitle(context: Context): String {
            return if (pickupPlace == dropOffPlace) {
                pickupPlace.city
            } else {
                context.getString(R.string.SAVE_TO_TRIPS_CAR_TITLE, pickupPlace.city, dropOffPlace.city)
            }
        }
    }

    /**
     * Same filtering and grouping as loadTripSavedItems, but it reads the trip from the local
     * database inside fromCallable and, where the watchlist state holds a usable poll response for
     * a car, shows that fresher result instead of the stored one. A null state yields an empty
     * list.
     */
    override fun onWatchlistPriceUpdateStateReceived(priceUpdateState: WatchlistPriceUpdateState?): Single<List<ListItem>> {
        return priceUpdateState?.let {
            Single.fromCallable {
                val tripState = priceUpdateState.getTripState(activeTripId)

                val filteredDatabaseResults =
                    tripsController.tripsDetailsController.tripDetailsDbDelegate.getTrip(activeTripId)?.trip?.eventDetails
                        ?.filter { it.isSavedEvent }
                        ?.filterIsInstance<CarRentalDetails>()
                        ?.filter { dbItem ->
                            rawResults.none { result -> isSameSearch(result, dbItem) }
                        }

                val groupedResults = filteredDatabaseResults?.groupBy { CarGroupParam(it) }

                val items = if (filteredDatabaseResults != null && groupedResults != null) {
                    groupedResults.map { (groupKey, groupItems) ->
                        var groupTotalPrice: BigDecimal = BigDecimal(Integer.MAX_VALUE)
                        groupItems.forEach { carRentalDetails ->
                            if (isPollResponseValid(tripState, carRentalDetails.tripEventId)) {
                                // The cast throws if the stored response is not a car poll, and
                                // first throws if every result is opaque; inside fromCallable
                                // either one becomes an error of the Single.
                                val response = tripState!!.pollResponseByTripEventId[carRentalDetails.tripEventId] as CarPollResponse
                                val result = response.rawResults.first { !it.agency.isOpaque }
                                groupTotalPrice = groupTotalPrice.min(result.cheapestProvider?.totalPrice
                                    ?: BigDecimal(Integer.MAX_VALUE))
                            } else {
                                groupTotalPrice = groupTotalPrice.min(carRentalDetails.totalPrice)
                            }
                        }
                        val groupCurrency = filteredDatabaseResults.firstOrNull()?.currencyCode
                            ?: currencyRepository.selectedCurrencyCode

                        val anyItems = groupItems.mapIndexed { index, carRentalDetails ->
                            val lastItem = index == groupItems.lastIndex
                            val resultIndex = filteredDatabaseResults.indexOf(carRentalDetails)

                            // Cards built from a fresh response take its first raw result, search
                            // id, logo, currency and round-trip flag, with a request parsed from
                            // that response's sharing path.
                            if (isPollResponseValid(tripState, carRentalDetails.tripEventId)) {
                                val response = tripState!!.pollResponseByTripEventId[carRentalDetails.tripEventId] as CarPollResponse
                                val result = response.rawResults.first()

                                CarResultItemModel(
                                    context,
                                    result,
                                    response.searchId,
                                    response.getAgencyLogo(result),
                                    response.currencyCode,
                                    response.carQueryInfo.isRoundTrip(),
                                    createCarSearchRequestFrom(response.sharingPath),
                                    activeTripId,
                                    lastItem,
                                    resultIndex,
                                    deleteSavedEvent
                                )
                            } else {
                                // Without a usable response the card falls back to the stored
                                // rental and a request rebuilt from its places and timestamps.
                                CarResultItemModel(
                                    context,
                                    carRentalDetails,
                                    createCarSearchRequestFrom(carRentalDetails),
                                    activeTripId,
                                    lastItem,
                                    resultIndex,
                                    deleteSavedEvent
                                )
                            }
                        }
                        // A group is flagged expired only when every car in it is expired. Its
                        // actions rerun the first car's search or remove every car in the group by
                        // trip event id.
                        createSavedItemGroup(
                            anyItems,
                            groupItems.all { it.isExpired },
                            groupKey.getTitle(context),
                            groupKey.pickupLocalDateTime,
                            groupKey.dropOffLocalDateTime,
                            groupCurrency,
                            groupTotalPrice,
                            null,
                            null,
                            {
                                onRunSearchForGroup(it, createCarSearchRequestFrom(groupItems.first()))
                            },
                            {
                                removeExpiredItems(groupItems.map { item -> item.tripEventId })
                            }
                        )
                    }
                } else {
                    emptyList()
                }

                val section =
                    if (items.isNotEmpty()) listOf(createOtherSearchSection(filteredDatabaseResults?.size ?: 0)) + items else emptyList()
                section
            }
        } ?: Single.just(emptyList())
    }

    /**
     * Runs entirely off the main thread, so values are posted. If the active trip is not among the
     * upcoming trips, the Maybe completes empty and nothing after it runs or is posted. Since the
     * first subscribeOn sets where the chain subscribes, the second one has no further effect.
     */
    override fun reloadDrawer() {
        tripsController.tripsSummariesController.dbDelegate.upcomingTrips
            .subscribeOn(schedulersProvider.io())
            .flatMapMaybe { trips ->
                Maybe.fromSupplier {
                    trips.find { it.encodedTripId == activeTripId }
                }
            }.doOnSuccess {
                tripName.postValue(it.tripName)
                tripDates.postValue(TripDateFormatter.tripDates(it))
            }.flatMapSingle { tripSummary ->
                updateCurrentSearchItems(
                    rawResults,
                    logos,
                    currencyCode,
                    isRoundTrip,
                    cityName,
                    currentStartDate,
                    currentEndDate,
                    createCarSearchRequestFrom(sharingPath ?: "")
                ).doOnSuccess { savedItems ->
                    currentSearchLiveData.postValue(savedItems)
                }.map {
                    // Passes the trip summary on only so the chain continues; the next step does
                    // not use it.
                    tripSummary
                }
            }.flatMapSingle {
                // Uses whatever watchlist state the live data currently holds; with none, an empty
                // section is posted.
                onWatchlistPriceUpdateStateReceived(watchlistPriceUpdateLiveData.value)
                    .doOnSuccess {
                        savedItemsLiveData.postValue(it)
                    }
            }
            .ignoreElement()
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe({
                //no-op
            }, {
                // Any failure along the chain, including one from the watchlist rebuild, is only
                // reported to the crash reporter.
                CrashReporter.crashlytics(it)
            })
    }

}
