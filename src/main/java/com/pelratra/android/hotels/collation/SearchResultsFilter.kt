/*
 * Declares the filtering and sorting steps applied to hotel id lists. It merges filter data from
 * the user, the current search and the response, checks selections, and applies filters and sorts.
 * It also picks a best hotel id per sort option and combines the filtered set with the sorted
 * order. Six of its ten methods take the ordered hotel id list as input.
 */
package com.pelratra.android.hotels.collation

import com.pelratra.android.search.common.model.HotelResultItem
import com.pelratra.android.search.filters.model.filterselection.FilterSelection
import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.search.hotels.model.StayResult
import com.pelratra.android.search.iris.v1.hotels.model.HotelSortOption
import com.pelratra.android.search.iris.v1.hotels.model.filter.HotelFilterSet
import com.pelratra.android.search.iris.v1.hotels.model.filter.IrisHotelSearchFilterData
import com.pelratra.android.streamingsearch.model.StreamingPollYourFiltersEntry

interface SearchResultsFilter {

    fun applyFilterSelections(
        filter: IrisHotelSearchFilterData?, yourFilters: List<StreamingPollYourFiltersEntry>, isReset: Boolean, hotelIdList: List<String>
    ): IrisHotelSearchFilterData?

    fun applyHotelsDebugFilters(originalResultsMap: Map<String, HotelResultItem>): Map<String, HotelResultItem>

    /**
     * Returns Ints rather than hotel ids, unlike applySorting, which returns reordered ids.
     */
    fun applyFilters(hotelIdList: List<String>, filterData: HotelFilterSet?): List<Int>

    /**
     * This four-argument overload adds a filter for transfer next to the search and response
     * filters, while the three-argument overload below merges a user filter into the search
     * filter.
     */
    fun mergeFilters(searchDataFilter: IrisHotelSearchFilterData?, filterForTransfer: IrisHotelSearchFilterData?, responseFilter: IrisHotelSearchFilterData?, hotelIdList: List<String>): IrisHotelSearchFilterData?

    fun mergeFilters(userFilter: IrisHotelSearchFilterData?, searchDataFilter: IrisHotelSearchFilterData?, hotelIdList: List<String>): IrisHotelSearchFilterData?

    fun isFilterSelectionListSelected(filter: IrisHotelSearchFilterData?, selectionList: List<FilterSelection>): Boolean

    fun getDefaultSorting(request: HotelSearchRequest): HotelSortOption

    fun applySorting(hotelIdList: List<String>, sortMap: Map<String, List<Int>>?, irisHotelSort: HotelSortOption?): List<String>

    /**
     * The sort map is keyed by String, but the result is keyed by HotelSortOption, and the request
     * may be null.
     */
    fun findBestResultPerSort(hotelIdList: List<String>, sortMap: Map<String, List<Int>>?, filteredIds: Set<String>, allResultsMap: Map<String, StayResult>, request: HotelSearchRequest?): Map<HotelSortOption, String>

    fun combineFilteredAndSorted(filteredIds: Set<String>, sortedIds: List<String>): List<String>

}
