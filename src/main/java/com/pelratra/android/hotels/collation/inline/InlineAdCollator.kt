/*
 * Interleaves visible hotel results with inline ads chosen for the current sort order. When both
 * ads and placements exist, collate hands off to a pipeline. collateInlineAdsFromMap lays out
 * pointers to result indexes or ad indexes in sortedIds order, and collateRepeatedInlineAds
 * appends repeat cycles of repeatable ads. listValidSmartPriceIndexes and generateInlineAd attach
 * prices taken only from filtered results. replacePointers then swaps each pointer for its item,
 * dropping pointers that lead nowhere.
 */
package com.pelratra.android.hotels.collation.inline

import com.pelratra.android.ads.inlineads.placement.model.PlacedInlineAd
import com.pelratra.android.ads.inlineads.placement.model.data.InlineAd
import com.pelratra.android.search.common.model.HotelResultItem
import com.pelratra.android.search.iris.v1.hotels.model.AdWithSmartPrices
import com.pelratra.android.search.iris.v1.hotels.model.HotelSortOption
import com.pelratra.android.search.iris.v1.hotels.model.response.InlineAdConfig
import com.pelratra.android.search.iris.v1.hotels.model.response.InlineAdSortMapPlacement
import com.pelratra.android.search.iris.v1.hotels.model.response.IrisHotelSearchInlineAd
import com.pelratra.android.hotels.collation.ResultsCollator
import java.util.LinkedList

/**
 * An implementation of [ResultsCollator] for collating core results with inline ads
 */
class InlineAdCollator : ResultsCollator {

    private fun collateWithAds(
        coreResultsMap: Map<String, HotelResultItem>,
        minResultSpacing: Int,
        sortedIds: List<String>,
        placements: List<InlineAdSortMapPlacement>,
        ads: List<IrisHotelSearchInlineAd>,
        repeat: Int,
        filteredIds: Set<String>
    ): List<HotelResultItem> {
        // Order matters: repeats are added after the mapped placements because they start after
        // the last ad pointer already placed.
        val pointers = collateRepeatedInlineAds(
            collateInlineAdsFromMap(coreResultsMap.keys, sortedIds, placements, ads, minResultSpacing),
            placements, ads, minResultSpacing, repeat
        )
        // Valid price indexes are pooled over all ads, so one shared set decides which prices
        // every ad may show.
        val validSmartPriceIndexes = listValidSmartPriceIndexes(ads, sortedIds, filteredIds)
        val inlineAds = ads.map { irisAd -> generateInlineAd(irisAd, validSmartPriceIndexes) }
        return replacePointers(pointers, sortedIds, coreResultsMap, inlineAds)
    }

    /**
     * This method is used for collating instances of core [HotelResultItem]s inline with [PlacedInlineAd]s
     * using the inline ads data
     */
    override fun collate(
        allResultsMap: Map<String, HotelResultItem>,
        visibleIds: List<String>,
        sortedIds: List<String>,
        filteredIds: Set<String>,
        sort: HotelSortOption,
        inlineAdConfig: InlineAdConfig?,
        inlineAdSortMap: Map<String, List<InlineAdSortMapPlacement>>?
    ): List<HotelResultItem> {
        // Only visible results can be emitted; sortedIds entries missing from this map are skipped
        // by collateInlineAdsFromMap.
        val coreResultsMap = allResultsMap.filter { entry -> visibleIds.contains(entry.key) }
        // Placements are keyed by the sort's sortKey; a missing entry, a null map or a null config
        // yields no ads.
        val placementList = inlineAdSortMap?.get(sort.sortKey) ?: emptyList()
        val inlineAdList = inlineAdConfig?.ads ?: emptyList()
        val minSpacing = inlineAdConfig?.minResultSpacing ?: 0
        val adRepeat = inlineAdConfig?.repeat ?: 0
        return if (inlineAdList.isNotEmpty() && placementList.isNotEmpty()) {
            collateWithAds(coreResultsMap, minSpacing, sortedIds, placementList, inlineAdList, adRepeat, filteredIds)
        } else {
            // Without ads, the output keeps visibleIds order rather than sortedIds order.
            visibleIds.mapNotNull { id -> coreResultsMap[id] }
        }
    }

    /**
     * Determines where to place inline ads in results
     */
    internal fun collateInlineAdsFromMap(
        coreIds: Set<String>,
        sortedIds: List<String>,
        placements: List<InlineAdSortMapPlacement>,
        ads: List<IrisHotelSearchInlineAd>,
        minimumGap: Int
    ): List<ResultIndexed> {
        val placementIndexes = placements.map { placement -> placement.resultsPagePlacement }.toSet()
        val pointers = ArrayList<ResultIndexed>()
        val lastAdPointers = LinkedList<AdPointer>()
        // Starting above minimumGap lets an ad placed at index 0 go in before the very first
        // result.
        var sequence = minimumGap + 1
        sortedIds.forEachIndexed { index, id ->
            val isCoreResult = coreIds.contains(id)
            // A queued ad is released before the next core result once enough results have passed,
            // and only one per result, so several queued ads stay spaced apart. Example with
            // minimumGap 2 and an ad placed at index 1: results 0 and 1 come first, sequence is
            // then 2, and the ad lands before result 2.
            if (sequence >= minimumGap && lastAdPointers.isNotEmpty() && isCoreResult) {
                pointers.add(lastAdPointers.poll())
                sequence = 0
            }
            if (placementIndexes.contains(index)) {
                // If several placements share this index, only the first one is used.
                val sortMapPlacement = placements.first { placement -> placement.resultsPagePlacement == index }
                // A placement naming an ad index outside ads is ignored.
                val adPointer = if (ads.getOrNull(sortMapPlacement.inlineAdIndex) != null) {
                    AdPointer(sortMapPlacement.inlineAdIndex)
                } else {
                    null
                }
                if (adPointer != null) {
                    // If this is too close to the previous ad, or the slot is not a visible
                    // result, the ad is queued first-in first-out and waits for a later core
                    // result.
                    if (sequence >= minimumGap && isCoreResult) {
                        pointers.add(adPointer)
                        sequence = 0
                    } else {
                        lastAdPointers.offer(adPointer)
                    }
                }
            }
            // Ids that are not core results add no pointer and do not count toward the gap, yet
            // their positions still match placement indexes.
            if (isCoreResult) {
                pointers.add(ResultPointer(index))
                sequence++
            }
        }
        return pointers
    }

    /**
     * Determines which ads in the list can repeat and if so, distributes them throughout the result list
     */
    internal fun collateRepeatedInlineAds(
        initialPointers: List<ResultIndexed>,
        placements: List<InlineAdSortMapPlacement>,
        ads: List<IrisHotelSearchInlineAd>,
        minimumGap: Int,
        repeat: Int
    ): List<ResultIndexed> {
        val sortMapIndexes = placements.map { sortMapPlacement -> sortMapPlacement.inlineAdIndex }
        // Keeps the order and duplicates from placements, so an ad placed twice repeats twice per
        // cycle.
        val repeatableIndexes = sortMapIndexes.filter { sortIndex -> ads.getOrNull(sortIndex)?.isRepeatAllowed ?: false }
        if (repeatableIndexes.isEmpty() || repeat == 0) {
            return initialPointers
        }
        // repeated ads start right after the last ad already placed
        val index = initialPointers.indexOfLast { pointer -> pointer is AdPointer } + 1
        // A negative repeat means unlimited cycles, and repeat counts full passes over
        // repeatableIndexes. Example: repeat 2, one repeatable ad, minimumGap 2 and six trailing
        // results give R R A R R A R R.
        var repeatCount = if (repeat < 0) Int.MAX_VALUE else repeat
        repeatCount--
        val localPointers = ArrayList(initialPointers.subList(0, index))
        var repeatableIterator: Iterator<Int>? = repeatableIndexes.iterator()
        var currentGap = 0
        for (i in index until initialPointers.size) {
            val result = initialPointers[i]
            // currentGap starts at 0, so the first repeat needs minimumGap results after the last
            // placed ad; ads go only before a result, never after the last one.
            if (repeatableIterator != null && repeatableIterator.hasNext() && currentGap >= minimumGap) {
                localPointers.add(AdPointer(repeatableIterator.next()))
                if (!repeatableIterator.hasNext()) {
                    // When a pass is used up, a fresh iterator starts the next pass, or null stops
                    // repeating.
                    repeatableIterator = if (repeatCount > 0) repeatableIndexes.iterator() else null
                    repeatCount--
                }
                currentGap = 0
            }
            localPointers.add(result)
            currentGap++
        }
        return localPointers
    }

    /**
     * Transforms an IrisHotelSearchInlineAd into an InlineAd by injecting the valid smart prices into the ad's price data display
     */
    internal fun generateInlineAd(irisAd: IrisHotelSearchInlineAd, validSmartPriceIndexes: Set<Int>): InlineAd {
        val displayDataList = ArrayList<FixedPriceSource>()
        for (priceClass in irisAd.priceClasses.orEmpty()) {
            // Each price class shows at most one price, the first one tied to a valid result;
            // classes with none are dropped before the display limit is applied.
            val price = priceClass.prices.orEmpty().firstOrNull { candidate -> validSmartPriceIndexes.contains(candidate.resultIndex) }
            val displayPrice = price?.price?.let { amount -> FixedPriceSource(priceClass.rating.orEmpty(), amount.toInt()) }
            if (displayPrice != null) {
                displayDataList.add(displayPrice)
            }
        }
        // At most the ad's maximum count of price classes is shown.
        val finalDisplayList = displayDataList.take(irisAd.priceDataDisplay)
        return AdWithSmartPrices(irisAd, finalDisplayList)
    }

    /**
     * Returns the smart price indexes whose results are included in the filtered hotels list
     */
    internal fun listValidSmartPriceIndexes(
        ads: List<IrisHotelSearchInlineAd>,
        sortedIds: List<String>,
        filteredIds: Set<String>
    ): Set<Int> {
        // The set drops indexes shared by several ads or price classes.
        val resultIndexes = LinkedHashSet<Int>()
        for (ad in ads) {
            for (priceDisplayData in ad.priceClasses.orEmpty()) {
                val intersectIndexes = ArrayList<Int>()
                for (price in priceDisplayData.prices.orEmpty()) {
                    val resultId = sortedIds.getOrNull(price.resultIndex)
                    // A price index outside sortedIds counts as filtered out.
                    val isHotelFilteredOut = if (resultId != null) !filteredIds.contains(resultId) else true
                    val validResultIndex = price.resultIndex.takeUnless { isHotelFilteredOut }
                    if (validResultIndex != null) {
                        intersectIndexes.add(validResultIndex)
                    }
                }
                resultIndexes.addAll(intersectIndexes)
            }
        }
        return resultIndexes
    }

    /**
     * Builds the final list of collated core and ad results
     */
    internal fun replacePointers(
        pointers: List<ResultIndexed>,
        sortedIds: List<String>,
        coreResultsMap: Map<String, HotelResultItem>,
        ads: List<InlineAd>
    ): List<HotelResultItem> {
        val collatedItems = ArrayList<HotelResultItem>()
        // index counts core results emitted and inlineAdIndex counts ads emitted; pointers whose
        // result or ad is missing are dropped without moving either counter.
        var index = 0
        var inlineAdIndex = 0
        for (listResult in pointers) {
            var result: HotelResultItem? = null
            if (listResult is ResultPointer) {
                val id = sortedIds.getOrNull(listResult.index)
                result = if (id != null) coreResultsMap[id] else null
                if (result != null) {
                    index++
                }
            } else {
                val inlineAd = ads.getOrNull((listResult as AdPointer).index)
                if (inlineAd != null) {
                    // inlineAdIndex + index equals the ad's zero-based position in collatedItems.
                    // Example: after two results, the first ad gets 3, 2 and 1.
                    result = PlacedInlineAd(index + 1, inlineAdIndex + index, inlineAdIndex + 1, inlineAd)
                    inlineAdIndex++
                }
            }
            if (result != null) {
                collatedItems.add(result)
            }
        }
        return collatedItems
    }
}
