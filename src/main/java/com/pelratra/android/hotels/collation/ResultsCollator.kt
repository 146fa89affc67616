package com.pelratra.android.hotels.collation

import com.pelratra.android.search.common.model.HotelResultItem
import com.pelratra.android.search.iris.v1.hotels.model.HotelSortOption
import com.pelratra.android.search.iris.v1.hotels.model.response.InlineAdConfig
import com.pelratra.android.search.iris.v1.hotels.model.response.InlineAdSortMapPlacement

interface ResultsCollator {

    /**
     * Ad placements are looked up per key in inlineAdSortMap next to the chosen sort; without ad
     * data the results come back without ads.
     */
    fun collate(allResultsMap: Map<String, HotelResultItem>, visibleIds: List<String>,
                sortedIds: List<String>, filteredIds: Set<String>, sort: HotelSortOption, inlineAdConfig: InlineAdConfig?,
                inlineAdSortMap: Map<String, List<InlineAdSortMapPlacement>>?): List<HotelResultItem>
}
