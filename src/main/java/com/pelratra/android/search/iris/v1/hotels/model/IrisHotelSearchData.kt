/*
 * Holds a snapshot of one hotel search as an immutable HotelSearchState, copied value by value
 * from a Builder when build is called. The Builder is filled in one of three ways: with every
 * value from one Iris response, as a copy of an earlier state, or as a failed search with only a
 * status, an error and a fatal type. The with methods then replace single values and return the
 * same Builder so calls chain. A copy keeps the Iris-only data only when its source is itself an
 * IrisHotelSearchData. Anything never set keeps the Builder's defaults, such as IDLE, empty lists
 * and null.
 */
package com.pelratra.android.search.iris.v1.hotels.model

import com.pelratra.android.core.map.LatLng
import com.pelratra.android.hotels.search.filter.data.DynamicFilterData
import com.pelratra.android.search.common.model.HotelResultItem
import com.pelratra.android.search.common.model.SearchDisplayMessage
import com.pelratra.android.search.hotels.filters.model.HotelFilterData
import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.search.hotels.model.HotelSearchState
import com.pelratra.android.search.hotels.model.HotelSort
import com.pelratra.android.search.hotels.model.ListVisibility
import com.pelratra.android.search.hotels.model.SearchStatus
import com.pelratra.android.search.hotels.model.StayPropertyTypeInfo
import com.pelratra.android.search.hotels.model.StayResult
import com.pelratra.android.search.hotels.model.WatchState
import com.pelratra.android.search.iris.v1.hotels.model.filter.IrisHotelSearchFilterData
import com.pelratra.android.search.iris.v1.hotels.model.response.HotelResultDetails
import com.pelratra.android.search.iris.v1.hotels.model.response.InlineAdConfig
import com.pelratra.android.search.iris.v1.hotels.model.response.InlineAdSortMapPlacement
import com.pelratra.android.streamingsearch.model.ErrorSummary
import com.pelratra.android.streamingsearch.model.StreamingPollYourFiltersEntry
import com.pelratra.android.streamingsearch.model.TravelPolicySummary
import com.pelratra.android.streamingsearch.service.SearchFatalType
import java.math.BigDecimal

/**
 * One state of a hotel search run against the Iris API: the results of the last response already
 * filtered, sorted and mixed with inline ads, and the Iris data (ids, sort map, filters, ad
 * placements) needed to filter and sort them again without a new poll. New states are made with
 * the Builder.
 */
class IrisHotelSearchData private constructor(builder: Builder) : HotelSearchState {

    /**
     * Each property is read once from the Builder during construction. Later changes to the
     * Builder do not reach a built state, but collections are shared by reference with the Builder
     * that held them.
     */
    override val request: HotelSearchRequest? = builder.request
    override val status: SearchStatus = builder.status
    override val sort: HotelSort? = builder.sort
    override val startNanos: Long? = builder.startNanos
    override val firstPhaseFinishNanos: Long? = builder.firstPhaseFinishNanos
    override val finishNanos: Long? = builder.finishNanos
    override val isRefreshUpdate: Boolean = builder.isRefreshUpdate
    /**
     * Set on its own by the Builder; withAllResults does not update it, so it need not equal the
     * size of allResults.
     */
    override val visibleResultsCount: Int = builder.visibleResultsCount
    override val allResults: List<StayResult> = builder.allResults
    /**
     * Builder default is true, matching the default empty allResults. withAllResults keeps the two
     * in step, but the full Builder constructor stores whatever it is given.
     */
    override val isAllResultsEmpty: Boolean = builder.isAllResultsEmpty
    override val searchId: String? = builder.searchId
    override val currencyCode: String? = builder.currencyCode
    override val isStarsProhibited: Boolean = builder.isStarsProhibited
    override val isPrivateLockedResultAvailable: Boolean = builder.isPrivateLockedResultAvailable
    override val isSearchComplete: Boolean = builder.isSearchComplete
    override val isFirstPhaseComplete: Boolean = builder.isFirstPhaseComplete
    override val cityCenter: LatLng? = builder.cityCenter
    override val responseNumRooms: Int = builder.responseNumRooms
    override val responseNumNights: Int = builder.responseNumNights
    override val isCubaSearch: Boolean = builder.isCubaSearch
    override val isThereResultsWithPricesOrSearchComplete: Boolean = builder.isThereResultsWithPricesOrSearchComplete
    override val isSafePollResponseAvailable: Boolean = builder.isSafePollResponseAvailable
    override val failureExplanation: ErrorSummary? = builder.failureExplanation
    /**
     * The failure constructor sets this to OFFLINE or UNEXPECTED; it is null in the other Builder
     * paths unless copied from a state that has it.
     */
    override val fatal: SearchFatalType? = builder.fatal
    override val activeFilter: HotelFilterData? = builder.activeFilter
    override val isFiltersHideAllResults: Boolean = builder.isFiltersHideAllResults
    override val noOrLowResultsStatus: ListVisibility = builder.noOrLowResultsStatus
    /**
     * withActiveFilter derives this from whether the filter has a location. The full constructor
     * instead takes its isMapFilterActive argument.
     */
    override val isHotelLocationFilterVisible: Boolean = builder.isHotelLocationFilterVisible
    override val cheaperResultsHiddenByFilters: Int = builder.cheaperResultsHiddenByFilters
    override val cheapestResultHiddenByFilters: BigDecimal? = builder.cheapestResultHiddenByFilters
    override val watchState: WatchState = builder.watchState
    override val visibleResultsWithAds: List<HotelResultItem> = builder.visibleResultsWithAds
    override val travelPolicySummary: TravelPolicySummary? = builder.travelPolicySummary
    override val activeYourFilters: List<StreamingPollYourFiltersEntry> = builder.activeYourFilters
    override val displayMessages: List<SearchDisplayMessage> = builder.displayMessages
    override val cheapestResultsPerSort: Map<HotelSort, StayResult> = builder.cheapestResultsPerSort
    override val propertyTypeInfos: List<StayPropertyTypeInfo>? = builder.propertyTypeInfos
    override val isKoreanLocation: Boolean = builder.isKoreanLocation
    override val hasResultsWithPoints: Boolean = builder.hasResultsWithPoints
    /**
     * Not a parameter of the full Builder constructor, so it is null unless copied from an earlier
     * state or set through withDynamicFilters.
     */
    override val dynamicFilters: DynamicFilterData? = builder.dynamicFilters
    /**
     * Like dynamicFilters: empty unless copied or set through
     * withResultsSimilarToNoOrLowRemaining.
     */
    override val resultsSimilarToNoOrLowRemaining: List<StayResult> = builder.resultsSimilarToNoOrLowRemaining
    /**
     * Private and exposed through the getSharingPath override; the copy constructor reads it
     * through that function.
     */
    private val sharingPath: String? = builder.sharingPath

    /**
     * The values from here on are not part of HotelSearchState. Reading them needs an
     * IrisHotelSearchData reference, and the copy constructor keeps them only when its source is
     * one.
     */
    val inlineAdConfig: InlineAdConfig? = builder.inlineAdConfig
    val inlineAdSortMap: Map<String, List<InlineAdSortMapPlacement>>? = builder.inlineAdSortMap
    /**
     * Sort orders from the response mapped to lists of ints; null when the state was built without
     * a response.
     */
    val sortMap: Map<String, List<Int>>? = builder.sortMap
    val hotelIdList: List<String>? = builder.hotelIdList
    val allPersonalizationResultDetails: List<HotelResultDetails> = builder.allPersonalizationResultDetails
    val irisFilterData: IrisHotelSearchFilterData? = builder.irisFilterData
    /**
     * Filled from the full constructor's additionalWatchedHotelIds argument or from
     * withWatchedHotelIds.
     */
    val watchedHotelIds: Set<String>? = builder.watchedHotelIds
    val transferredFilters: HotelFilterData? = builder.transferredFilters
    val hotelPriceList: List<Int>? = builder.hotelPriceList
    /**
     * No override, so this value is lost when a state is copied from a HotelSearchState that is
     * not an IrisHotelSearchData; it then falls back to an empty list.
     */
    val fetchedImageUrls: List<String> = builder.fetchedImageUrls

    /**
     * Returns the private value captured from the Builder at build time.
     */
    override fun getSharingPath(): String? = sharingPath

    /**
     * Makes a new state from scratch (all values named), from an existing state (changing only
     * what is set), or for a search that failed before any response arrived.
     */
    class Builder() {

        /**
         * Defaults that every Builder constructor starts from; a value that no constructor or with
         * call assigns keeps the value set here.
         */
        internal var request: HotelSearchRequest? = null
        /**
         * IDLE is the starting status for a Builder made with no arguments; the failure
         * constructor replaces it with SEARCH_FINISHED.
         */
        internal var status: SearchStatus = SearchStatus.IDLE
        internal var sort: HotelSort? = null
        internal var startNanos: Long? = null
        internal var firstPhaseFinishNanos: Long? = null
        internal var finishNanos: Long? = null
        internal var isRefreshUpdate: Boolean = false
        internal var visibleResultsCount: Int = 0
        internal var allResults: List<StayResult> = emptyList()
        internal var isAllResultsEmpty: Boolean = true
        internal var searchId: String? = null
        internal var currencyCode: String? = null
        internal var isStarsProhibited: Boolean = false
        internal var isPrivateLockedResultAvailable: Boolean = false
        internal var isSearchComplete: Boolean = false
        internal var isFirstPhaseComplete: Boolean = false
        internal var cityCenter: LatLng? = null
        internal var responseNumRooms: Int = 0
        internal var responseNumNights: Int = 0
        internal var isCubaSearch: Boolean = false
        internal var isThereResultsWithPricesOrSearchComplete: Boolean = false
        internal var isSafePollResponseAvailable: Boolean = false
        internal var sharingPath: String? = null
        internal var failureExplanation: ErrorSummary? = null
        internal var fatal: SearchFatalType? = null
        internal var activeFilter: HotelFilterData? = null
        internal var isFiltersHideAllResults: Boolean = false
        /**
         * Default hides the no-or-low-results message until a caller sets another visibility.
         */
        internal var noOrLowResultsStatus: ListVisibility = ListVisibility.NOT_VISIBLE
        internal var isHotelLocationFilterVisible: Boolean = false
        internal var cheaperResultsHiddenByFilters: Int = 0
        internal var cheapestResultHiddenByFilters: BigDecimal? = null
        internal var fetchedImageUrls: List<String> = emptyList()
        /**
         * UNDETERMINED until a watch state is supplied by the response, a copy or withWatchState.
         */
        internal var watchState: WatchState = WatchState.UNDETERMINED
        internal var visibleResultsWithAds: List<HotelResultItem> = emptyList()
        internal var travelPolicySummary: TravelPolicySummary? = null
        internal var activeYourFilters: List<StreamingPollYourFiltersEntry> = emptyList()
        internal var displayMessages: List<SearchDisplayMessage> = emptyList()
        internal var cheapestResultsPerSort: Map<HotelSort, StayResult> = emptyMap()
        internal var propertyTypeInfos: List<StayPropertyTypeInfo>? = null
        internal var isKoreanLocation: Boolean = false
        internal var inlineAdConfig: InlineAdConfig? = null
        internal var inlineAdSortMap: Map<String, List<InlineAdSortMapPlacement>>? = null
        internal var sortMap: Map<String, List<Int>>? = null
        internal var hotelIdList: List<String>? = null
        internal var allPersonalizationResultDetails: List<HotelResultDetails> = emptyList()
        internal var irisFilterData: IrisHotelSearchFilterData? = null
        internal var watchedHotelIds: Set<String>? = null
        internal var transferredFilters: HotelFilterData? = null
        internal var hotelPriceList: List<Int>? = null
        internal var hasResultsWithPoints: Boolean = false
        internal var dynamicFilters: DynamicFilterData? = null
        internal var resultsSimilarToNoOrLowRemaining: List<StayResult> = emptyList()

        /**
         * A state built from one Iris response, every value given.
         */
        constructor(
            request: HotelSearchRequest?,
            status: SearchStatus,
            sort: HotelSort?,
            startNanos: Long?,
            firstPhaseFinishNanos: Long?,
            finishNanos: Long?,
            isFirstFinishingSearch: Boolean,
            searchResultsCount: Int,
            allResults: List<StayResult>,
            allResultsEmpty: Boolean,
            searchId: String?,
            currencyCode: String?,
            isStarsProhibited: Boolean,
            isBirdDealLocked: Boolean,
            isSearchComplete: Boolean,
            isFirstPhaseComplete: Boolean,
            cityCenter: LatLng?,
            roomCount: Int,
            dayCount: Int,
            isMinStarsEnabled: Boolean,
            isThereResultsWithPricesOrSearchComplete: Boolean,
            isNoMemberPriceLogoEnabled: Boolean,
            shareUrl: String?,
            streamingPollError: ErrorSummary?,
            isFatal: SearchFatalType?,
            activeFilter: HotelFilterData?,
            isFiltersHideAllResults: Boolean,
            noOrLowResultsStatus: ListVisibility,
            isMapFilterActive: Boolean,
            cheaperResultsHiddenByFilters: Int,
            cheapestResultHiddenByFilters: BigDecimal?,
            fetchedImageUrls: List<String>,
            streamingPollWatchState: WatchState,
            visibleResultsWithAds: List<HotelResultItem>,
            travelPolicySummary: TravelPolicySummary?,
            activeYourFilters: List<StreamingPollYourFiltersEntry>,
            displayMessages: List<SearchDisplayMessage>,
            cheapestResultsPerSort: Map<HotelSort, StayResult>,
            resultTitleAndPrices: List<StayPropertyTypeInfo>?,
            isHotelsInKorea: Boolean,
            inlineAdConfig: InlineAdConfig?,
            inlineAdSortMap: Map<String, List<InlineAdSortMapPlacement>>?,
            irisSortMap: Map<String, List<Int>>?,
            hotelIdList: List<String>?,
            allPersonalizationResultDetails: List<HotelResultDetails>,
            irisFilterData: IrisHotelSearchFilterData?,
            additionalWatchedHotelIds: Set<String>?,
            transferredFilters: HotelFilterData?,
            bookingProviderCodesForKanga: List<Int>?,
            hasCashBackPoints: Boolean,
        ) : this() {
            // dynamicFilters and resultsSimilarToNoOrLowRemaining are not parameters here, so they
            // keep null and an empty list.
            this.request = request
            this.status = status
            this.sort = sort
            this.startNanos = startNanos
            this.firstPhaseFinishNanos = firstPhaseFinishNanos
            this.finishNanos = finishNanos
            // The isFirstFinishingSearch argument is what fills isRefreshUpdate.
            this.isRefreshUpdate = isFirstFinishingSearch
            this.visibleResultsCount = searchResultsCount
            this.allResults = allResults
            this.isAllResultsEmpty = allResultsEmpty
            this.searchId = searchId
            this.currencyCode = currencyCode
            this.isStarsProhibited = isStarsProhibited
            // The isBirdDealLocked argument fills isPrivateLockedResultAvailable.
            this.isPrivateLockedResultAvailable = isBirdDealLocked
            this.isSearchComplete = isSearchComplete
            this.isFirstPhaseComplete = isFirstPhaseComplete
            this.cityCenter = cityCenter
            this.responseNumRooms = roomCount
            this.responseNumNights = dayCount
            // The isMinStarsEnabled argument fills isCubaSearch.
            this.isCubaSearch = isMinStarsEnabled
            this.isThereResultsWithPricesOrSearchComplete = isThereResultsWithPricesOrSearchComplete
            // The isNoMemberPriceLogoEnabled argument fills isSafePollResponseAvailable.
            this.isSafePollResponseAvailable = isNoMemberPriceLogoEnabled
            this.sharingPath = shareUrl
            this.failureExplanation = streamingPollError
            this.fatal = isFatal
            this.activeFilter = activeFilter
            this.isFiltersHideAllResults = isFiltersHideAllResults
            this.noOrLowResultsStatus = noOrLowResultsStatus
            // Taken as given here; it is not derived from activeFilter the way withActiveFilter
            // derives it.
            this.isHotelLocationFilterVisible = isMapFilterActive
            this.cheaperResultsHiddenByFilters = cheaperResultsHiddenByFilters
            this.cheapestResultHiddenByFilters = cheapestResultHiddenByFilters
            this.fetchedImageUrls = fetchedImageUrls
            this.watchState = streamingPollWatchState
            this.visibleResultsWithAds = visibleResultsWithAds
            this.travelPolicySummary = travelPolicySummary
            this.activeYourFilters = activeYourFilters
            this.displayMessages = displayMessages
            this.cheapestResultsPerSort = cheapestResultsPerSort
            this.propertyTypeInfos = resultTitleAndPrices
            this.isKoreanLocation = isHotelsInKorea
            this.inlineAdConfig = inlineAdConfig
            this.inlineAdSortMap = inlineAdSortMap
            this.sortMap = irisSortMap
            this.hotelIdList = hotelIdList
            this.allPersonalizationResultDetails = allPersonalizationResultDetails
            this.irisFilterData = irisFilterData
            this.watchedHotelIds = additionalWatchedHotelIds
            this.transferredFilters = transferredFilters
            // The bookingProviderCodesForKanga argument fills hotelPriceList.
            this.hotelPriceList = bookingProviderCodesForKanga
            this.hasResultsWithPoints = hasCashBackPoints
        }

        /**
         * Starts from an existing state; the Iris data is taken over when the state has it.
         */
        constructor(from: HotelSearchState) : this() {
            // Copies every HotelSearchState value, including dynamicFilters and
            // resultsSimilarToNoOrLowRemaining, which the full constructor cannot set. Collections
            // are copied by reference.
            request = from.request
            status = from.status
            sort = from.sort
            startNanos = from.startNanos
            firstPhaseFinishNanos = from.firstPhaseFinishNanos
            finishNanos = from.finishNanos
            isRefreshUpdate = from.isRefreshUpdate
            visibleResultsCount = from.visibleResultsCount
            allResults = from.allResults
            isAllResultsEmpty = from.isAllResultsEmpty
            searchId = from.searchId
            currencyCode = from.currencyCode
            isStarsProhibited = from.isStarsProhibited
            isPrivateLockedResultAvailable = from.isPrivateLockedResultAvailable
            isSearchComplete = from.isSearchComplete
            isFirstPhaseComplete = from.isFirstPhaseComplete
            cityCenter = from.cityCenter
            responseNumRooms = from.responseNumRooms
            responseNumNights = from.responseNumNights
            isCubaSearch = from.isCubaSearch
            isThereResultsWithPricesOrSearchComplete = from.isThereResultsWithPricesOrSearchComplete
            isSafePollResponseAvailable = from.isSafePollResponseAvailable
            // sharingPath is private in the built object, so it is read through the interface
            // function.
            sharingPath = from.getSharingPath()
            failureExplanation = from.failureExplanation
            fatal = from.fatal
            activeFilter = from.activeFilter
            isFiltersHideAllResults = from.isFiltersHideAllResults
            noOrLowResultsStatus = from.noOrLowResultsStatus
            isHotelLocationFilterVisible = from.isHotelLocationFilterVisible
            cheaperResultsHiddenByFilters = from.cheaperResultsHiddenByFilters
            cheapestResultHiddenByFilters = from.cheapestResultHiddenByFilters
            watchState = from.watchState
            visibleResultsWithAds = from.visibleResultsWithAds
            travelPolicySummary = from.travelPolicySummary
            activeYourFilters = from.activeYourFilters
            displayMessages = from.displayMessages
            cheapestResultsPerSort = from.cheapestResultsPerSort
            propertyTypeInfos = from.propertyTypeInfos
            isKoreanLocation = from.isKoreanLocation
            hasResultsWithPoints = from.hasResultsWithPoints
            dynamicFilters = from.dynamicFilters
            resultsSimilarToNoOrLowRemaining = from.resultsSimilarToNoOrLowRemaining
            // The smart cast lets the Iris-only values be read. For any other HotelSearchState
            // they keep the Builder defaults: null, or empty lists for fetchedImageUrls and
            // allPersonalizationResultDetails.
            if (from is IrisHotelSearchData) {
                fetchedImageUrls = from.fetchedImageUrls
                inlineAdConfig = from.inlineAdConfig
                inlineAdSortMap = from.inlineAdSortMap
                sortMap = from.sortMap
                hotelIdList = from.hotelIdList
                allPersonalizationResultDetails = from.allPersonalizationResultDetails
                irisFilterData = from.irisFilterData
                watchedHotelIds = from.watchedHotelIds
                transferredFilters = from.transferredFilters
                hotelPriceList = from.hotelPriceList
            }
        }

        /**
         * A search that failed without a usable response: finished, with the error and whether
         * the device was offline.
         */
        constructor(errorSummary: ErrorSummary?, isOffline: Boolean) : this() {
            // Marked finished so the search counts as ended. Every other value keeps its default,
            // so results are empty and isAllResultsEmpty stays true.
            status = SearchStatus.SEARCH_FINISHED
            failureExplanation = errorSummary
            // isOffline true gives OFFLINE, false gives UNEXPECTED; fatal is set even when
            // errorSummary is null.
            fatal = if (isOffline) SearchFatalType.OFFLINE else SearchFatalType.UNEXPECTED
        }

        /**
         * Each with method changes this same Builder through apply and returns it. One Builder can
         * therefore be chained, and changes made after build only affect later builds.
         */
        fun withStatus(status: SearchStatus) = apply { this.status = status }

        fun withSort(sort: HotelSort?) = apply { this.sort = sort }

        fun withIsRefreshUpdate(isRefreshUpdate: Boolean) = apply { this.isRefreshUpdate = isRefreshUpdate }

        fun withVisibleResultsCount(count: Int) = apply { this.visibleResultsCount = count }

        /**
         * Sets the empty flag from the new list, e.g. an empty list gives true.
         * visibleResultsCount is left as it was.
         */
        fun withAllResults(allResults: List<StayResult>) = apply {
            this.allResults = allResults
            this.isAllResultsEmpty = allResults.isEmpty()
        }

        fun withIsThereResultsWithPricesOrSearchComplete(value: Boolean) = apply { this.isThereResultsWithPricesOrSearchComplete = value }

        /**
         * Location visibility follows the filter: a null filter or a filter with a null location
         * gives false, and a filter with a location gives true.
         */
        fun withActiveFilter(activeFilter: HotelFilterData?) = apply {
            this.activeFilter = activeFilter
            this.isHotelLocationFilterVisible = activeFilter?.location != null
        }

        fun withIsFiltersHideAllResults(value: Boolean) = apply { this.isFiltersHideAllResults = value }

        fun withNoOrLowResultsStatus(status: ListVisibility) = apply { this.noOrLowResultsStatus = status }

        fun withCheaperResultsHiddenByFilters(count: Int) = apply { this.cheaperResultsHiddenByFilters = count }

        fun withCheapestResultHiddenByFilters(price: BigDecimal?) = apply { this.cheapestResultHiddenByFilters = price }

        fun withWatchState(watchState: WatchState) = apply { this.watchState = watchState }

        /**
         * Replaces the Iris-only watched ids; null clears them.
         */
        fun withWatchedHotelIds(watchedHotelIds: Set<String>?) = apply { this.watchedHotelIds = watchedHotelIds }

        /**
         * Replaces the list shown to the user, results mixed with ads. allResults and
         * visibleResultsCount are not changed with it.
         */
        fun withVisibleResultsWithAds(items: List<HotelResultItem>) = apply { this.visibleResultsWithAds = items }

        fun withActiveYourFilters(entries: List<StreamingPollYourFiltersEntry>) = apply { this.activeYourFilters = entries }

        fun withCheapestResultsPerSort(cheapest: Map<HotelSort, StayResult>) = apply { this.cheapestResultsPerSort = cheapest }

        fun withIrisFilterData(filterData: IrisHotelSearchFilterData?) = apply { this.irisFilterData = filterData }

        fun withTransferredFilters(filterData: HotelFilterData?) = apply { this.transferredFilters = filterData }

        fun withResultsSimilarToNoOrLowRemaining(results: List<StayResult>) = apply { this.resultsSimilarToNoOrLowRemaining = results }

        fun withDynamicFilters(dynamicFilters: DynamicFilterData?) = apply { this.dynamicFilters = dynamicFilters }

        /**
         * Creates a new immutable state from the Builder's current values; the Builder stays
         * usable for further builds.
         */
        fun build() = IrisHotelSearchData(this)
    }
}
