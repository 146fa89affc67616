/*
 * Builds the hotel result list for display and mixes in inline ads when they are configured.
 * collate first narrows all results to the visible ids, in visible order, and then looks up the ad
 * placement for the active sort. If there are no ads, no placement or no results, that list is
 * returned as is. Otherwise collateWithAds rotates the ads so they start at the configured one and
 * attaches smart prices that point at results still in the filtered set. It then turns the repeat
 * setting into positioning rules and passes everything to the injected AdCollator, which does the
 * actual interleaving.
 */
package com.pelratra.android.hotels.collation.inline

import androidx.annotation.VisibleForTesting
import com.pelratra.android.ads.inlineads.placement.AdCollator
import com.pelratra.android.ads.inlineads.placement.model.data.InlineAd
import com.pelratra.android.q1.adpositioning.AdPositioningRules
import com.pelratra.android.streamingsearch.model.inlineads.InlineAdIteratorFactory
import com.pelratra.android.hotels.collation.ResultsCollator
import com.pelratra.android.search.common.model.HotelResultItem
import com.pelratra.android.search.iris.v1.hotels.model.AdWithSmartPrices
import com.pelratra.android.search.iris.v1.hotels.model.HotelSortOption
import com.pelratra.android.search.iris.v1.hotels.model.response.InlineAdConfig
import com.pelratra.android.search.iris.v1.hotels.model.response.InlineAdSortMapPlacement
import com.pelratra.android.search.iris.v1.hotels.model.response.IrisHotelSearchInlineAd

class InlineAdCollator2(private val staticCollator: AdCollator) : ResultsCollator {

    override fun collate(
        allResultsMap: Map<String, HotelResultItem>,
        visibleIds: List<String>,
        sortedIds: List<String>,
        filteredIds: Set<String>,
        sort: HotelSortOption,
        inlineAdConfig: InlineAdConfig?,
        inlineAdSortMap: Map<String, List<InlineAdSortMapPlacement>>?
    ): List<HotelResultItem> {
        // Keeps the iteration order of allResultsMap; each lookup in visibleIds scans the list.
        val visibleResults = LinkedHashMap<String, HotelResultItem>()
        for ((key, value) in allResultsMap) {
            if (visibleIds.contains(key)) {
                visibleResults[key] = value
            }
        }

        // Reorders the items by visibleIds. Ids that have no result are dropped, and an id listed
        // twice yields its item twice.
        val coreResults = visibleIds
            .filter { visibleResults.keys.contains(it) }
            .mapNotNull(visibleResults::get)

        val allAds = inlineAdConfig?.ads.orEmpty()
        // Only the first placement listed for the current sort's sortKey is used.
        val inlineAdPlacementGroup = inlineAdSortMap?.get(sort.sortKey).orEmpty()
        val firstPlacement = inlineAdPlacementGroup.firstOrNull()
        if (allAds.isNotEmpty() && firstPlacement != null && coreResults.isNotEmpty()) {
            // The placement is 1-based, so a placement of 3 gives an offset of 2. When
            // minResultSpacing is null, that offset also becomes the spacing between ads.
            val offset = firstPlacement.resultsPagePlacement - 1
            // Clamped so the index cannot run past the ads; with 3 ads, an inlineAdIndex of 5
            // becomes 2.
            val firstAdIndex = firstPlacement.inlineAdIndex.coerceAtMost(allAds.lastIndex)

            return collateWithAds(
                coreResults,
                sortedIds,
                filteredIds,
                firstAdIndex,
                offset,
                inlineAdConfig!!.minResultSpacing ?: offset,
                inlineAdConfig.repeat ?: NO_REPEAT,
                allAds
            )
        } else {
            return coreResults
        }
    }

    private fun collateWithAds(
        coreResults: List<HotelResultItem>,
        sortedIds: List<String>,
        filteredIds: Set<String>,
        firstAdIndex: Int,
        offset: Int,
        interval: Int,
        repeat: Int,
        allAds: List<IrisHotelSearchInlineAd>
    ): List<HotelResultItem> {
        val inlineAds = generateAds(allAds, sortedIds, filteredIds, firstAdIndex)
        // -1 repeats forever and 0 means no repetition. Any other value, including other negative
        // numbers, means repeat that many times.
        val repetitionRule = when (repeat) {
            REPEAT_FOREVER -> InlineAdIteratorFactory.REPEAT_FOREVER
            NO_REPEAT -> InlineAdIteratorFactory.NO_REPETITION
            else -> InlineAdIteratorFactory.REPEAT_N_TIMES
        }
        // The count is clamped at 0, so REPEAT_FOREVER passes a count of 0 along with the
        // REPEAT_FOREVER rule.
        val positioningRules = AdPositioningRules(interval, offset, repetitionRule, repeat.coerceAtLeast(0))
        return staticCollator.collate(positioningRules, inlineAds, coreResults) as List<HotelResultItem>
    }

    private fun generateAds(
        allAds: List<IrisHotelSearchInlineAd>,
        sortedIds: List<String>,
        filteredIds: Set<String>,
        firstAdIndex: Int
    ): List<InlineAd> {

        // The set of all sort indexes that are valid to show a smart price for
        val validSmartPriceIndexes = listValidSmartPriceIndexes(allAds, sortedIds, filteredIds)

        val inlineAds = mutableListOf<InlineAd>()
        for (i in allAds.indices) {
            // The ads are rotated so that each one appears once, starting at firstAdIndex. With 3
            // ads and a start of 2, the order is ads[2], ads[0], ads[1].
            val nextAd = allAds[(firstAdIndex + i) % allAds.size]
            inlineAds.add(generateInlineAd(nextAd, validSmartPriceIndexes))
        }
        return inlineAds
    }

    @VisibleForTesting
    internal fun generateInlineAd(
        irisAd: IrisHotelSearchInlineAd,
        validSmartPriceIndexes: Set<Int>
    ): InlineAd {
        // Each price class contributes its first price whose resultIndex is valid, converted with
        // toInt. Classes with no valid price are dropped.
        val smartPrices = irisAd.priceClasses.orEmpty().mapNotNull { priceClass ->
            priceClass.prices.orEmpty()
                .firstOrNull { price -> price.resultIndex in validSmartPriceIndexes } // find first valid index
                ?.price // only care about price, not sort index
                ?.let { price -> FixedPriceSource(priceClass.rating.orEmpty(), price.toInt()) } // all prices are flooring to round integers
        }

        // At most the ad's maximum count of price classes is shown.
        val priceSources = smartPrices.take(irisAd.priceDataDisplay)
        return AdWithSmartPrices(irisAd, priceSources)
    }

    @VisibleForTesting
    internal fun listValidSmartPriceIndexes(
        allAds: List<IrisHotelSearchInlineAd>,
        sortedIds: List<String>,
        filteredIds: Set<String>
    ): Set<Int> {
        // Collects the resultIndex of every price in every ad, with duplicates removed.
        return allAds
            .flatMap { it.priceClasses.orEmpty() }
            .flatMap { it.prices.orEmpty() }
            .mapNotNull { price ->
                // only indexes that point at a result contained in filteredIds are kept
                val hotelId = sortedIds.getOrNull(price.resultIndex)
                // True when the index lies outside sortedIds or its id is not in filteredIds. With
                // sortedIds [a, b] and filteredIds {b}, only index 1 survives, and index 5 is
                // dropped.
                val isFiltered = hotelId?.let { !filteredIds.contains(it) } ?: true
                price.resultIndex.takeUnless { isFiltered }
            }
            .toSet()

    }

    companion object {
        /**
         * Sentinel values compared against InlineAdConfig.repeat.
         */
        private const val REPEAT_FOREVER = -1
        private const val NO_REPEAT = 0
    }

}
