/*
 * Bundles what one flight search response returns: filters, results, legs, sort orders, inline
 * ads, extras, display messages and modal dialogs. The secondary constructor takes every field
 * from an existing response except filterMap, which comes from the given map. That lets merged
 * filters replace the originals without rebuilding the rest.
 */
package com.pelratra.android.filters.flexdate

import com.pelratra.android.flights.generic.FilterType
import com.pelratra.android.flights.generic.GenericFlightResult
import com.pelratra.android.flights.generic.ResultSortOrder
import com.pelratra.android.flights.generic.SearchResultExtras
import com.pelratra.android.filter.item.CompositeFilterBase
import com.pelratra.android.search.inlineads.model.InlineAd
import com.pelratra.android.search.inlineads.model.InlineAdsConfiguration
import com.pelratra.android.search.common.model.SearchDisplayMessage
import com.pelratra.android.streamingsearch.model.SearchModal

data class SearchResponse(
        val filterMap: Map<FilterType, CompositeFilterBase>,
        val sortingArrays: Map<ResultSortOrder, IntArray?>,
        val results: List<GenericFlightResult>,
        val legs: List<List<GenericFlightResult.Leg>>,
        val inlineAdsConfiguration: InlineAdsConfiguration,
        val inlineAds: List<InlineAd>,
        val inlineAdsSorting: Map<ResultSortOrder, List<InlineAd.Placement>>,
        val searchExtras: SearchResultExtras,
        val displayMessages: List<SearchDisplayMessage>,
        val modalDialogs: List<SearchModal>
) {

    // Same response with its filters replaced by the merged ones
    constructor(original: SearchResponse, mergedFilters: Map<FilterType, CompositeFilterBase>) : this(
            mergedFilters,
            original.sortingArrays,
            original.results,
            original.legs,
            original.inlineAdsConfiguration,
            original.inlineAds,
            original.inlineAdsSorting,
            original.searchExtras,
            original.displayMessages,
            original.modalDialogs
    )

}
