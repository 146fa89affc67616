/*
 * Describes one snapshot of a hotel search as read-only properties: the request and search id,
 * phase timings in nanoseconds, the overall status or fatal error, the active and dynamic filters
 * and what they hide, and the results in both visible-with-ads and complete forms. Derived flags
 * such as completion, first-phase completion and emptiness sit next to the raw data so callers
 * need not recompute them. Through Shareable, the state can also supply a sharing path.
 */
package com.pelratra.android.search.hotels.model

import com.pelratra.android.core.map.LatLng
import com.pelratra.android.hotels.search.filter.data.DynamicFilterData
import com.pelratra.android.search.common.model.HotelResultItem
import com.pelratra.android.search.common.model.SearchDisplayMessage
import com.pelratra.android.search.hotels.filters.model.HotelFilterData
import com.pelratra.android.sharing.Shareable
import com.pelratra.android.streamingsearch.model.ErrorSummary
import com.pelratra.android.streamingsearch.model.StreamingPollYourFiltersEntry
import com.pelratra.android.streamingsearch.model.TravelPolicySummary
import com.pelratra.android.streamingsearch.service.SearchFatalType
import java.math.BigDecimal

interface HotelSearchState : Shareable {

    val searchId: String?
    val request: HotelSearchRequest?
    val responseNumNights: Int
    val responseNumRooms: Int
    val hasResultsWithPoints: Boolean
    val sort: HotelSort?
    val watchState: WatchState
    val currencyCode: String?
    val startNanos: Long?
    val firstPhaseFinishNanos: Long?
    val finishNanos: Long?
    val status: SearchStatus
    val fatal: SearchFatalType?
    val displayMessages: List<SearchDisplayMessage>
    val cityCenter: LatLng?
    val dynamicFilters: DynamicFilterData?
    val activeFilter: HotelFilterData?
    val visibleResultsCount: Int
    /**
     * Only this list mixes ads in as HotelResultItem entries, while allResults below holds plain
     * StayResult values.
     */
    val visibleResultsWithAds: List<HotelResultItem>
    val allResults: List<StayResult>
    val isRefreshUpdate: Boolean
    /**
     * Keyed by HotelSort, so it holds at most one cheapest result for each sort order.
     */
    val cheapestResultsPerSort: Map<HotelSort, StayResult>
    val propertyTypeInfos: List<StayPropertyTypeInfo>?
    val travelPolicySummary: TravelPolicySummary?
    val activeYourFilters: List<StreamingPollYourFiltersEntry>
    val isCubaSearch: Boolean
    val isKoreanLocation: Boolean
    val isStarsProhibited: Boolean
    val failureExplanation: ErrorSummary?
    val cheaperResultsHiddenByFilters: Int
    val cheapestResultHiddenByFilters: BigDecimal?
    val resultsSimilarToNoOrLowRemaining: List<StayResult>
    val noOrLowResultsStatus: ListVisibility
    /**
     * Comes from Shareable, and the nullable return allows a state with no sharing path.
     */
    override fun getSharingPath(): String?

    val isAllResultsEmpty: Boolean
    val isFiltersHideAllResults: Boolean
    val isSearchComplete: Boolean
    val isFirstPhaseComplete: Boolean
    val isHotelLocationFilterVisible: Boolean
    val isSafePollResponseAvailable: Boolean
    val isPrivateLockedResultAvailable: Boolean
    val isThereResultsWithPricesOrSearchComplete: Boolean
}
