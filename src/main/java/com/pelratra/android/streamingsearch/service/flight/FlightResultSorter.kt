/*
 * Combines a sorted flight result list with inline ads and sends sorting, filtering and top-N
 * lookups to an injected ResultSelector. collate places each ad at the result index that the
 * response's per-sort ad table gives, then, if the repeat mode allows it, keeps inserting ads at a
 * fixed interval until the results run out. toSortType turns the UI SortOption into the
 * ResultSortOrder key used by every lookup. A null response gives an empty list or a count of
 * zero.
 */
package com.pelratra.android.streamingsearch.service.flight

import com.pelratra.android.search.inlineads.model.InlineAd
import com.pelratra.android.search.inlineads.model.InlineAdsConfiguration.RepeatMode
import com.pelratra.android.flights.config.SearchEvent
import com.pelratra.android.flights.generic.ResultSortOrder
import com.pelratra.android.poll.sort.ResultSelector
import com.pelratra.android.filters.flexdate.SearchResponse
import com.pelratra.android.streamingsearch.model.flight.MergedFlightSearchResult
import com.pelratra.android.streamingsearch.model.inlineads.InlineAdIteratorFactory
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal object FlightResultSorter : KoinComponent {

    /**
     * Resolved from Koin by lazy delegation on first use.
     */
    private val sortProcessor: ResultSelector by inject()

    @JvmStatic
    fun collate(irisPollResponse: SearchResponse?, sort: SortOption, results: List<MergedFlightSearchResult>): List<Any> {
        // With no results, no response or no ads, the input list is returned unchanged and holds
        // no ad entries.
        if (results.isNotEmpty() && irisPollResponse != null) {
            val inlineAds = irisPollResponse.inlineAds
            if (!inlineAds.isNullOrEmpty()) {
                val inlineAdsSorting = irisPollResponse.inlineAdsSorting[toSortType(sort)]
                val resultIterator = results.iterator()
                val collatedResults = ArrayList<Any>()
                // adOffset is one more than the number of results placed so far; adCount is the
                // 1-based number of the next ad.
                var adOffset = 1
                var adCount = 1
                loop@ for (adSorting in inlineAdsSorting!!) {
                    // Adds results until the ad can sit exactly at resultIndex in the combined
                    // list, counting earlier ads. For example, resultIndex 3 with no earlier ads
                    // adds three results and puts the ad at index 3 with adOffset 4. If results
                    // run out first, all placement stops and this ad is dropped.
                    while (collatedResults.size < adSorting.resultIndex) {
                        if (!resultIterator.hasNext()) {
                            break@loop
                        }
                        collatedResults.add(resultIterator.next())
                        adOffset++
                    }
                    collatedResults.add(FlightAdImpression(adOffset, collatedResults.size, adCount, inlineAds[adSorting.adIndex]))
                    adCount++
                }

                // add any repeating ads at the configured interval
                if (resultIterator.hasNext() && irisPollResponse.inlineAdsConfiguration.repeatMode != RepeatMode.RepeatNone) {
                    // Ads are taken in the order of the sort table; an ad listed twice appears
                    // twice.
                    val inlineAdList = ArrayList<InlineAd>(inlineAdsSorting.size)
                    for (adSorting in inlineAdsSorting) {
                        inlineAdList.add(inlineAds[adSorting.adIndex])
                    }
                    val inlineAdsIterator = irisPollResponse.inlineAdsConfiguration.repeatMode.toIterator(inlineAdList)
                    val adRepeatInterval = irisPollResponse.inlineAdsConfiguration.repeatInterval
                    // Counts down once per result, and an ad goes in when it reaches zero. With
                    // interval 2 the output is result, result, ad, result, result, ad, and so on,
                    // as long as the ad iterator has items.
                    var nextAdPosition = adRepeatInterval
                    while (resultIterator.hasNext()) {
                        if (nextAdPosition == 0 && inlineAdsIterator.hasNext()) {
                            collatedResults.add(FlightAdImpression(adOffset, collatedResults.size, adCount, inlineAdsIterator.next()))
                            adCount++
                            nextAdPosition = adRepeatInterval
                        }
                        collatedResults.add(resultIterator.next())
                        adOffset++
                        nextAdPosition--
                    }
                }
                return collatedResults
            }
        }
        return results
    }

    /**
     * Only RepeatCount passes its own count to the factory; the other modes pass 0.
     */
    private fun RepeatMode.toIterator(inlineAds: List<InlineAd>): Iterator<InlineAd> {
        return when (this) {
            is RepeatMode.RepeatNone -> InlineAdIteratorFactory.NO_REPETITION.createIterator(inlineAds, 0) as Iterator<InlineAd>
            is RepeatMode.RepeatCount -> InlineAdIteratorFactory.REPEAT_N_TIMES.createIterator(inlineAds, count) as Iterator<InlineAd>
            is RepeatMode.RepeatAll -> InlineAdIteratorFactory.REPEAT_FOREVER.createIterator(inlineAds, 0) as Iterator<InlineAd>
        }
    }

    /**
     * The when has no else branch, so each new SortOption value needs a mapping here before it
     * compiles.
     */
    private fun toSortType(sort: SortOption) = when (sort) {
        SortOption.CHEAPEST -> ResultSortOrder.PRICE
        SortOption.EARLIEST_ARRIVAL -> ResultSortOrder.ARRIVAL
        SortOption.EARLIEST_DEPARTURE -> ResultSortOrder.DEPARTURE
        SortOption.RECOMMENDED -> ResultSortOrder.VALUE
        SortOption.SHORTEST -> ResultSortOrder.DURATION
    }

    /**
     * Applies the response's own filterMap with the chosen order and wraps each selected result
     * with the response it came from.
     */
    fun getIrisSortedFilteredResults(irisPollResponse: SearchResponse?, sort: SortOption): List<MergedFlightSearchResult> {
        if (irisPollResponse == null) {
            return emptyList()
        }

        val event = SearchEvent.SortAndFilter(toSortType(sort), irisPollResponse.filterMap)
        val sorted = sortProcessor.processEvent(event, irisPollResponse)
        return sorted.results.map { MergedFlightSearchResult(irisPollResponse, it) }
    }

    /**
     * Returns the size of the sorting array for this order, or 0 if the response or that array is
     * missing.
     */
    fun getSortCount(irisPollResponse: SearchResponse?, sort: SortOption): Int {
        return irisPollResponse?.sortingArrays?.get(toSortType(sort))?.size ?: 0
    }

    /**
     * Asks the selector for at most limit results in the given order and wraps each one with its
     * response.
     */
    fun listTopResults(irisPollResponse: SearchResponse?, sort: SortOption, limit: Int): List<MergedFlightSearchResult> {
        if (irisPollResponse == null) {
            return emptyList()
        }

        return sortProcessor.listTopResults(irisPollResponse, toSortType(sort), limit)
            .map { MergedFlightSearchResult(irisPollResponse, it) }
    }

}
