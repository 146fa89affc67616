/*
 * Declares the steps that turn a poll response into a HotelSearchState and then derive new states
 * from it. generateSearchData builds the state from the request, the response, per-id result and
 * detail maps, the ordered hotel id list and a price list, and it may start from a current state
 * when one is given. The other state methods each take the current HotelSearchState and return the
 * resulting state after a change to filters, sorting, similar results, watch states or approval
 * details. Error mapping, request merging and sort conversion sit beside these as standalone
 * helpers.
 */
package com.pelratra.android.hotels.collation

import com.pelratra.android.k4b.network.model.TripApprovalDetails
import com.pelratra.android.search.hotels.filters.model.HotelFilterData
import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.search.hotels.model.HotelSearchState
import com.pelratra.android.search.hotels.model.HotelSort
import com.pelratra.android.search.hotels.model.StayResult
import com.pelratra.android.search.hotels.model.WatchState
import com.pelratra.android.search.iris.v1.hotels.model.HotelSortOption
import com.pelratra.android.search.iris.v1.hotels.model.IrisHotelSearchResponse
import com.pelratra.android.search.iris.v1.hotels.model.request.IrisHotelRequestAdapter
import com.pelratra.android.search.iris.v1.hotels.model.response.HotelResultDetails
import com.pelratra.android.search.iris.v1.hotels.model.response.HotelSearchResult2
import com.pelratra.android.streamingsearch.model.ErrorSummary
import com.pelratra.android.streamingsearch.model.StreamingPollYourFiltersEntry

interface SearchDataBuilder {

    fun generateSearchData(
            request: HotelSearchRequest, response: IrisHotelSearchResponse, resultMap: Map<String, HotelSearchResult2>, resultDetailMap: Map<String, HotelResultDetails>, hotelIdList: List<String>, currentSearchData: HotelSearchState?, hotelPriceList: List<Int>): HotelSearchState

    fun applyYourFilters(currentSearchData: HotelSearchState, yourFilters: List<StreamingPollYourFiltersEntry>, isReset: Boolean): HotelSearchState

    fun changeSorting(currentSearchData: HotelSearchState, hotelSort: HotelSort): HotelSearchState

    fun changeFilter(currentSearchData: HotelSearchState, newFilterState: HotelFilterData?): HotelSearchState

    fun setNoOrLowSimilarResults(currentSearchData: HotelSearchState, similarResults: List<StayResult>): HotelSearchState

    /**
     * Unlike the state methods, this returns a request adapter rather than a HotelSearchState, and
     * it accepts a null filter state.
     */
    fun mergeFilterDataIntoRequest(request: IrisHotelRequestAdapter, filterState: HotelFilterData?): IrisHotelRequestAdapter

    fun mapThrowable(isOffline: Boolean, throwable: Throwable): ErrorSummary?

    fun setWatchStates(currentSearchData: HotelSearchState, searchWatchState: WatchState, watchedHotelIds: Set<String>?): HotelSearchState

    fun updateApprovalState(currentSearchData: HotelSearchState, hotelId: String, approvalDetails: TripApprovalDetails?): HotelSearchState

    /**
     * Converts the Iris sort option into the HotelSort type that changeSorting takes.
     */
    fun toHotelSort(irisHotelSort: HotelSortOption): HotelSort

    fun isOfflineThrowable(throwable: Throwable): Boolean

}
