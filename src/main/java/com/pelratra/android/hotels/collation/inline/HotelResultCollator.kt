/*
 * Routes hotel result collation to one of two inline-ad collators, chosen by a feature flag in
 * AppConfig, and passes every argument through unchanged.
 */
package com.pelratra.android.hotels.collation.inline

import com.pelratra.android.common.AppConfig
import com.pelratra.android.ads.inlineads.placement.AdCollator
import com.pelratra.android.search.common.model.HotelResultItem
import com.pelratra.android.search.iris.v1.hotels.model.HotelSortOption
import com.pelratra.android.search.iris.v1.hotels.model.response.InlineAdConfig
import com.pelratra.android.search.iris.v1.hotels.model.response.InlineAdSortMapPlacement
import com.pelratra.android.hotels.collation.ResultsCollator

class HotelResultCollator(
    private val appConfig: AppConfig,
    private val staticCollator: AdCollator
) : ResultsCollator {

    /**
     * Lazy, so only the collator the flag actually selects is ever built; each one is created once
     * and then reused.
     */
    private val dynamicCollator: ResultsCollator by lazy { InlineAdCollator() }

    private val staticCollatorAdapter: ResultsCollator by lazy { InlineAdCollator2(staticCollator) }

    override fun collate(
        allResultsMap: Map<String, HotelResultItem>,
        visibleIds: List<String>,
        sortedIds: List<String>,
        filteredIds: Set<String>,
        sort: HotelSortOption,
        inlineAdConfig: InlineAdConfig?,
        inlineAdSortMap: Map<String, List<InlineAdSortMapPlacement>>?
    ): List<HotelResultItem> {
        // The flag is read on every call, so flipping it switches collators from the next call
        // onward without rebuilding this object.
        return (if (appConfig.Feature_Iris_Hotels_Inline_Ads_Collator_V2()) staticCollatorAdapter else dynamicCollator)
            .collate(allResultsMap, visibleIds, sortedIds, filteredIds, sort, inlineAdConfig, inlineAdSortMap)
    }
}
