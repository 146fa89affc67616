/*
 * Turns hotel search polling responses into an immutable IrisHotelSearchData and recomputes its
 * derived fields when filters, sort, watch states or approvals change. generateSearchData runs
 * once per poll. It carries timers, sort, watched ids, filters and ad data forward from the
 * previous state, rebuilds every result, and filters, sorts and collates them through the injected
 * evaluator and collator. applyYourFilters, changeFilter and changeSorting work only on an
 * IrisHotelSearchData that already holds a hotelIdList from an earlier poll; otherwise they return
 * the state unchanged. Private helpers convert between the HotelFilterData/HotelSort types and the
 * Iris filter and sort types in both directions.
 */
package com.pelratra.android.hotels.collation.inline

import android.app.Application
import com.pelratra.android.core.cookies.NetworkUtils
import com.pelratra.android.core.irisErrors.IrisErrorResponseException
import com.pelratra.android.core.map.LatLng
import com.pelratra.android.core.net.HttpRequestException
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.util.PriceUtils
import com.pelratra.android.hotels.collation.ResultsCollator
import com.pelratra.android.hotels.collation.SearchDataBuilder
import com.pelratra.android.hotels.collation.SearchResultsFilter
import com.pelratra.android.hotels.search.R
import com.pelratra.android.k4b.network.model.TripApprovalDetails
import com.pelratra.android.search.common.model.HotelResultItem
import com.pelratra.android.search.common.model.SearchDisplayMessage
import com.pelratra.android.search.filters.model.CategoryFilter
import com.pelratra.android.search.filters.model.NameFilter
import com.pelratra.android.search.filters.model.NameFilter.NameType
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.search.filters.model.PriceRangeFilter
import com.pelratra.android.search.filters.model.RangeFilter
import com.pelratra.android.search.filters.model.ResultSource
import com.pelratra.android.search.hotels.filters.model.HotelFilterData
import com.pelratra.android.search.hotels.filters.model.HotelLocationFilter
import com.pelratra.android.search.hotels.model.HotelAmenitiesSection
import com.pelratra.android.search.hotels.model.FeaturedAmenity
import com.pelratra.android.search.hotels.model.HotelBadge
import com.pelratra.android.search.hotels.model.HotelDatedEntry
import com.pelratra.android.search.hotels.model.HotelDealType
import com.pelratra.android.search.hotels.model.HotelResultDebugFilterInfo
import com.pelratra.android.search.hotels.model.HotelResultSource
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams
import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.search.hotels.model.HotelSearchState
import com.pelratra.android.search.hotels.model.HotelSort
import com.pelratra.android.search.hotels.model.ListVisibility
import com.pelratra.android.search.hotels.model.PreviousInteractionType
import com.pelratra.android.search.hotels.model.SearchStatus
import com.pelratra.android.search.hotels.model.StayPropertyTypeInfo
import com.pelratra.android.search.hotels.model.StayResult
import com.pelratra.android.search.hotels.model.WatchState
import com.pelratra.android.search.hotels.model.freebies.CashBackBadge
import com.pelratra.android.search.hotels.model.freebies.CashBackStrikeThroughBadge
import com.pelratra.android.search.hotels.model.freebies.DiscountCouponBadge
import com.pelratra.android.search.hotels.model.freebies.FreeCancellationBadge
import com.pelratra.android.search.hotels.model.freebies.GeniusRateBadge
import com.pelratra.android.search.hotels.model.freebies.HackerStayBadge
import com.pelratra.android.search.hotels.model.freebies.MemberRateBadge
import com.pelratra.android.search.hotels.model.freebies.MobileRateBadge
import com.pelratra.android.search.hotels.model.freebies.NaverCashBackBadge
import com.pelratra.android.search.hotels.model.freebies.PreferredBadge
import com.pelratra.android.search.hotels.model.freebies.PrivateDealBadge
import com.pelratra.android.search.hotels.model.freebies.PrivateLockedBadge
import com.pelratra.android.search.hotels.model.freebies.PromotedBadge
import com.pelratra.android.search.hotels.model.freebies.UnderpricedBadge
import com.pelratra.android.search.iris.v1.hotels.model.IrisHotelResult
import com.pelratra.android.search.iris.v1.hotels.model.IrisHotelSearchData
import com.pelratra.android.search.iris.v1.hotels.model.IrisHotelSearchData.Builder as IrisHotelSearchDataBuilder
import com.pelratra.android.search.iris.v1.hotels.model.IrisHotelSearchLatLon
import com.pelratra.android.search.iris.v1.hotels.model.IrisHotelSearchResponse
import com.pelratra.android.search.iris.v1.hotels.model.HotelSortOption
import com.pelratra.android.search.iris.v1.hotels.model.filter.CombinationMethod
import com.pelratra.android.search.iris.v1.hotels.model.filter.FreebieType
import com.pelratra.android.search.iris.v1.hotels.model.filter.IrisHotelSearchFilterData
import com.pelratra.android.search.iris.v1.hotels.model.filter.IrisHotelSearchRangeFilter
import com.pelratra.android.search.iris.v1.hotels.model.filter.IrisHotelSearchValueSetFilter
import com.pelratra.android.search.iris.v1.hotels.model.filter.ItemType
import com.pelratra.android.search.iris.v1.hotels.model.filter.QuickFilterType
import com.pelratra.android.search.iris.v1.hotels.model.filter.ValueSetFilterItem
import com.pelratra.android.search.iris.v1.hotels.model.request.IrisHotelRequestAdapter
import com.pelratra.android.search.iris.v1.hotels.model.response.CashBackType
import com.pelratra.android.search.iris.v1.hotels.model.response.HotelBadgeType
import com.pelratra.android.search.iris.v1.hotels.model.response.HotelSearchBadge
import com.pelratra.android.search.iris.v1.hotels.model.response.HotelSearchResult2
import com.pelratra.android.search.iris.v1.hotels.model.response.InlineAdConfig
import com.pelratra.android.search.iris.v1.hotels.model.response.InlineAdSortMapPlacement
import com.pelratra.android.search.iris.v1.hotels.model.response.PollingStatus
import com.pelratra.android.search.iris.v1.hotels.model.response.PreviousInteraction
import com.pelratra.android.search.iris.v1.hotels.model.response.PriceTreatment
import com.pelratra.android.search.iris.v1.hotels.model.response.DisplayMessage
import com.pelratra.android.search.iris.v1.hotels.model.response.HotelResultDetails
import com.pelratra.android.search.iris.v1.hotels.model.response.PersonalizedRanking
import com.pelratra.android.search.iris.v1.hotels.model.response.HotelFeaturedAmenities
import com.pelratra.android.streamingsearch.model.ErrorDetails
import com.pelratra.android.streamingsearch.model.ErrorSummary
import com.pelratra.android.streamingsearch.model.StreamingPollYourFiltersEntry
import java.math.BigDecimal

/**
 * Builds [IrisHotelSearchData] from Iris hotel search responses and applies filter, sort,
 * watch and approval changes to it.
 */
internal class IrisHotelSearchProcessor(
    private val filterAndSortingEvaluator: SearchResultsFilter,
    private val collator: ResultsCollator,
    private val applicationSettings: ApplicationSettings,
    private val application: Application,
) : SearchDataBuilder {
    /**
     * Combines one polling response with the previous state, which is null on the first poll.
     * Results are rebuilt from resultMap and resultDetailMap in hotelIdList order. Ids are then
     * filtered and sorted by filterAndSortingEvaluator, and every derived flag is packed into a
     * new IrisHotelSearchData. Positions returned by the evaluator's filter step, and the entries
     * of the response's sortMap read by hasResultsWithPoints, are indexes into hotelIdList.
     */
    override fun generateSearchData(
        request: HotelSearchRequest,
        response: IrisHotelSearchResponse,
        resultMap: Map<String, HotelSearchResult2>,
        resultDetailMap: Map<String, HotelResultDetails>,
        hotelIdList: List<String>,
        currentSearchData: HotelSearchState?,
        hotelPriceList: List<Int>,
    ): HotelSearchState {
        // The start time survives across polls; only a call with no previous state stamps
        // System.nanoTime().
        val safeStartNanos = getSafeStartNanos(currentSearchData)
        // Each finish time is stamped once, on the first poll that reaches its phase, and is then
        // copied from the previous state on every later poll.
        val firstPhaseFinishNanos = mapFirstPhaseFinishNanos(currentSearchData, response)
        val finishNanos = mapFinishNanos(currentSearchData, response)
        // An error or fatal cause marks the search finished, whatever the polling status says.
        val status = getHotelSearchStatus(response)
        val irisSort = getIrisSort(currentSearchData)
        val watchedHotelIds = getWatchedIds(currentSearchData)
        // Maps member rate id to title. toHotelResultBadge looks up MEMBER_RATE badges here by
        // badge id, so an id missing from this map yields no badge.
        val memberRateTitles = response.memberRates?.mapValues { it.value.title } ?: emptyMap()

        // Only ids with an entry in resultDetailMap become results. A missing resultMap entry
        // still yields a result, just without price or provider data.
        val allResults = mapAllResults(memberRateTitles, watchedHotelIds, hotelIdList, resultMap, resultDetailMap)
        // Inactive user filters are dropped, so an unused filter set from the previous poll is not
        // fed into the merge.
        val userFilters = mapUserFilterData(currentSearchData)
        // Non-null only on a poll that ends polling without error; see mapFiltersForTransfer.
        val transferredFilters = mapFiltersForTransfer(currentSearchData, response)
        // The merged set is used by every later step in this call and is stored as irisFilterData
        // for changeFilter, changeSorting and applyYourFilters.
        val mergedFilters = filterAndSortingEvaluator.mergeFilters(userFilters, transferredFilters, response.filterData, hotelIdList)

        // applyFilters returns positions in hotelIdList; they become a set of ids so later
        // membership checks are by id.
        val ids = mapIndexesToHotelIds(hotelIdList, filterAndSortingEvaluator.applyFilters(hotelIdList, mergedFilters))
        // The sorted list keeps every id, filtered or not. It is the baseline for counting hidden
        // results and for the no-or-low check.
        val sortedHotelIdList = filterAndSortingEvaluator.applySorting(hotelIdList, response.sortMap, irisSort)

        // Results with a null hotelId share the empty-string key, and associateBy keeps the last
        // result for any repeated key.
        val hotelsMap = allResults.associateBy { it.hotelId.orEmpty() }
        val filteredAndSortedHotels = filterAndSortingEvaluator.combineFilteredAndSorted(ids, sortedHotelIdList)
        // Drops ids that have no built result, such as ids whose details are not in
        // resultDetailMap.
        val visibleResults = filteredAndSortedHotels.filter { hotelsMap.containsKey(it) }
        // Same order as sortedHotelIdList, but ignoring filters; used for the price checks and the
        // property-type carousel.
        val allSortedResults = sortedHotelIdList.mapNotNull { hotelsMap[it] }

        // Converts the merged filters back to HotelFilterData; this is null when mergeFilters
        // returned null.
        val activeFilter = toV8FilterData(mergedFilters, response.cityIds, request.location)
        val ptc = request.ptc
        val roomCount = ptc.roomCount
        val dayCount = request.dates.dayCount
        val priceOrSearchComplete = mapResultsWithPriceOrSearchComplete(response, allSortedResults, roomCount, dayCount)
        val activeSort = irisSort.toV8HotelSort()
        val isStarsProhibited = isStarsProhibited(response)
        val isBirdDealLocked = response.meta?.isPrivateDealsLocked ?: false
        val isSearchComplete = isSearchComplete(response)
        val isFirstPhaseComplete = isFirstPhaseComplete(response)
        val cityCenter = getCityCenter(response)
        // Always false on the first poll and once polling completes. In between it copies
        // isRefreshUpdate from the previous state, and it is stored as isFirstFinishingSearch.
        val isRefreshed = if (isSearchComplete || currentSearchData == null) {
            false
        } else {
            currentSearchData.isRefreshUpdate
        }

        // toV8Location returns a location filter whenever the merged filters carry a distance
        // filter, so this is true even when that filter has no user selection.
        val activeMapFilter = activeFilter?.location != null
        // True only when there are results and the filters hide every one of them.
        val isFiltersHideAllResults = allSortedResults.isNotEmpty() && visibleResults.isEmpty()
        // V2 needs filters to hide at least one id and the remaining count to be at or under the
        // threshold. With a threshold of 5, 20 sorted ids and 3 visible gives V2. 20 sorted and 20
        // visible gives NOT_VISIBLE, since nothing is hidden, and so does 4 sorted with 4 visible.
        val noOrLowResultsStatus = if (
            visibleResults.size < sortedHotelIdList.size &&
            visibleResults.size <= applicationSettings.noOrLowResultsThreshold
        ) {
            ListVisibility.V2
        } else {
            ListVisibility.NOT_VISIBLE
        }

        // Count and lowest price of filtered-out results cheaper than the cheapest visible one;
        // (0, null) when filters are inactive or hide nothing.
        val (numberCheaper, minPublicPriceOfCheaper) = mapCheaperResultsHiddenByFilters(mergedFilters, sortedHotelIdList, visibleResults, hotelsMap)
        // Ad config and placements fall back to the previous state when a poll omits them, so
        // later polls keep the ad data of earlier ones.
        val inlineAdConfig = mapInlineAdConfig(currentSearchData, response)
        val inlineAdSortMap = mapInlineAdSortMap(currentSearchData, response)
        val streamingPollError = getStreamingPollError(response)
        // setWatchStates owns the watch state; a new poll only carries it over, starting from
        // UNDETERMINED.
        val streamingPollWatchState = currentSearchData?.watchState ?: WatchState.UNDETERMINED

        // The collator receives the results map after applyHotelsDebugFilters, the visible ids in
        // display order, the full sorted list, the filtered id set, the sort and the ad data. It
        // returns the display list of hotel items mixed with ads.
        val visibleResultsWithAds = collator.collate(
            filterAndSortingEvaluator.applyHotelsDebugFilters(hotelsMap),
            visibleResults,
            sortedHotelIdList,
            ids,
            irisSort,
            inlineAdConfig,
            inlineAdSortMap,
        )
        // Counts only hotel rows, so ad items in the collated list do not add to the result count.
        val visibleResultsCount = visibleResultsWithAds.filterIsInstance<StayResult>().size

        // Pending transferred filters stay in the state until mapFiltersForTransfer converts them.
        // On that poll they are cleared, so they are applied only once.
        val transferredFiltersData = if (transferredFilters == null && currentSearchData is IrisHotelSearchData) currentSearchData.transferredFilters else null

        // Each suggested filter from the response is paired with the evaluator's answer on whether
        // its selections are active in the merged filters; a null list gives none.
        val activeYourFilters: List<StreamingPollYourFiltersEntry> = response.yourFilters
            ?.map {
                StreamingPollYourFiltersEntry(
                    it,
                    filterAndSortingEvaluator.isFilterSelectionListSelected(
                        mergedFilters,
                        it.filterSelections,
                    ),
                )
            }
            ?: emptyList()

        val displayMessages = toSearchDisplayMessages(response.displayMessages)
        // findBestResultPerSort picks one id per sort order. mapCheapestResultsBySort turns that
        // into results keyed by HotelSort and drops ids without a result.
        val cheapestPerSortType = mapCheapestResultsBySort(filterAndSortingEvaluator.findBestResultPerSort(hotelIdList, response.sortMap, ids, hotelsMap, request), hotelsMap)
        // Per-property-type prices are built only for carousel-by-property-type requests; every
        // other target stores null.
        val titleAndPrices = if (request.target == HotelResultSource.CAROUSEL_BY_PROPERTY_TYPE) mapSearchPropertyTypeInfos(allSortedResults, roomCount, dayCount) else null

        // Needs both the setting and a points price treatment on the top hotel of the points sort.
        val hasCashBackPoints = applicationSettings.isCashBackEnabled && hasResultsWithPoints(resultMap, hotelIdList, response)

        // A null country list counts as no hotels in Korea.
        val isHotelsInKorea = response.countryCodes?.contains(KOREAN_COUNTRY_CODE) ?: false

        // isNoMemberPriceLogoEnabled is fixed to true and fetchedImageUrls starts empty on every
        // poll.
        return IrisHotelSearchDataBuilder(
            request = request,
            status = status,
            sort = activeSort,
            startNanos = safeStartNanos,
            firstPhaseFinishNanos = firstPhaseFinishNanos,
            finishNanos = finishNanos,
            isFirstFinishingSearch = isRefreshed,
            searchResultsCount = visibleResultsCount,
            allResults = allResults,
            allResultsEmpty = allResults.isEmpty(),
            searchId = response.searchId,
            currencyCode = response.currencyCode,
            isStarsProhibited = isStarsProhibited,
            isBirdDealLocked = isBirdDealLocked,
            isSearchComplete = isSearchComplete,
            isFirstPhaseComplete = isFirstPhaseComplete,
            cityCenter = cityCenter,
            roomCount = roomCount,
            dayCount = dayCount,
            isMinStarsEnabled = response.meta?.isCubaSearch ?: false,
            isThereResultsWithPricesOrSearchComplete = priceOrSearchComplete,
            isNoMemberPriceLogoEnabled = true,
            shareUrl = response.shareUrl,
            streamingPollError = streamingPollError,
            isFatal = response.fatal,
            activeFilter = activeFilter,
            isFiltersHideAllResults = isFiltersHideAllResults,
            noOrLowResultsStatus = noOrLowResultsStatus,
            isMapFilterActive = activeMapFilter,
            cheaperResultsHiddenByFilters = numberCheaper,
            cheapestResultHiddenByFilters = minPublicPriceOfCheaper,
            fetchedImageUrls = emptyList<String>(),
            streamingPollWatchState = streamingPollWatchState,
            visibleResultsWithAds = visibleResultsWithAds,
            travelPolicySummary = response.travelPolicySummary,
            activeYourFilters = activeYourFilters,
            displayMessages = displayMessages,
            cheapestResultsPerSort = cheapestPerSortType,
            resultTitleAndPrices = titleAndPrices,
            isHotelsInKorea = isHotelsInKorea,
            inlineAdConfig = inlineAdConfig,
            inlineAdSortMap = inlineAdSortMap,
            irisSortMap = response.sortMap,
            hotelIdList = hotelIdList,
            allPersonalizationResultDetails = resultDetailMap.values.toList(),
            irisFilterData = mergedFilters,
            additionalWatchedHotelIds = watchedHotelIds,
            transferredFilters = transferredFiltersData,
            bookingProviderCodesForKanga = hotelPriceList,
            hasCashBackPoints = hasCashBackPoints,
        ).build()
    }

    /**
     * Applies suggested filter selections to the stored filter set, or resets them when isReset is
     * true, then recomputes everything that depends on filtering. It reuses the stored
     * hotelIdList, sortMap, results and ad data, so no new response is involved. Returns the input
     * unchanged unless it is an IrisHotelSearchData with a hotelIdList.
     */
    override fun applyYourFilters(
        currentSearchData: HotelSearchState,
        yourFilters: List<StreamingPollYourFiltersEntry>,
        isReset: Boolean,
    ): HotelSearchState {
        if (currentSearchData !is IrisHotelSearchData) {
            return currentSearchData
        }

        // A state without an id list cannot be filtered, so it is returned as is.
        val hotelIdList = currentSearchData.hotelIdList ?: return currentSearchData
        val allResultsMap = currentSearchData.allResults.associateBy { it.hotelId.orEmpty() }
        val existingFilters = currentSearchData.irisFilterData

        // applyFilterSelections gets the whole stored filter set plus the selections; its result
        // replaces irisFilterData.
        val filterMap = filterAndSortingEvaluator.applyFilterSelections(existingFilters, yourFilters, isReset, hotelIdList)
        val activeSort = getIrisSort(currentSearchData)
        val sorted = filterAndSortingEvaluator.applySorting(hotelIdList, currentSearchData.sortMap, activeSort)
        val filtered = mapIndexesToHotelIds(hotelIdList, filterAndSortingEvaluator.applyFilters(hotelIdList, filterMap))

        val visibleResults = filterAndSortingEvaluator.combineFilteredAndSorted(filtered, sorted).filter { allResultsMap.containsKey(it) }
        val allSortedResults = sorted.mapNotNull { allResultsMap[it] }

        val ctids = currentSearchData.activeFilter?.ctids
        val request = currentSearchData.request
        val activeFilter = toV8FilterData(filterMap, ctids, request?.location)
        // Tags the rebuilt filters with FILTER_HISTORY as their last change source. activeFilter
        // is null only when filterMap is null.
        activeFilter?.lastChangeSource = ResultSource.FILTER_HISTORY
        // Without a stored request, prices are computed for one room and one night.
        val roomCount = request?.ptc?.roomCount ?: 1
        val dayCount = request?.dates?.dayCount ?: 1
        // Here the flag needs a finished status and at least one result with a real price.
        // Completion alone is not enough, unlike in generateSearchData.
        val hasResultsWithPrice = currentSearchData.status == SearchStatus.SEARCH_FINISHED &&
            allSortedResults.any { !PriceUtils.isInfoPrice(it.generatePrice(roomCount, dayCount)) }
        val isFilterHidesAllResults = allSortedResults.isNotEmpty() && visibleResults.isEmpty()
        val noOrLowResultsStatus = if (
            visibleResults.size < sorted.size &&
            visibleResults.size <= applicationSettings.noOrLowResultsThreshold
        ) {
            ListVisibility.V2
        } else {
            ListVisibility.NOT_VISIBLE
        }
        val (numberResultsCheaper, priceOfCheaper) = mapCheaperResultsHiddenByFilters(
            filterMap,
            sorted,
            visibleResults,
            allResultsMap,
        )

        // Ads are not re-read from a response; the stored config and placements are reused as they
        // are.
        val inlineAdConfig = currentSearchData.inlineAdConfig
        val inlineAdSortMap = currentSearchData.inlineAdSortMap

        val visibleResultsWithAds: List<HotelResultItem> = collator.collate(
            filterAndSortingEvaluator.applyHotelsDebugFilters(allResultsMap),
            visibleResults,
            sorted,
            filtered,
            activeSort,
            inlineAdConfig,
            inlineAdSortMap,
        )
        val visibleResultsCount = visibleResultsWithAds.filterIsInstance<StayResult>().size

        // Re-evaluates each stored suggested filter against the new filter set, so its selected
        // state follows the change.
        val activeYourFilters: List<StreamingPollYourFiltersEntry> = currentSearchData.activeYourFilters
            .map { entry ->
                StreamingPollYourFiltersEntry(
                    entry,
                    filterAndSortingEvaluator.isFilterSelectionListSelected(
                        filterMap,
                        entry.filterSelections,
                    ),
                )
            }

        // The builder copies the current state and only the listed fields change. Sort, results,
        // timers and cheapestResultsPerSort keep their earlier values.
        return IrisHotelSearchDataBuilder(currentSearchData)
            .withIrisFilterData(filterMap)
            .withActiveFilter(activeFilter)
            .withVisibleResultsCount(visibleResultsCount)
            .withIsThereResultsWithPricesOrSearchComplete(hasResultsWithPrice)
            .withIsFiltersHideAllResults(isFilterHidesAllResults)
            .withNoOrLowResultsStatus(noOrLowResultsStatus)
            .withCheaperResultsHiddenByFilters(numberResultsCheaper)
            .withCheapestResultHiddenByFilters(priceOfCheaper)
            .withVisibleResultsWithAds(visibleResultsWithAds)
            .withActiveYourFilters(activeYourFilters)
            .build()
    }

    /**
     * Replaces the stored filters with a user-edited HotelFilterData and redoes filtering, the
     * hidden-cheaper numbers, collation and the best result per sort from stored data. A null
     * newFilterState passes null as the incoming filters, so the evaluator's merge decides the
     * outcome.
     */
    override fun changeFilter(
        currentSearchData: HotelSearchState,
        newFilterState: HotelFilterData?,
    ): HotelSearchState {
        if (currentSearchData !is IrisHotelSearchData) {
            return currentSearchData
        }

        val hotelIdList = currentSearchData.hotelIdList ?: return currentSearchData
        val allResultsMap = currentSearchData.allResults.associateBy { it.hotelId.orEmpty() }
        // Converted to the Iris filter model first, because the evaluator merges and applies
        // filters only in that form.
        val incomingFilters = newFilterState?.let { toIrisFilterData(it) }
        val existingFilters = currentSearchData.irisFilterData
        val filterMap = filterAndSortingEvaluator.mergeFilters(incomingFilters, existingFilters, hotelIdList)
        val activeSort = getIrisSort(currentSearchData)
        val sorted = filterAndSortingEvaluator.applySorting(hotelIdList, currentSearchData.sortMap, activeSort)
        val filtered = mapIndexesToHotelIds(hotelIdList, filterAndSortingEvaluator.applyFilters(hotelIdList, filterMap))

        val visibleResults = filterAndSortingEvaluator.combineFilteredAndSorted(filtered, sorted).filter { allResultsMap.containsKey(it) }

        val allSortedResults = sorted.mapNotNull { allResultsMap[it] }

        // City ids come from the stored active filter, else from the new filter state.
        val ctids = currentSearchData.activeFilter?.ctids ?: newFilterState?.ctids
        val request = currentSearchData.request
        val activeFilter = toV8FilterData(filterMap, ctids, request?.location)
        val roomCount = request?.ptc?.roomCount ?: 1
        val dayCount = request?.dates?.dayCount ?: 1
        // A finished status plus at least one priced result is required, as in applyYourFilters.
        val hasResultsWithPrice =
            currentSearchData.status == SearchStatus.SEARCH_FINISHED &&
                allSortedResults.any { !PriceUtils.isInfoPrice(it.generatePrice(roomCount, dayCount)) }
        val isThereResultsWithPricesOrSearchComplete = hasResultsWithPrice
        val isFilterHidesAllResults = allSortedResults.isNotEmpty() && visibleResults.isEmpty()
        val noOrLowResultsStatus = if (
            visibleResults.size < sorted.size &&
            visibleResults.size <= applicationSettings.noOrLowResultsThreshold
        ) {
            ListVisibility.V2
        } else {
            ListVisibility.NOT_VISIBLE
        }

        val (numberResultsCheaper, priceOfCheaper) = mapCheaperResultsHiddenByFilters(
            filterMap,
            sorted,
            visibleResults,
            allResultsMap,
        )

        val inlineAdConfig = currentSearchData.inlineAdConfig
        val inlineAdSortMap = currentSearchData.inlineAdSortMap

        val visibleResultsWithAds: List<HotelResultItem> = collator.collate(
            filterAndSortingEvaluator.applyHotelsDebugFilters(allResultsMap),
            visibleResults,
            sorted,
            filtered,
            activeSort,
            inlineAdConfig,
            inlineAdSortMap,
        )
        val visibleResultsCount = visibleResultsWithAds.filterIsInstance<StayResult>().size

        val activeYourFilters: List<StreamingPollYourFiltersEntry> = currentSearchData.activeYourFilters
            .map { entry ->
                StreamingPollYourFiltersEntry(
                    entry,
                    filterAndSortingEvaluator.isFilterSelectionListSelected(
                        filterMap,
                        entry.filterSelections,
                    ),
                )
            }

        // The best result per sort is recomputed because filtering changes which ids can win.
        val cheapestPerSortType = mapCheapestResultsBySort(
            filterAndSortingEvaluator.findBestResultPerSort(
                hotelIdList,
                currentSearchData.sortMap,
                filtered,
                allResultsMap,
                request,
            ),
            allResultsMap,
        )

        // Unlike applyYourFilters, this also replaces cheapestResultsPerSort.
        return IrisHotelSearchDataBuilder(currentSearchData)
            .withIrisFilterData(filterMap)
            .withActiveFilter(activeFilter)
            .withVisibleResultsCount(visibleResultsCount)
            .withIsThereResultsWithPricesOrSearchComplete(isThereResultsWithPricesOrSearchComplete)
            .withIsFiltersHideAllResults(isFilterHidesAllResults)
            .withNoOrLowResultsStatus(noOrLowResultsStatus)
            .withCheaperResultsHiddenByFilters(numberResultsCheaper)
            .withCheapestResultHiddenByFilters(priceOfCheaper)
            .withVisibleResultsWithAds(visibleResultsWithAds)
            .withActiveYourFilters(activeYourFilters)
            .withCheapestResultsPerSort(cheapestPerSortType)
            .build()
    }

    /**
     * Reorders the stored results for a new sort while keeping the stored filters. The HotelSort
     * is converted to a HotelSortOption to choose a list from sortMap. The HotelSort itself is
     * what gets stored, and getIrisSort converts it back on later calls.
     */
    override fun changeSorting(
        currentSearchData: HotelSearchState,
        hotelSort: HotelSort,
    ): HotelSearchState {
        if (currentSearchData !is IrisHotelSearchData) {
            return currentSearchData
        }

        val hotelIdList = currentSearchData.hotelIdList ?: return currentSearchData
        val allResultsMap = currentSearchData.allResults.associateBy { it.hotelId.orEmpty() }
        val activeSort = hotelSort.toIrisHotelSort()
        val sorted = filterAndSortingEvaluator.applySorting(hotelIdList, currentSearchData.sortMap, activeSort)
        // Filtering is rerun with the unchanged irisFilterData, since collate and the
        // hidden-cheaper count need the filtered id set alongside the new order.
        val filtered = mapIndexesToHotelIds(hotelIdList, filterAndSortingEvaluator.applyFilters(hotelIdList, currentSearchData.irisFilterData))

        val visibleResults = filterAndSortingEvaluator.combineFilteredAndSorted(filtered, sorted).filter { allResultsMap.containsKey(it) }

        val allSortedResults = sorted.mapNotNull { allResultsMap[it] }

        val roomCount = currentSearchData.request?.ptc?.roomCount ?: 1
        val dayCount = currentSearchData.request?.dates?.dayCount ?: 1
        val hasResultsWithPrice =
            currentSearchData.status == SearchStatus.SEARCH_FINISHED &&
                allSortedResults.any { !PriceUtils.isInfoPrice(it.generatePrice(roomCount, dayCount)) }
        val isThereResultsWithPricesOrSearchComplete = hasResultsWithPrice
        val isFilterHidesAllResults = allSortedResults.isNotEmpty() && visibleResults.isEmpty()
        val noOrLowResultsStatus = if (
            visibleResults.size < sorted.size &&
            visibleResults.size <= applicationSettings.noOrLowResultsThreshold
        ) {
            ListVisibility.V2
        } else {
            ListVisibility.NOT_VISIBLE
        }

        val (numberResultsCheaper, priceOfCheaper) = mapCheaperResultsHiddenByFilters(
            currentSearchData.irisFilterData,
            sorted,
            visibleResults,
            allResultsMap,
        )

        val inlineAdConfig = currentSearchData.inlineAdConfig
        val inlineAdSortMap = currentSearchData.inlineAdSortMap

        val visibleResultsWithAds: List<HotelResultItem> = collator.collate(
            filterAndSortingEvaluator.applyHotelsDebugFilters(allResultsMap),
            visibleResults,
            sorted,
            filtered,
            activeSort,
            inlineAdConfig,
            inlineAdSortMap,
        )
        val visibleResultsCount = visibleResultsWithAds.filterIsInstance<StayResult>().size

        // Recomputed with the unchanged filtered set and the stored request.
        val cheapestPerSortType = mapCheapestResultsBySort(
            filterAndSortingEvaluator.findBestResultPerSort(
                hotelIdList,
                currentSearchData.sortMap,
                filtered,
                allResultsMap,
                currentSearchData.request,
            ),
            allResultsMap,
        )

        // Only the sort and the values derived from it change; filters and activeFilter stay
        // untouched.
        return IrisHotelSearchDataBuilder(currentSearchData)
            .withSort(hotelSort)
            .withVisibleResultsCount(visibleResultsCount)
            .withIsThereResultsWithPricesOrSearchComplete(isThereResultsWithPricesOrSearchComplete)
            .withIsFiltersHideAllResults(isFilterHidesAllResults)
            .withNoOrLowResultsStatus(noOrLowResultsStatus)
            .withCheaperResultsHiddenByFilters(numberResultsCheaper)
            .withCheapestResultHiddenByFilters(priceOfCheaper)
            .withVisibleResultsWithAds(visibleResultsWithAds)
            .withCheapestResultsPerSort(cheapestPerSortType)
            .build()
    }

    /**
     * Stores results similar to the few remaining ones, but only while the no-or-low panel is
     * visible. A list arriving while the status is NOT_VISIBLE, or for another state type, is
     * dropped.
     */
    override fun setNoOrLowSimilarResults(
        currentSearchData: HotelSearchState,
        similarResults: List<StayResult>,
    ): HotelSearchState {
        return if (currentSearchData is IrisHotelSearchData && currentSearchData.noOrLowResultsStatus != ListVisibility.NOT_VISIBLE) {
            IrisHotelSearchDataBuilder(currentSearchData)
                .withResultsSimilarToNoOrLowRemaining(similarResults)
                .build()
        } else {
            currentSearchData
        }
    }

    /**
     * Records the search watch state and watched ids. When results are IrisHotelResult, it also
     * rebuilds each one with its own state: a null set gives UNDETERMINED, a contained id WATCHED
     * and any other id NOT_WATCHED. The similar-results list and the display list are rebuilt from
     * the new objects, so every copy of a hotel shows the same state.
     */
    override fun setWatchStates(
        currentSearchData: HotelSearchState,
        searchWatchState: WatchState,
        watchedHotelIds: Set<String>?,
    ): HotelSearchState {
        val hotelSearchData = IrisHotelSearchDataBuilder(currentSearchData)
        hotelSearchData.withWatchState(searchWatchState)
        hotelSearchData.withWatchedHotelIds(watchedHotelIds)
        // Only the first result's type is checked, yet every result is cast to IrisHotelResult, so
        // the list must hold only that type or the cast throws ClassCastException.
        if (currentSearchData.allResults.isNotEmpty() && currentSearchData.allResults.first() is IrisHotelResult) {
            val allResults = currentSearchData.allResults.map {
                val watchState =
                    when {
                        watchedHotelIds == null -> WatchState.UNDETERMINED
                        watchedHotelIds.contains(it.hotelId) -> WatchState.WATCHED
                        else -> WatchState.NOT_WATCHED
                    }
                IrisHotelResult(it as IrisHotelResult, watchState)
            }
            val allResultsMap = allResults.associateBy { it.hotelId.orEmpty() }
            // Similar results whose hotel is no longer among allResults are dropped.
            val resultsSimilarToNoOrLowRemaining = currentSearchData.resultsSimilarToNoOrLowRemaining.mapNotNull { allResultsMap[it.hotelId] }
            // Ads keep their place in the display list; hotels are swapped for the rebuilt
            // objects.
            val visibleResultsWithAds = replaceVisibleResults(allResultsMap, currentSearchData.visibleResultsWithAds)
            hotelSearchData.withAllResults(allResults)
            hotelSearchData.withResultsSimilarToNoOrLowRemaining(resultsSimilarToNoOrLowRemaining)
            hotelSearchData.withVisibleResultsWithAds(visibleResultsWithAds)
        }
        return hotelSearchData.build()
    }

    /**
     * Sets approvalDetails on the result whose id equals hotelId, and rebuilds every other result
     * with null approval details. Each result keeps its watch state. The same
     * IrisHotelResult-throughout rule as in setWatchStates applies to the cast.
     */
    override fun updateApprovalState(
        currentSearchData: HotelSearchState,
        hotelId: String,
        approvalDetails: TripApprovalDetails?,
    ): HotelSearchState {
        val hotelSearchData = IrisHotelSearchDataBuilder(currentSearchData)
        if (currentSearchData.allResults.isNotEmpty() && currentSearchData.allResults.first() is IrisHotelResult) {
            val allResults = currentSearchData.allResults
                .map { it as IrisHotelResult }
                .map {
                    IrisHotelResult(it, it.watchState, if (it.hotelId == hotelId) approvalDetails else null)
                }
            hotelSearchData.withAllResults(allResults)
        }
        return hotelSearchData.build()
    }

    /**
     * Only an HttpRequestException raised while the device reports no network counts as offline;
     * any other throwable never does.
     */
    override fun isOfflineThrowable(throwable: Throwable) = NetworkUtils.deviceIsOffline(application) && throwable is HttpRequestException

    /**
     * Offline errors and any throwable other than IrisErrorResponseException give null. The first
     * error supplies the code and description of ErrorDetails. With errors (E1, "Bad dates"), (E2,
     * null) and (E3, "Too far"), the details come from E1 and the messages are "E2" and "E3: Too
     * far". The error list must not be empty, since first() throws on an empty list.
     */
    override fun mapThrowable(
        isOffline: Boolean,
        throwable: Throwable,
    ): ErrorSummary? {
        return if (isOffline || throwable !is IrisErrorResponseException) {
            null
        } else {
            val response = throwable.errorResponse
            val errorDetails = response.errors.first().let {
                ErrorDetails(null, it.errorCode, it.errorDescription)
            }
            val errorMessage = response.getErrorMessage()
            // Every error after the first becomes "code" or "code: description"
            val replacementMessages = response.errors
                .drop(1)
                .map { "${it.errorCode}${if (it.errorDescription == null) "" else ": ${it.errorDescription}"}" }
            ErrorSummary(errorMessage, replacementMessages, errorDetails)
        }
    }

    /**
     * When the filter state has a location filter, its selected point is sent as request
     * attributes; if either coordinate is missing, withAttributes receives null. Without a
     * location filter the request is returned untouched.
     */
    override fun mergeFilterDataIntoRequest(
        request: IrisHotelRequestAdapter,
        filterState: HotelFilterData?,
    ): IrisHotelRequestAdapter {
        if (filterState?.location != null) {
            val attributes =
                filterState.location
                    .takeIf { it.selectedLatitude != null && it.selectedLongitude != null }
                    ?.let { IrisHotelSearchLatLon(it.selectedLocation, it.selectedLatitude!!, it.selectedLongitude!!) }

            return request.withAttributes(attributes)
        } else {
            return request
        }
    }

    /**
     * Exposes the private HotelSortOption-to-HotelSort mapping.
     */
    override fun toHotelSort(irisHotelSort: HotelSortOption): HotelSort {
        return irisHotelSort.toV8HotelSort()
    }

    /**
     * A null state or null sort maps to DEFAULT_SORT_OPTION through toIrisHotelSort.
     */
    private fun getIrisSort(search: HotelSearchState?): HotelSortOption {
        return search?.sort.toIrisHotelSort()
    }

    /**
     * The fallback clock value is taken only on the first poll; see generateSearchData.
     */
    private fun getSafeStartNanos(search: HotelSearchState?): Long {
        return search?.startNanos ?: System.nanoTime()
    }

    private fun isSearchComplete(response: IrisHotelSearchResponse): Boolean {
        return response.status == PollingStatus.COMPLETE
    }

    /**
     * The first phase counts as done once the status has moved on to SECOND_PHASE or COMPLETE.
     */
    private fun isFirstPhaseComplete(response: IrisHotelSearchResponse): Boolean {
        return response.status == PollingStatus.COMPLETE || response.status == PollingStatus.SECOND_PHASE
    }

    /**
     * A missing response or missing meta block means stars are allowed.
     */
    private fun isStarsProhibited(response: IrisHotelSearchResponse?): Boolean {
        return response?.meta?.isStarsProhibited ?: false
    }

    /**
     * Maps each of the three polling statuses to a search status. For example, FIRST_PHASE with an
     * error present still gives SEARCH_FINISHED, because the error check comes first.
     */
    private fun getHotelSearchStatus(response: IrisHotelSearchResponse): SearchStatus {
        return if (response.error != null || response.fatalCause != null) {
            SearchStatus.SEARCH_FINISHED
        } else {
            when (response.status) {
                PollingStatus.FIRST_PHASE -> SearchStatus.SEARCH_REQUESTED
                PollingStatus.SECOND_PHASE -> SearchStatus.SEARCH_FIRST_PHASE_FINISHED
                PollingStatus.COMPLETE -> SearchStatus.SEARCH_FINISHED
            }
        }
    }

    /**
     * Watched ids persist only inside IrisHotelSearchData. Any other state yields null, which
     * mapAllResults turns into UNDETERMINED for every hotel.
     */
    private fun getWatchedIds(search: HotelSearchState?): Set<String>? {
        return when (search) {
            is IrisHotelSearchData -> search.watchedHotelIds
            else -> null
        }
    }

    /**
     * Null when the response has no error. Otherwise the message is the description of the first
     * forbidden-country error when it has one, else the generic poll error string. The error code
     * is always SEARCH_START_ERROR.
     */
    private fun getStreamingPollError(response: IrisHotelSearchResponse): ErrorSummary? {
        return response.error?.let {
            val forbiddenCountry = it.errors.firstOrNull { error -> error.isForbiddenCountryError() }
            val errorMessage = if (forbiddenCountry == null) {
                application.getString(R.string.IRIS_HOTELS_SEARCH_POLL_ERROR)
            } else {
                forbiddenCountry.errorDescription ?: application.getString(R.string.IRIS_HOTELS_SEARCH_POLL_ERROR)
            }
            ErrorSummary(null, listOf(errorMessage), ErrorDetails(null, "SEARCH_START_ERROR", null))
        }
    }

    /**
     * The points sort lists positions in hotelIdList, and its first entry names the top hotel. The
     * result is false when that sort is missing or empty, when the hotel has no result, or when
     * its price treatments have no CASH_BACK_POINTS entry.
     */
    private fun hasResultsWithPoints(
        resultMap: Map<String, HotelSearchResult2>,
        hotelIdList: List<String>,
        response: IrisHotelSearchResponse,
    ): Boolean {
        // Only the top result of the points sort is checked
        val topIndex = response.sortMap?.get(HotelSortOption.POINTS_DESCENDING.sortKey)?.firstOrNull() ?: return false
        return resultMap[hotelIdList[topIndex]]
            ?.priceTreatment
            ?.any { it.type == CashBackType.CASH_BACK_POINTS } == true
    }

    companion object {
        /**
         * Matched against the response's countryCodes to set isHotelsInKorea.
         */
        private const val KOREAN_COUNTRY_CODE = "KR"
        /**
         * Hidden-cheaper prices are compared for one room and one night, so that comparison does
         * not depend on the request's room or date counts.
         */
        private const val ROOM_COUNT_FOR_INFO_PRICE_CHECKING = 1
        private const val DAY_COUNT_FOR_INFO_PRICE_CHECKING = 1
    }

    /**
     * Builds results in orderedIdList order, giving each hotel a watch state from watchedHotelIds
     * and skipping ids with no detail entry.
     */
    private fun mapAllResults(
        memberRateTitles: Map<String, String?>,
        watchedHotelIds: Set<String>?,
        orderedIdList: List<String>,
        resultMap: Map<String, HotelSearchResult2>,
        resultDetailMap: Map<String, HotelResultDetails>,
    ): List<StayResult> {
        return orderedIdList.filterNotNull().mapNotNull { hotelId ->
            val result = resultMap[hotelId]
            val resultDetail = resultDetailMap[hotelId]
            val watchState =
                when {
                    watchedHotelIds == null -> WatchState.UNDETERMINED
                    watchedHotelIds.contains(hotelId) -> WatchState.WATCHED
                    else -> WatchState.NOT_WATCHED
                }
            resultDetail?.let { toHotelResult(result, it, memberRateTitles, watchState) }
        }
    }

    /**
     * Completion alone sets the flag. Before completion, at least one result needs a price that
     * PriceUtils does not treat as an info price.
     */
    private fun mapResultsWithPriceOrSearchComplete(
        response: IrisHotelSearchResponse,
        allSortedResults: List<StayResult>,
        roomCount: Int,
        dayCount: Int,
    ): Boolean {
        return if (response.status == PollingStatus.COMPLETE) {
            true
        } else {
            allSortedResults.any { !PriceUtils.isInfoPrice(it.generatePrice(roomCount, dayCount)) }
        }
    }

    /**
     * Runs only when filters are active and hide something. Example with prices a 80, b 100, c
     * 120, d 90 and visible ids b and d: the cheapest visible price is 90, the hidden ids are a
     * and c, and only a is cheaper, so the result is (1, 80). Results without a price are skipped,
     * and with no priced visible result the answer stays (0, null).
     */
    private fun mapCheaperResultsHiddenByFilters(
        filterData: IrisHotelSearchFilterData?,
        sortedIds: List<String>,
        visibleIds: List<String>,
        allResultsMap: Map<String, StayResult>,
    ): Pair<Int, BigDecimal?> {
        var cheaperResults = Pair<Int, BigDecimal?>(0, null)
        if (filterData?.isActive() == true && visibleIds.size < sortedIds.size) {
            val cheapestVisiblePrice = visibleIds
                .mapNotNull { allResultsMap[it]?.generatePrice(ROOM_COUNT_FOR_INFO_PRICE_CHECKING, DAY_COUNT_FOR_INFO_PRICE_CHECKING) }
                .minOrNull()
            if (cheapestVisiblePrice != null) {
                // hidden results priced below the cheapest visible one
                val cheaperHiddenPrices = (sortedIds - visibleIds).mapNotNull { id ->
                    allResultsMap[id]
                        ?.generatePrice(ROOM_COUNT_FOR_INFO_PRICE_CHECKING, DAY_COUNT_FOR_INFO_PRICE_CHECKING)
                        ?.takeIf { it < cheapestVisiblePrice }
                }
                cheaperResults = Pair(cheaperHiddenPrices.size, cheaperHiddenPrices.minOrNull())
            }
        }
        return cheaperResults
    }

    /**
     * Converts each sort key to HotelSort and skips ids missing from allResultsMap. A HashMap is
     * used, so no order is kept.
     */
    private fun mapCheapestResultsBySort(
        bestResultPerSort: Map<HotelSortOption, String>,
        allResultsMap: Map<String, StayResult>,
    ): Map<HotelSort, StayResult> {
        val cheapestResults = HashMap<HotelSort, StayResult>()
        for ((irisSort, hotelId) in bestResultPerSort) {
            val sort = irisSort.toV8HotelSort()
            val result = allResultsMap[hotelId]
            if (result != null) {
                cheapestResults[sort] = result
            }
        }
        return cheapestResults
    }

    /**
     * Every index must be a valid position in hotelIds, since an out-of-range get throws.
     * Duplicate indexes collapse into one id in the set.
     */
    private fun mapIndexesToHotelIds(
        hotelIds: List<String>,
        indexes: List<Int>,
    ): Set<String> {
        return indexes.mapNotNull { hotelIds[it] }.toSet()
    }

    /**
     * Keeps the previous filters unless isActive() returns false, and returns null for any state
     * that is not IrisHotelSearchData.
     */
    private fun mapUserFilterData(currentSearchData: HotelSearchState?): IrisHotelSearchFilterData? {
        return (currentSearchData as? IrisHotelSearchData)
            ?.irisFilterData
            ?.takeUnless { it.isActive() == false }
    }

    /**
     * Transferred filters held on the state are converted only on a poll whose status ends polling
     * and that has no error or fatal cause. Earlier polls return null and leave them pending.
     */
    private fun mapFiltersForTransfer(
        currentSearchData: HotelSearchState?,
        response: IrisHotelSearchResponse,
    ): IrisHotelSearchFilterData? {
        val transferredFilters = ((currentSearchData as? IrisHotelSearchData)?.transferredFilters)
        return transferredFilters
            ?.takeIf { response.status.isStatusThatEndsPolling && response.error == null && response.fatalCause == null }
            ?.let { toIrisFilterData(it) }
    }

    private fun mapFirstPhaseFinishNanos(
        currentSearchData: HotelSearchState?,
        response: IrisHotelSearchResponse,
    ): Long? {
        return currentSearchData?.firstPhaseFinishNanos ?: if (response.status == PollingStatus.SECOND_PHASE) System.nanoTime() else null
    }

    /**
     * Like mapFirstPhaseFinishNanos, but stamped on the first COMPLETE poll.
     */
    private fun mapFinishNanos(
        currentSearchData: HotelSearchState?,
        response: IrisHotelSearchResponse,
    ): Long? {
        return currentSearchData?.finishNanos ?: if (response.status == PollingStatus.COMPLETE) System.nanoTime() else null
    }

    /**
     * The response's value wins; the previous state's value is used when the response has none.
     */
    private fun mapInlineAdConfig(
        currentSearchData: HotelSearchState?,
        response: IrisHotelSearchResponse?,
    ): InlineAdConfig? {
        return response?.inlineAdConfig
            ?: (currentSearchData as? IrisHotelSearchData)?.inlineAdConfig
    }

    /**
     * Same fallback rule as mapInlineAdConfig, for the ad placements per sort.
     */
    private fun mapInlineAdSortMap(
        currentSearchData: HotelSearchState?,
        response: IrisHotelSearchResponse?,
    ): Map<String, List<InlineAdSortMapPlacement>>? {
        return response?.inlineAdSortMap
            ?: (currentSearchData as? IrisHotelSearchData)?.inlineAdSortMap
    }

    /**
     * For each property type, keeps the cheapest priced result and its index in allSortedResults,
     * then orders the types by that index. With Hotel 120 at 0, Apartment 90 at 1 and Hotel 100 at
     * 2, the Hotel entry is replaced by (Hotel, 2, 100), so the output is Apartment 90 then Hotel
     * 100. Results with an info price or no property type are skipped.
     */
    private fun mapSearchPropertyTypeInfos(
        allSortedResults: List<StayResult>,
        roomCount: Int,
        dayCount: Int,
    ): List<StayPropertyTypeInfo> {
        // it has to be a list of triples to maintain the ordering of the lowest price
        // of the hotel per responded property.
        val mutableList =
            mutableListOf<Triple<String, Int, BigDecimal>>()
        allSortedResults
            .forEachIndexed { index, result ->
                val price = result.generatePrice(roomCount, dayCount)
                val propertyType = result.propertyType
                val hasPrice = !PriceUtils.isInfoPrice(price)
                if (hasPrice && propertyType != null) {
                    val existing = mutableList.firstOrNull { it.first == propertyType }
                    // Only a strictly lower price replaces an entry, so among equal prices the
                    // earlier index wins.
                    if (existing == null || existing.third > price!!) {
                        existing?.let {
                            mutableList.remove(existing)
                        }
                        mutableList.add(Triple(propertyType, index, price!!))
                    }
                }
            }
        if (mutableList.size > 1) {
            mutableList.sortWith(compareBy { it.second })
        }

        return mutableList.map { StayPropertyTypeInfo(it.first, it.third) }
    }

    /**
     * The city center comes from the response coordinates; it is null when they are absent.
     */
    private fun getCityCenter(response: IrisHotelSearchResponse): LatLng? {
        return response.coordinates?.let { LatLng(it.latitude, it.longitude) }
    }

    /**
     * Hotel items whose id is not in the map are removed from the list.
     */
    private fun replaceVisibleResults(
        allResultsMap: Map<String, StayResult>,
        visibleResultsWithAds: List<HotelResultItem>,
    ): List<HotelResultItem> {
        // ads stay as they are, hotel results are swapped for their updated versions
        return visibleResultsWithAds.mapNotNull { item ->
            if (item is StayResult) allResultsMap[item.hotelId] else item
        }
    }

    /**
     * Messages appear only when the setting allows them; null input gives an empty list and empty
     * messages are dropped.
     */
    private fun toSearchDisplayMessages(displayMessages: List<DisplayMessage>?): List<SearchDisplayMessage> {
        return if (applicationSettings.isDisplayMessagesFetchAllowed) {
            (displayMessages ?: emptyList())
                .filter { it.isNotEmpty() }
                .map { SearchDisplayMessage(it.header, it.text, it.linkText, it.linkUrl) }
        } else {
            emptyList()
        }
    }

    /**
     * Merges the price part, which may be null, with the details into an IrisHotelResult. Missing
     * coordinates become (0, 0), and missing providers, stars and distance become zero.
     * strikeThroughPrice and price pass through toInt before BigDecimal, dropping any fraction, so
     * 129.99 becomes 129. Each cash-back field reads the first price treatment of its type.
     */
    private fun toHotelResult(
        result: HotelSearchResult2?,
        resultDetails: HotelResultDetails,
        memberRateTitles: Map<String, String?>,
        watchState: WatchState,
    ): StayResult {
        val latLng = resultDetails.coordinates?.let { LatLng(it.latitude, it.longitude) }
            ?: LatLng(0.0, 0.0)

        // The strike-through price comes from the first badge that carries one.
        val strikeThroughPrice = result?.badges?.firstOrNull { it.strikeThroughPrice != null }?.strikeThroughPrice
            ?.toInt()?.toBigDecimal()
        val badges = result?.badges ?: emptyList()
        val debugFilterInfo = badges.toDebugFilterInfo()

        // Badges that toHotelResultBadge maps to null are left out of the result.
        val resultBadges = badges
            .mapNotNull { answer -> answer.toHotelResultBadge(memberRateTitles, result?.priceTreatment) }
        val maybePriceType = badges.toPriceType()

        // A null ranking or a null interaction type yields no ranking data.
        val previousInteraction = resultDetails.personalizedRanking.toPersonalizedRanking()

        val trustYouBadges = resultDetails.trustYouBadges ?: emptyList()
        val perNightPrice = result?.price?.toInt()?.toBigDecimal()
        val sleeps = resultDetails.rentalData?.sleepsText
        val topAmenities = resultDetails.topAmenities?.mapNotNull { it.title } ?: emptyList()
        val featuredAmenities = resultDetails.featuredAmenities.toFeaturedAmenities()
        return IrisHotelResult(
            hotelId = resultDetails.hotelId.orEmpty(),
            name = resultDetails.name.orEmpty(),
            localName = resultDetails.localName ?: "",
            coordinates = latLng,
            providerCount = result?.providers ?: 0,
            starCount = resultDetails.starRating ?: 0,
            city = resultDetails.city,
            neighborhood = resultDetails.neighborhood,
            phoneNumber = resultDetails.telephone,
            distance = resultDetails.distance ?: 0.0,
            thumbnailPath = resultDetails.thumbnail,
            cheapestProviderName = result?.cheapestProviderName,
            cheapestProviderCode = result?.cheapestProviderCode,
            cheapestProviderUrl = result?.bookingUrl,
            strikeThroughPrice = strikeThroughPrice,
            irisRating = resultDetails.userRating,
            irisNoRatingMessage = resultDetails.noRatingMessage,
            irisPricePrediction = resultDetails.pricePrediction,
            badges = resultBadges,
            rankingData = previousInteraction,
            trustYouBadgeList = trustYouBadges,
            debugFilterInfo = debugFilterInfo,
            priceType = maybePriceType,
            price = perNightPrice,
            priceHistoryHiLocal = resultDetails.priceHistoryHiLocal,
            sharingUrl = resultDetails.shareUrl,
            sleepsText = sleeps,
            locationText = resultDetails.locationDescription,
            topAmenities = topAmenities,
            featuredAmenities = featuredAmenities,
            totalPrice = result?.totalPrice,
            propertyTypeText = result?.badges?.toPropertyTypeText(),
            watchState = watchState,
            providerBookingId = result?.cheapestProviderBookingId,
            travelPolicy = result?.travelPolicy,
            approvalDetails = result?.approvalDetails,
            starsProhibited = resultDetails.starsProhibited ?: false,
            propertyType = resultDetails.propertyType,
            cashBackPoints = result?.priceTreatment?.firstOrNull { it.type == CashBackType.CASH_BACK_POINTS }?.points,
            cashBackPrice = result?.priceTreatment?.find { it.type == CashBackType.CASH_BACK_PRICE }?.price,
            cashBackLocalizedPriceText = result?.priceTreatment?.find { it.type == CashBackType.CASH_BACK_PRICE }?.localizedPriceText,
            cashBackSavingsPercentage = result?.priceTreatment?.find { it.type == CashBackType.CASH_BACK_PERCENT }?.savings,
            cashBackStrikeThroughPrice = result?.priceTreatment?.find { it.type == CashBackType.CASH_BACK_STRIKE_THROUGH_PRICE }?.price,
            localizedPriceBeforeDiscount = result?.priceTreatment?.find { it.type == CashBackType.PRICE_BEFORE_DISCOUNT }?.localizedPriceText,
            isExplodedBookingOptions = result?.isExplodedBookingOptions ?: false,
        )
    }

    /**
     * One flag per badge key; either private badge sets isPrivateRate.
     */
    private fun List<HotelSearchBadge>.toDebugFilterInfo(): HotelResultDebugFilterInfo {
        val keys = map { it.key }
        return HotelResultDebugFilterInfo(
            isHackerStay = keys.contains(HotelBadgeType.HACKER_STAY),
            isMobileRate = keys.contains(HotelBadgeType.MOBILE_ONLY),
            isPrivateRate = keys.contains(HotelBadgeType.PRIVATE_LOCKED) || keys.contains(HotelBadgeType.PRIVATE_UNLOCKED),
            isUnderPriced = keys.contains(HotelBadgeType.UNDERPRICED),
            isMemberRate = keys.contains(HotelBadgeType.MEMBER_RATE),
        )
    }

    /**
     * Null when there is no featured-amenities block or its amenity list is null. Show-more and
     * display count are copied as given.
     */
    private fun HotelFeaturedAmenities?.toFeaturedAmenities(): HotelAmenitiesSection? {
        if (this == null) return null
        val featuredAmenities = this.amenities ?: return null
        val amenityList = featuredAmenities.map {
            FeaturedAmenity(it.id, it.localizedTitle, it.localizedDescription, it.imageSrc)
        }
        val isShowMore = showMore
        val amenityDisplayCount = displayCount
        return object : HotelAmenitiesSection {
            override val amenities = amenityList
            override val showMore = isShowMore
            override val displayCount = amenityDisplayCount
        }
    }

    /**
     * Maps each of the three previous-interaction types to its counterpart and keeps the date.
     */
    private fun PersonalizedRanking?.toPersonalizedRanking(): HotelDatedEntry? {
        return if (this == null || type == null) {
            null
        } else {
            val interactionType = when (type!!) {
                PreviousInteraction.PREVIOUSLY_BOOKED -> PreviousInteractionType.PREVIOUSLY_BOOKED
                PreviousInteraction.PREVIOUSLY_CLICKED -> PreviousInteractionType.PREVIOUSLY_CLICKED
                PreviousInteraction.PREVIOUSLY_SAVED -> PreviousInteractionType.PREVIOUSLY_SAVED
            }
            val interactionDate = date
            object : HotelDatedEntry {
                override val type = interactionType
                override val date = interactionDate
            }
        }
    }

    /**
     * A null key gives null. PROPERTY_TYPE and any other key not listed also give null; property
     * type text comes from toPropertyTypeText instead. Several badges need a title and become null
     * without one, and a missing savings percentage becomes 0.0.
     */
    private fun HotelSearchBadge.toHotelResultBadge(
        memberRateTitles: Map<String, String?>,
        priceTreatment: List<PriceTreatment>?,
    ): HotelBadge? {
        return when (key ?: return null) {
            HotelBadgeType.FREE_CANCELLATION -> FreeCancellationBadge
            // Needs a title; the percent savings and details URL come from the first price
            // treatments of the matching types.
            HotelBadgeType.NAVER_CASH_BACK -> {
                val percentBadge = priceTreatment?.findByType(CashBackType.CASH_BACK_PERCENT)
                val priceBadge = priceTreatment?.findByType(CashBackType.CASH_BACK_PRICE)
                title?.let {
                    NaverCashBackBadge(
                        promotionText = it,
                        explodedPriceSavings = percentBadge?.savings,
                        promotionDetailUrl = priceBadge?.detailsUrl,
                    )
                }
            }
            HotelBadgeType.HACKER_STAY -> HackerStayBadge
            HotelBadgeType.CASH_BACK -> CashBackBadge(title)
            HotelBadgeType.MOBILE_ONLY -> MobileRateBadge(savingsPercentage = savingsPercentage?.toDouble() ?: 0.0)
            HotelBadgeType.PRIVATE_LOCKED -> PrivateLockedBadge
            HotelBadgeType.PRIVATE_UNLOCKED -> PrivateDealBadge
            HotelBadgeType.UNDERPRICED -> UnderpricedBadge(savingsPercentage = savingsPercentage?.toDouble() ?: 0.0)
            // Needs the setting on, a badge id, and a non-null title for that id in
            // memberRateTitles.
            HotelBadgeType.MEMBER_RATE -> {
                id.takeIf { applicationSettings.isHotelsMemberRatesEnabled }
                    ?.let { memberRateTitles[it] }?.let { MemberRateBadge(title = it) }
            }
            HotelBadgeType.PREVIOUSLY_BOOKED -> GeniusRateBadge
            // Built even with a null title. Discount code and texts come from the
            // PRICE_BEFORE_DISCOUNT treatment.
            HotelBadgeType.DISCOUNT_COUPON -> {
                val discountPercentageBadge = priceTreatment?.findByType(CashBackType.CASH_BACK_PERCENT)
                val discountedPriceBadge = priceTreatment?.findByType(CashBackType.CASH_BACK_PRICE)
                val strikeThroughPriceBadge = priceTreatment?.findByType(CashBackType.PRICE_BEFORE_DISCOUNT)
                DiscountCouponBadge(
                    title = title,
                    explodedPriceSavings = discountPercentageBadge?.savings,
                    promotionDetailUrl = discountedPriceBadge?.detailsUrl,
                    discountCode = strikeThroughPriceBadge?.discountCode,
                    localizedDiscountText = strikeThroughPriceBadge?.localizedDiscountText,
                    explodedStrikeThroughText = strikeThroughPriceBadge?.localizedPriceText,
                )
            }
            // Needs a title; the details URL comes from the CASH_BACK_STRIKE_THROUGH_PRICE
            // treatment.
            HotelBadgeType.TRIPBTOZ_DISCOUNT -> {
                val discountPercentageBadge = priceTreatment?.findByType(CashBackType.CASH_BACK_PERCENT)
                val strikeThroughPriceBadge = priceTreatment?.findByType(CashBackType.CASH_BACK_STRIKE_THROUGH_PRICE)
                title?.let {
                    CashBackStrikeThroughBadge(
                        promotionText = it,
                        explodedPriceSavings = discountPercentageBadge?.savings,
                        promotionDetailUrl = strikeThroughPriceBadge?.detailsUrl,
                    )
                }
            }
            HotelBadgeType.PREFERRED -> PreferredBadge(title)
            HotelBadgeType.PROMOTED -> PromotedBadge(title)
            else -> null
        }
    }

    /**
     * First treatment of the given type, or null when none matches.
     */
    private fun List<PriceTreatment>.findByType(type: CashBackType): PriceTreatment? {
        return firstOrNull { it.type == type }
    }

    private fun List<HotelSearchBadge>.toPropertyTypeText(): String? {
        // Title of the first property type badge that has a non-blank title.
        return firstOrNull { answer -> answer.key == HotelBadgeType.PROPERTY_TYPE && !answer.title.isNullOrBlank() }?.title
    }

    /**
     * HACKER_STAY is checked first, so it wins over private badges: badges PRIVATE_LOCKED and
     * HACKER_STAY give DEAL. Without any of the three keys the result is DEAL as well.
     */
    private fun List<HotelSearchBadge>.toPriceType(): HotelDealType {
        val keys = map { it.key }
        return when {
            keys.contains(HotelBadgeType.HACKER_STAY) -> HotelDealType.DEAL
            keys.contains(HotelBadgeType.PRIVATE_LOCKED) -> HotelDealType.PV
            keys.contains(HotelBadgeType.PRIVATE_UNLOCKED) -> HotelDealType.PV_UNLOCKED
            else -> {
                HotelDealType.DEAL
            }
        }
    }

    /**
     * Each HotelSort maps to one HotelSortOption and null gives DEFAULT_SORT_OPTION. toV8HotelSort
     * maps back, so a non-null sort survives the round trip.
     */
    private fun HotelSort?.toIrisHotelSort(): HotelSortOption {
        return when (this) {
            HotelSort.FEATURED -> HotelSortOption.FEATURED_DESCENDING
            HotelSort.POINTS -> HotelSortOption.POINTS_DESCENDING
            HotelSort.STARS -> HotelSortOption.STARS_DESCENDING
            HotelSort.REVIEWS -> HotelSortOption.RATING_DESCENDING
            HotelSort.DEALS -> HotelSortOption.DEALS_DESCENDING
            HotelSort.CLOSEST -> HotelSortOption.DISTANCE_ASCENDING
            HotelSort.CHEAPEST -> HotelSortOption.PRICE_ASCENDING
            null -> HotelSortOption.DEFAULT_SORT_OPTION
        }
    }

    /**
     * Covers every HotelSortOption, so DEFAULT_SORT_OPTION also maps to one of these sorts.
     */
    private fun HotelSortOption.toV8HotelSort(): HotelSort {
        return when (this) {
            HotelSortOption.FEATURED_DESCENDING -> HotelSort.FEATURED
            HotelSortOption.POINTS_DESCENDING -> HotelSort.POINTS
            HotelSortOption.STARS_DESCENDING -> HotelSort.STARS
            HotelSortOption.RATING_DESCENDING -> HotelSort.REVIEWS
            HotelSortOption.DEALS_DESCENDING -> HotelSort.DEALS
            HotelSortOption.DISTANCE_ASCENDING -> HotelSort.CLOSEST
            HotelSortOption.PRICE_ASCENDING -> HotelSort.CHEAPEST
        }
    }

    /**
     * Converts the HotelFilterData model to the Iris model field by field. brands is always null,
     * and the location filter fills both distance and location. freebies always has five items and
     * cityOnly has one, while other holds only the quick filters present on the input.
     */
    private fun toIrisFilterData(filterData: HotelFilterData): IrisHotelSearchFilterData {
        return IrisHotelSearchFilterData(
            price = filterData.prices?.toIrisPriceRangeFilter(),
            distance = filterData.location?.toIrisPriceRangeFilter(),
            amenities = filterData.amenities?.toIrisHotelSearchValueSetFilter(),
            ambiance = filterData.ambience?.toIrisHotelSearchValueSetFilter(),
            bookingSites = filterData.sites?.toIrisHotelSearchValueSetFilter(),
            brands = null,
            stars = filterData.rangedStars?.toIrisHotelSearchValueSetFilter(),
            reviews = filterData.rangedReviews?.toIrisHotelSearchValueSetFilter(),
            hotelType = filterData.propertyTypes?.toIrisHotelSearchValueSetFilter(),
            freebies = filterData.toIrisFreebies(),
            neighborhood = filterData.neighborhoods?.toIrisHotelSearchValueSetFilter(),
            cities = filterData.cities?.toIrisHotelSearchValueSetFilter(),
            cityOnly = filterData.toIrisCityOnly(),
            other = filterData.toIrisOther(),
            hotelNames = filterData.toIrisHotelNames(),
            location = filterData.toIrisLocation(),
            lastChangeSource = filterData.lastChangeSource,
        )
    }

    /**
     * listOfNotNull drops absent quick filters, so an empty list means none were set.
     */
    private fun HotelFilterData.toIrisOther(): IrisHotelSearchValueSetFilter {
        val items = listOfNotNull(
            dealsOnly?.toIrisHotelSearchValueSetFilterItem(QuickFilterType.GOOD_DEALS.key),
            noPhotos?.toIrisHotelSearchValueSetFilterItem(QuickFilterType.PROPERTIES_WITHOUT_PHOTOS.key),
            noPrice?.toIrisHotelSearchValueSetFilterItem(QuickFilterType.PROPERTIES_WITHOUT_PRICE.key),
        )
        return IrisHotelSearchValueSetFilter(CombinationMethod.UNION, items, null)
    }

    /**
     * A single item built from onlyHotelsInCity.
     */
    private fun HotelFilterData.toIrisCityOnly(): IrisHotelSearchValueSetFilter {
        val item = onlyHotelsInCity.toIrisHotelSearchValueSetFilterItem("")
        return IrisHotelSearchValueSetFilter(CombinationMethod.UNION, listOf(item), null)
    }

    /**
     * Every freebie is sent as an item, selected or not.
     */
    private fun HotelFilterData.toIrisFreebies(): IrisHotelSearchValueSetFilter {
        val items = listOf(
            breakfast.toIrisHotelSearchValueSetFilterItem(FreebieType.FREE_BREAKFAST.key),
            parking.toIrisHotelSearchValueSetFilterItem(FreebieType.FREE_PARKING.key),
            freeCancel.toIrisHotelSearchValueSetFilterItem(FreebieType.FREE_CANCELLATION.key),
            internet.toIrisHotelSearchValueSetFilterItem(FreebieType.FREE_INTERNET.key),
            shuttle.toIrisHotelSearchValueSetFilterItem(FreebieType.FREE_AIRPORT_SHUTTLE.key),
        )
        return IrisHotelSearchValueSetFilter(CombinationMethod.UNION, items, null)
    }

    /**
     * Needs both coordinates; otherwise the result is null even when a location filter exists.
     */
    private fun HotelFilterData.toIrisLocation(): IrisHotelSearchLatLon? {
        return location?.let { locationFilter ->
            if (locationFilter.selectedLatitude == null || locationFilter.selectedLongitude == null) {
                null
            } else {
                IrisHotelSearchLatLon(locationFilter.selectedLocation, locationFilter.selectedLatitude, locationFilter.selectedLongitude)
            }
        }
    }

    /**
     * Only names with both an id and a label become items. An item is server-selected when its id
     * appears in serverNames.
     */
    private fun HotelFilterData.toIrisHotelNames(): IrisHotelSearchValueSetFilter {
        val serverNameIds = names.serverNames.mapNotNull { it.id }.toSet()

        val items = names.names
            .filter { it.id != null && it.label != null }
            .map {
                // Brand groups and brands keep their type; every other name type becomes HOTEL.
                val itemType = when (it.type) {
                    NameType.BRAND_GROUP -> ItemType.BRAND_GROUP
                    NameType.BRAND -> ItemType.BRAND
                    else -> ItemType.HOTEL
                }
                ValueSetFilterItem(
                    it.label.orEmpty(),
                    it.id,
                    serverNameIds.contains(it.id),
                    false,
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    true,
                    itemType,
                )
            }

        return IrisHotelSearchValueSetFilter(CombinationMethod.UNION, items, null)
    }

    /**
     * Counts are zeroed, one entry per value. The selected location is set only when the receiver
     * is a HotelLocationFilter, which is how the distance filter passes through this same
     * converter.
     */
    private fun RangeFilter.toIrisPriceRangeFilter(): IrisHotelSearchRangeFilter {
        return IrisHotelSearchRangeFilter(
            null,
            serverSelectedMinimum,
            serverSelectedMaximum,
            values,
            IntArray(values.size) { 0 },
            null,
            (this as? HotelLocationFilter)?.selectedLocation,
            selectedMinimum,
            selectedMaximum,
            storedSelectedMinimum,
            storedSelectedMaximum,
            selectionType,
        )
    }

    /**
     * Each option becomes one item, and the items are combined with UNION.
     */
    private fun List<OptionFilter>.toIrisHotelSearchValueSetFilter(): IrisHotelSearchValueSetFilter {
        val items = map { it.toIrisHotelSearchValueSetFilterItem() }
        return IrisHotelSearchValueSetFilter(CombinationMethod.UNION, items, null)
    }

    /**
     * A null label becomes empty, and the disabled flag is the inverse of isEnabled.
     */
    private fun OptionFilter.toIrisHotelSearchValueSetFilterItem(): ValueSetFilterItem {
        return ValueSetFilterItem(
            label ?: "",
            value,
            isServerSelected,
            isSelectedByDefault,
            !isEnabled,
            null,
            null,
            null,
            null,
            null,
            userSelectionState,
            storedValue = storedSelectionState,
            selectionType = selectionType,
        )
    }

    /**
     * Same as the option conversion, but the id is the key passed in.
     */
    private fun CategoryFilter.toIrisHotelSearchValueSetFilterItem(id: String): ValueSetFilterItem {
        return ValueSetFilterItem(
            label ?: "",
            id,
            isServerSelected,
            isSelectedByDefault,
            !isEnabled,
            null,
            null,
            null,
            null,
            null,
            userSelectionState,
            storedValue = storedSelectionState,
            selectionType = selectionType,
        )
    }

    /**
     * Converts the Iris filter model back to HotelFilterData. List filters become option lists,
     * freebie and quick-filter items are picked by key, neighborhoods and cities become null when
     * empty, and city ids come from the caller. A present cityOnly must hold at least one item,
     * since first() throws on an empty list. Null input gives null.
     */
    private fun toV8FilterData(
        filterData: IrisHotelSearchFilterData?,
        cityIds: List<String>?,
        location: HotelSearchLocationParams?,
    ): HotelFilterData? {
        if (filterData == null) return null
        val filters = HotelFilterData(
            filterData.stars.toV8OptionFilterList(),
            filterData.price?.toV8PriceRangeFilter(),
            filterData.amenities.toV8OptionFilterList(),
            filterData.reviews.toV8OptionFilterList(),
            filterData.ambiance.toV8OptionFilterList(),
            filterData.hotelType.toV8OptionFilterList(),
            filterData.bookingSites.toV8OptionFilterList(),
            filterData.freebies?.items?.firstOrNull { it.id == FreebieType.FREE_BREAKFAST.key }?.toV8CategoryFilter(),
            filterData.freebies?.items?.firstOrNull { it.id == FreebieType.FREE_INTERNET.key }?.toV8CategoryFilter(),
            filterData.freebies?.items?.firstOrNull { it.id == FreebieType.FREE_CANCELLATION.key }?.toV8CategoryFilter(),
            filterData.freebies?.items?.firstOrNull { it.id == FreebieType.FREE_PARKING.key }?.toV8CategoryFilter(),
            filterData.freebies?.items?.firstOrNull { it.id == FreebieType.FREE_AIRPORT_SHUTTLE.key }?.toV8CategoryFilter(),
            filterData.other?.items?.firstOrNull { it.id == QuickFilterType.PROPERTIES_WITHOUT_PRICE.key }?.toV8CategoryFilter(),
            filterData.other?.items?.firstOrNull { it.id == QuickFilterType.GOOD_DEALS.key }?.toV8CategoryFilter(),
            filterData.other?.items?.firstOrNull { it.id == QuickFilterType.PROPERTIES_WITHOUT_PHOTOS.key }?.toV8CategoryFilter(),
            filterData.neighborhood.toV8OptionFilterList().takeIf { it.isNotEmpty() },
            cityIds,
            emptyList<NameFilter>(),
            filterData.cityOnly?.items?.first().toV8CategoryFilter(),
            filterData.toV8Location(location),
            filterData.cities.toV8OptionFilterList().takeIf { it.isNotEmpty() },
        )

        // The last change source is carried over to the converted filters.
        filters.setLastChangeSource(filterData.lastChangeSource)

        // Names start empty in the constructor and are added one at a time from hotelNames.
        filterData.toV8Names().forEach { filters.names.addName(it) }

        return filters
    }

    /**
     * Null when there is no distance filter. The name falls back from the distance's locationName
     * to the filter location name, then to the target location text for target-location searches,
     * then to an empty string. An active distance copies its min and max as the selection; an
     * inactive one resets. The selected point is set afterwards, even when null.
     */
    private fun IrisHotelSearchFilterData.toV8Location(locationParams: HotelSearchLocationParams?): HotelLocationFilter? {
        val filterLocation = this.location
        val distance = this.distance
        return if (distance == null) {
            null
        } else {
            val locationFilter = HotelLocationFilter(
                false,
                distance.values,
                distance.minValueFromServer,
                distance.maxValueFromServer,
                distance.averagePrice ?: 0,
                distance.locationName
                    ?: filterLocation?.name
                    ?: if (locationParams?.isTargetLocation == true) {
                        locationParams.targetLocation.toString()
                    } else {
                        ""
                    },
            )
            if (distance.isActive) {
                locationFilter.selectedMinimum = distance.minValue
                locationFilter.selectedMaximum = distance.maxValue
            } else {
                locationFilter.reset()
            }
            locationFilter.setSelectedLocation(filterLocation?.name, filterLocation?.latitude, filterLocation?.longitude)
            locationFilter
        }
    }

    private fun IrisHotelSearchFilterData.toV8Names(): List<NameFilter> {
        // No hotelNames filter means no names.
        val items = hotelNames?.items ?: return emptyList()
        return items.mapNotNull {
            // Items with any other item type are skipped.
            val nameType = when (it.itemType) {
                ItemType.BRAND_GROUP -> NameType.BRAND_GROUP
                ItemType.BRAND -> NameType.BRAND
                ItemType.HOTEL -> NameType.HOTEL
                else -> return@mapNotNull null
            }
            NameFilter(it.displayValue, it.id, nameType)
        }
    }

    /**
     * A null filter gives an empty list. A missing id becomes its index plus a semicolon, so the
     * third item gets "2;".
     */
    private fun IrisHotelSearchValueSetFilter?.toV8OptionFilterList(): List<OptionFilter> {
        return (this?.items ?: emptyList()).mapIndexed { index, item ->
            val id = item.id ?: "$index;"
            OptionFilter(item.isDisabled, id, item.displayValue, item.cheapestPrice, item.valueFromServer, item.defaultValue, item.getResultCount(), item.imagePath).also {
                // Selection and stored state are restored after construction rather than through
                // the constructor.
                it.internalUserSelectionStateFiddle(item.userValue, item.storedValue, item.selectionType)
            }
        }
    }

    /**
     * A missing average price becomes 0, and user and stored min/max are restored after
     * construction.
     */
    private fun IrisHotelSearchRangeFilter.toV8PriceRangeFilter(): PriceRangeFilter {
        return PriceRangeFilter(
            false,
            values,
            minValueFromServer,
            maxValueFromServer,
            averagePrice ?: 0,
            count,
        ).also {
            it.internalUserSelectionStateFiddle(
                minUserValue,
                maxUserValue,
                minStoredValue,
                maxStoredValue,
                selectionType,
            )
        }
    }

    /**
     * A null item gives a null filter; selection state is restored as in the option conversion.
     */
    private fun ValueSetFilterItem?.toV8CategoryFilter(): CategoryFilter? {
        if (this == null) return null
        return CategoryFilter(isDisabled, displayValue, cheapestPrice, valueFromServer, defaultValue).also {
            it.internalUserSelectionStateFiddle(userValue, storedValue, selectionType)
        }
    }
}
